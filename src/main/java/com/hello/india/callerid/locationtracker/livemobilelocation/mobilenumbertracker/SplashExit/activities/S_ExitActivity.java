/*
 * Runs the exit screen, which has a four-column grid of apps, an exit dialog and a no-internet
 * panel, all driven by the static list and links held in AppConfig. onResume registers a
 * connectivity receiver that calls onConnectionRestored on each broadcast, and onPause unregisters
 * that same receiver. With a network, the screen shows any list already held and asks AppLoader
 * for a fresh one. Without one, it rebuilds the list from the JSON stored under "exit_json".
 * Whenever the list ends up empty, the exit dialog is shown at once.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.AppGridAdapter;
import config.AppConfig;
import crypto.SecretUtils;
import loader.AppLoader;
import model.AppItem;

public class S_ExitActivity extends AppCompatActivity implements AppLoader.AppLoadListener,View.OnClickListener {

    private AppLoader appLoader;
    private AppGridAdapter appAdapter;
    private RecyclerView appRecyclerView;
    private S_NetworkChangeReceiver networkReceiver;
    private FrameLayout exitDialogView, noInternetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why these window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        appLoader = new AppLoader();
        initViews();
    }

    private void initViews() {

        noInternetView = findViewById(R.id.no_internet);

        appRecyclerView = findViewById(R.id.rvApplist);
        appRecyclerView.setHasFixedSize(true);
        // Four columns; showAppList sizes each cell to a quarter of the screen width to match.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        appRecyclerView.setLayoutManager(layoutManager);

        exitDialogView = findViewById(R.id.exit_dialog);
    }

    @Override
    public void onClick(View v) {

        // exit_yes has no break, so after starting the thank-you screen it falls into exit_no and
        // finishes this activity.
        switch (v.getId()) {
            case R.id.exit_more:
                if (AppConfig.isNetworkAvailable(this)) {
                    openLink();
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exit_yes:
                startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
            case R.id.exit_no:
                finish();
                break;
        }
    }

    private void openLink() {

        try {
            // A missing or empty link shows the same toast as a network problem, and so does any
            // failure to start a viewer for it.
            if (AppConfig.accountLink == null || AppConfig.accountLink.equals("")) {
                Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                return;
            }
            Uri link = Uri.parse(AppConfig.accountLink);
            startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }

    }

    private void requestAppList(boolean update) {

        // The update flag chooses which of two stored encrypted strings is decrypted into the
        // request URL. AppLoader reports back through onAppsLoaded.
        String apiURL = update ? SecretUtils.decrypt("11CFC8BD086BA12E90367C7FBEA6D7B98AC45F92ED2955FB539B67423F7794BD") :
                SecretUtils.decrypt("11CB30DFC8A43092191E6728AD74CD3714A377CEB8AEE11156E883519FC602C5");
        appLoader.loadApps(this, apiURL, update);
    }

    @Override
    public void onBackPressed() {

        // Back never closes this screen directly. It reveals the exit dialog if it is hidden, and
        // does nothing while the dialog is already visible.
        if (exitDialogView.getVisibility() == View.GONE) {
            exitDialogView.setVisibility(View.VISIBLE);
            exitDialogView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isFromCache) {

        // Only cache results are handled here and results from other sources are ignored. A null
        // cache list is replaced by an empty one before showing it.
        if (isFromCache) {
            if (apps != null) {
                AppConfig.exitAppList = apps;
                noInternetView.setVisibility(View.GONE);
            } else {
                AppConfig.exitAppList = new ArrayList<>();
                noInternetView.setVisibility(View.VISIBLE);
            }
            showAppList(AppConfig.exitAppList);
        }
    }

    private void loadExitConfig() {

       String exitConfigData = AppConfig.getPrefString(this, "exit_json");
	
	 // Nothing stored means there is nothing to list, so the exit dialog is shown straight away.
	 if (TextUtils.isEmpty(exitConfigData)) { 
            exitDialogView.setVisibility(View.VISIBLE);
            exitDialogView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        } else {

            try {
                JSONObject jsonObject = new JSONObject(exitConfigData);
                // A false status leaves the views and AppConfig untouched. Links are copied only
                // when non-empty, so earlier values survive a blank field.
                if (jsonObject.getBoolean("status")) {
		    if(jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))){
                            AppConfig.accountLink = jsonObject.optString("ac_link");
                        }
                    if(jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))){
                            AppConfig.privacyLink = jsonObject.optString("privacy_link");
                     }
                    JSONArray ar = jsonObject.getJSONArray("data");
                    if (ar.length() != 0) {
                        // An empty array still goes through showAppList, which then shows the exit
                        // dialog.
                        AppConfig.exitAppList = appLoader.parseApps(ar);
                        showAppList(AppConfig.exitAppList);
                        noInternetView.setVisibility(View.GONE);
                    } else {
                        AppConfig.exitAppList = new ArrayList<>();
                        showAppList(AppConfig.exitAppList);
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                // A malformed stored config leaves the screen as it was.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created on each resume and kept in the field, so onPause unregisters
        // the same instance. Registration and unregistration must stay paired, because
        // unregistering a receiver that is not registered throws.
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onConnectionRestored() {

        // Online, the screen shows whatever list is already held and then requests an update;
        // offline, it falls back to the stored config.
        if (AppConfig.isNetworkAvailable(this)) {
            if (AppConfig.exitAppList.size() > 0) {
                showAppList(AppConfig.exitAppList);
                noInternetView.setVisibility(View.GONE);
            } else noInternetView.setVisibility(View.VISIBLE);
            requestAppList(true);
        } else loadExitConfig();
    }

    /**
     * Puts the list into the grid. When the list is empty, it hides the grid and shows both the
     * no-internet panel and the exit dialog.
     */
    private void showAppList(ArrayList<AppItem> apps) {

        if (apps.size() > 0) {
            appRecyclerView.setVisibility(View.VISIBLE);
	    noInternetView.setVisibility(View.GONE);
            if (apps.size() <= 0) {
                exitDialogView.setVisibility(View.VISIBLE);
                exitDialogView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
                findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Each cell is a quarter of the screen width, so 270 px on a 1080 px-wide display,
            // with wrap-content height.
            appAdapter = new AppGridAdapter(this, apps, screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            appRecyclerView.setAdapter(appAdapter);
        } else {
	 appRecyclerView.setVisibility(View.GONE);
           noInternetView.setVisibility(View.VISIBLE);
           exitDialogView.setVisibility(View.VISIBLE);
           exitDialogView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
           findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }
}
