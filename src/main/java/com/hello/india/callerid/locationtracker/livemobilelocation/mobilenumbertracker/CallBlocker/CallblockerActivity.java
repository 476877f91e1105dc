/*
 * Lists the numbers kept in a local BlacklistStore, adds numbers through the BlacklistAdd screen
 * or the contact picker, and unblocks rows chosen in long-press multi-select mode. A switch starts
 * one of two static AsyncTasks that walk the store and write each number to the system
 * blocked-numbers provider. Those tasks use the static appContext, snackbar and preferences set in
 * onCreate, so onCreate must run first. The activity owns one open store and one cursor:
 * refreshBlacklist swaps the cursor and adapter after each change, and onDestroy closes both. It
 * also offers to become the default dialer and loads a native ad.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Request codes passed to startActivityForResult are 1 for the default-dialer request, 2 for the
 * add screen and 3 for the contact picker, and onActivityResult switches on them.
 */
public class CallblockerActivity extends AppCompatActivity {

    FloatingActionButton fabOption1,fabOption2,fabOption3,fabOption4;
    FloatingActionButton mainFab;
    LinearLayout fabOptionLayout1,fabOptionLayout2,fabOptionLayout3,fabOptionLayout4;
    /**
     * True between expandFabMenu and collapseFabMenu; the main button toggles on it, and the
     * collapse animation checks it before hiding the options.
     */
    boolean fabMenuOpen = false;
    BlacklistStore database;
    BlacklistAdapter adapter;
    /**
     * Cursor over the whole store that backs the current adapter. Only refreshBlacklist replaces
     * it, closing the old one first, and onDestroy closes the last one.
     */
    Cursor cursor;
    ListView listView;
    TextView emptyText;
    SwitchCompat blacklistSwitch;
    /**
     * Static, so the saved scroll state outlives this instance, which is why onCreate resets both
     * to 0. saveScrollPosition sets it before an unblock, and restoreScrollPosition reads it when
     * the action mode ends.
     */
    private static  int savedScrollPosition;
    private static  int savedScrollOffset;
    /**
     * Set only by the switch listener; the main button opens the option menu only while it is
     * true.
     */
    boolean serviceEnabled = false;
    /**
     * Static so the background tasks can write the on/off flag without holding the activity.
     */
    public static SharedPreferences preferences;
    /**
     * Checked list positions stored as decimal strings, e.g. "4"; a position is present while its
     * row is checked. Cleared when the action mode ends.
     */
    public static List<String> selectedPositions= new ArrayList<String>();
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    Context context;
    /**
     * Created in onCreate as an indefinite snackbar with a spinner; both tasks show it in
     * onPreExecute without a null check.
     */
    static Snackbar snackbar = null;
    View fabBackground;

    // Multi-select listener used to unblock the selected numbers
    AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            switch (item.getItemId()) {
                // Unblocks every selected row, then refreshes the list and ends the mode.
                case R.id.action_mode_delete:
                    // Holds the result of the most recent remove call, so the toast reports on the
                    // last selected row.
                    boolean deleted = false;
                    // Saved first because refreshBlacklist may set a new adapter, which resets the
                    // scroll; onDestroyActionMode restores it.
                    saveScrollPosition();
                    // Local alias taken before refreshBlacklist replaces the field, so the loop
                    // reads the cursor the adapter was built on, whose row indexes match the list
                    // positions.
                    Cursor cursor = CallblockerActivity.this.cursor;
                    for(String selected : selectedPositions){
                        // Positions are parsed back from their strings; e.g. "4" moves to the
                        // fifth row, whose _id and PhoneNumber are passed to remove.
                        cursor.moveToPosition(Integer.parseInt(selected));
                        deleted = database.remove(cursor.getInt(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
                    }
                    // refreshBlacklist closes the old cursor and assigns a fresh one from queryAll
                    // to the field.
                    if(deleted)
                        Toast.makeText(context, getString(R.string.unblocked), Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    refreshBlacklist();
                    // Finishing after the refresh makes onDestroyActionMode clear the selections
                    // and restore the saved scroll on the new adapter.
                    mode.finish(); // Action picked, so close the CAB
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflates the delete action into the contextual bar; the main button and the switch
            // are hidden while it is shown, so neither can be used during a selection.
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_mode_blacklist, menu);
            getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
            mainFab.hide();
            blacklistSwitch.setVisibility(View.GONE);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing here keeps the static list from carrying stale positions into the next
            // selection, since the field outlives the mode.
            selectedPositions.clear();
            restoreScrollPosition();
            getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
            mainFab.show();
            blacklistSwitch.setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // Toggles by membership rather than by the checked flag. The key is a String, so
            // remove uses the value overload, not remove(int index). E.g. checking positions 2
            // then 5 gives ["2","5"] and a title of 2 plus the selected text; unchecking 2 leaves
            // ["5"].
            if(selectedPositions.contains(String.valueOf(position)))
                selectedPositions.remove(String.valueOf(position));
            else
                selectedPositions.add(String.valueOf(position));
            // Redraws the rows after each toggle.
            adapter.notifyDataSetChanged();
            mode.setTitle(selectedPositions.size() + " " + getString(R.string.selected));
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }
    };

    /**
     * Copies every number in the local store into the system blocked-numbers provider, off the
     * main thread. It is static and uses appContext, the static snackbar and the static
     * preferences, so it holds no reference to the activity. It returns 1 on success and -1 on any
     * exception, and onPostExecute stores the service as on only after a success.
     */
    private static class EnableBlacklistTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        public void onPreExecute() {
            snackbar.show();
        }

        @Override
        @SuppressLint("InlinedApi")
        public Integer doInBackground(Integer... params) {
            // Opens a separate store on appContext, independent of the one the activity holds.
            BlacklistStore db = null;
            Cursor cursor = null;
            try {
                ContentValues values;
                db = new BlacklistStore(appContext);
                db.open();
                cursor = db.queryAll();
                if(cursor != null){
                    // Each row's PhoneNumber goes into COLUMN_ORIGINAL_NUMBER of the system
                    // blocked-numbers provider. That provider accepts writes only from apps such
                    // as the default dialer, so without that role the insert throws, the catch
                    // returns -1 and the flag is saved as false.
                    while(cursor.moveToNext()){
                        values = new ContentValues();
                        values.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER,cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
                        appContext.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);
                    }
                    cursor.close();
                }
                db.close();
                // Reached only when the loop and both closes finish without an exception.
                return 1;
            }
            catch (Exception e){
                // The cursor and the store opened above are closed on a failure too.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
                return -1;
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            snackbar.setText(appContext.getResources().getString(R.string.please_wait));
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Hides the snackbar after the task, but only if snackbar.isShown() is true.
            if(snackbar!=null) {
                if (snackbar.isShown())
                    snackbar.dismiss();
            }
            SharedPreferences.Editor editor1 = preferences.edit();
            // A result of 1 stores true; -1 stores false, which the next onCreate reads to leave
            // the switch off.
            editor1.putBoolean("example.android.eb.KEY_BLACKLIST_ONOFF", result == 1); // Storing boolean - true/false
            editor1.apply();
        }
    }

    /**
     * Walks the same store as EnableBlacklistTask, but for each number it inserts a row into the
     * system blocked-numbers provider and, when the insert returns a row URI, deletes that row. It
     * returns 1 or -1 like the enable task, and onPostExecute stores the flag as false whatever
     * the result.
     */
    private static class DisableBlacklistTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        public void onPreExecute() {
            snackbar.show();
        }

        @Override
        @SuppressLint("InlinedApi")
        public Integer doInBackground(Integer... params) {
            BlacklistStore db = null;
            Cursor cursor = null;
            try {
                ContentValues values;
                db = new BlacklistStore(appContext);
                db.open();
                cursor = db.queryAll();
                Uri uri;
                if(cursor != null){
                    while(cursor.moveToNext()){
                        values = new ContentValues();
                        values.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER,cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
                        // The delete runs only when insert returns a URI; on null the number is
                        // skipped.
                        uri = appContext.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);
                        if(uri != null)
                            appContext.getContentResolver().delete(uri, null, null);
                    }
                    cursor.close();
                }
                db.close();
                return 1;
            }
            catch (Exception e){
                // The cursor and the store opened above are closed on a failure too.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
                return -1;
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            snackbar.setText(appContext.getResources().getString(R.string.please_wait));
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if(snackbar!=null) {
                if (snackbar.isShown())
                    snackbar.dismiss();
            }
            SharedPreferences.Editor editor1 = preferences.edit();
            // Written as false for both results, unlike the enable task.
            editor1.putBoolean("example.android.eb.KEY_BLACKLIST_ONOFF", false); // Storing boolean - true/false
            editor1.apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and before loadNativeAd looks
        // up its card and container.
        setContentView(R.layout.activity_callblock);

        loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));

        // The full-screen flag hides the status bar while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = CallblockerActivity.this;
        // Filled before the switch can start a task, since the tasks read this static field.
        appContext = getApplicationContext();
        // Same preferences file and key that the tasks write, so the switch state carries over to
        // the next launch.
        preferences = getSharedPreferences("example.android.eb.BLACKLIST_SHARED_PREFERENCES", Context.MODE_PRIVATE);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checked on every create, so the prompt reappears until the app holds the default dialer.
        if(!isDefaultDialer())
            showDefaultDialerPrompt(); // Prompt user to change Default Dialer App

        blacklistSwitch = findViewById(R.id.switchBlacklist);
        // Each state change starts a task; the setChecked calls below also trigger this listener
        // whenever they change the state.
        blacklistSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    serviceEnabled = true;
                    new EnableBlacklistTask().execute(0);
                    Toast.makeText(context, "Service On", Toast.LENGTH_SHORT).show();
                } else {
                    // The toggle is disabled
                    serviceEnabled = false;
                    new DisableBlacklistTask().execute(0);
                    Toast.makeText(context, "Service Off", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Built before the setChecked calls below, because a task started from the listener shows
        // this snackbar in onPreExecute.
        snackbar = Snackbar.make(findViewById(android.R.id.content), this.getResources().getString(R.string.please_wait), Snackbar.LENGTH_INDEFINITE);
        TextView snackbarTxt = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTxt.setTextColor(Color.YELLOW);
        // The spinner is added at index 0 of the snackbar text's parent, so it sits before the
        // message.
        ViewGroup contentView = (ViewGroup)( snackbar.getView().findViewById(R.id.snackbar_text)).getParent();
        ProgressBar progressBar = new ProgressBar(context);
        CallerHelper helper = new CallerHelper();
        progressBar.setPadding(helper.dpToPx(context, 4), helper.dpToPx(context, 8), helper.dpToPx(context, 4), helper.dpToPx(context, 4));
        contentView.addView(progressBar, 0);

        fabOptionLayout1 = findViewById(R.id.fabLayout1);
        fabOptionLayout2 = findViewById(R.id.fabLayout2);
        fabOptionLayout3 = findViewById(R.id.fabLayout3);
        fabOptionLayout4 = findViewById(R.id.fabLayout4);

        mainFab = findViewById(R.id.fab);
        fabOption1 = findViewById(R.id.fab1);
        fabOption2 = findViewById(R.id.fab2);
        fabOption3 = findViewById(R.id.fab3);
        fabOption4 = findViewById(R.id.fab4);
        fabBackground = findViewById(R.id.fabBGLayout);

        // Fades in after a 500 ms delay; see createFadeInAnimation.
        mainFab.startAnimation(createFadeInAnimation());
        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option menu opens only after the switch listener has set serviceEnabled;
                // otherwise a toast asks for the service to be turned on.
                if (serviceEnabled){
                    if(fabMenuOpen)
                        collapseFabMenu();
                    else
                        expandFabMenu();
                }else{
                    Toast.makeText(context, "Please Service On", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the dimmed background closes the menu.
        fabBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFabMenu();
            }
        });

        // Option 2, both its layout row and its button, opens the add screen; option 3 opens the
        // contact picker in the same way.
        fabOptionLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddNumber();
            }
        });
        fabOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddNumber();
            }
        });
        fabOptionLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContacts();
            }
        });
        fabOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContacts();
            }
        });

        // Opened once here; used by the unblock action, refreshBlacklist and the contact result,
        // and closed in onDestroy.
        database = new BlacklistStore(this);
        database.open();

        listView = findViewById(R.id.blacklistListView);
        emptyText = findViewById(R.id.blacklistEmptyText);

        // In modal multi-choice mode a long press starts the contextual action mode run by
        // multiChoiceListener, while a short tap only shows the hint toast below.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(multiChoiceListener); // Define Main Multiselection Listener

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
                Toast.makeText(context, R.string.to_unblock_press_long, Toast.LENGTH_LONG).show();
            }
        });

        // Static scroll state from an earlier instance is reset so a later restore starts at the
        // top.
        savedScrollPosition = 0;
        savedScrollOffset = 0;
        // A missing flag defaults to true, so a first launch treats the service as on. When on,
        // the switch is checked, then importBlockedNumbers runs before syncBlockedNumbers; when
        // off, only syncBlockedNumbers runs, before the switch is unchecked.
        if(preferences.getBoolean("example.android.eb.KEY_BLACKLIST_ONOFF", true)) {
            blacklistSwitch.setChecked(true);
            database.importBlockedNumbers();
            database.syncBlockedNumbers();
        }
        else {
            database.syncBlockedNumbers();
            blacklistSwitch.setChecked(false);
        }
        // Runs last, after the store calls above, so the first list shows their result.
        refreshBlacklist();
    }

    private void pickContact() {
        // Picks from the phone-number table, so the returned URI names a phone data row;
        // onActivityResult case 3 looks it up by its last path segment.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 3);
    }

    /**
     * Waits 500 ms, then fades alpha from 0 to 1 over 500 ms, so the button is fully shown 1000 ms
     * after the start; fillAfter keeps it at 1.
     */
    private static Animation createFadeInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(500);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * True only when the telecom service exists, reports a default dialer package, and that
     * package equals this app's; any null gives false.
     */
    private boolean isDefaultDialer() {
        TelecomManager manager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        String currentDialer = null;
        if (manager != null) {
            currentDialer = manager.getDefaultDialerPackage();
        }
        if (currentDialer != null) {
            return currentDialer.equals(getPackageName());
        }
        return false;
    }

    /**
     * Fills the small native ad layout from the ad's assets and hands the ad to the view.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // A video ad uses the MediaView and hides the image; otherwise the ImageView shows the
        // first image, if any, and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            if (!nativeAd.getImages().isEmpty())
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // The asset views are registered first, because the casts below read them back through the
        // getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon collapses its view with GONE, while a missing price, store, rating or
        // advertiser uses INVISIBLE and keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Without READ_CONTACTS it only asks for the permission, with request code 2, and does not
     * open the picker in this call; with it, the picker opens. The menu closes in both cases.
     */
    public void requestContacts() {
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
        } else {
            pickContact(); // Permission granted
        }
        collapseFabMenu();
    }
    /**
     * The add screen returns through request code 2, where RESULT_OK refreshes the list.
     */
    public void openAddNumber() {
        Intent i = new Intent(this, BlacklistAdd.class);
        startActivityForResult(i, 2);
        collapseFabMenu();
    }

    /**
     * The rotation is relative, undoing the +45 applied by expandFabMenu, and both options slide
     * back to 0.
     */
    public void collapseFabMenu() {
        fabMenuOpen = false;
        fabBackground.setVisibility(View.GONE);
        mainFab.animate().rotationBy(-45);
        fabOptionLayout2.animate().translationY(0);
        // The animator keeps this listener for later animations of the same view, including
        // expandFabMenu's, so onAnimationEnd hides the options only if the menu is still closed
        // when the slide ends.
        fabOptionLayout3.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) {}
            @Override public void onAnimationEnd(Animator animator) {
                if (!fabMenuOpen) {
                    fabOptionLayout2.setVisibility(View.GONE);
                    fabOptionLayout3.setVisibility(View.GONE);
                }
            }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * A new cursor replaces the field on every call, and the previous one is closed. When the
     * store is empty, the list is hidden but keeps its previous adapter.
     */
    public void refreshBlacklist() {
        if (cursor != null) cursor.close();
        cursor = database.queryAll();
        if(cursor.getCount() > 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            // A new adapter is needed because the old one was built on the cursor just closed.
            this.adapter = new BlacklistAdapter(this.context, this.cursor);
            this.listView.setAdapter(adapter);
        }
        else{
            this.listView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void showDefaultDialerPrompt() {
        TextView tv = new TextView(this);
        tv.setText(R.string.default_phone_app_msg);
        tv.setTextSize(16f);
        tv.setTextColor(getColor(R.color.black));
        tv.setLinkTextColor(getColor(R.color.colorPrimaryDark));
        tv.setHighlightColor(getColor(R.color.round_2));
        // Makes any links in the message text respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setPadding(new CallerHelper().dpToPx(getApplicationContext(),25),new CallerHelper().dpToPx(getApplicationContext(),25),new CallerHelper().dpToPx(getApplicationContext(),25),new CallerHelper().dpToPx(getApplicationContext(),12));
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(tv)
                .setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Android 10 and later ask for the dialer role through RoleManager;
                        // earlier versions use the change-default-dialer intent naming this
                        // package. Both use request code 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                            startActivityForResult(intent, 1);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

// Change the color of the negative and positive buttons
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(getColor(R.color.colorAccent));
        }
        if (positiveButton != null) {
            positiveButton.setTextColor(getColor(R.color.colorAccent));
        }
    }

    /**
     * Scrolls so the saved row sits the saved offset below the list's top padding.
     */
    public void restoreScrollPosition() {
        listView.setSelectionFromTop(savedScrollPosition, savedScrollOffset);
    }

    public void saveScrollPosition() {
        // Save the current scroll position and offset
        savedScrollPosition = listView.getFirstVisiblePosition();
        View firstChild = listView.getChildAt(0);
        savedScrollOffset = (firstChild != null) ? firstChild.getTop() - listView.getPaddingTop() : 0;

    }

    /**
     * Rotates the main button by +45 and slides option 2 up by standard_75 and option 3 by
     * standard_150, so they stack above it. fabMenuOpen is set first so the listener left on
     * option 3's animator does not hide the options when this slide ends.
     */
    public void expandFabMenu() {
        fabMenuOpen = true;
        fabBackground.setVisibility(View.VISIBLE);
        mainFab.animate().rotationBy(45);
        fabOptionLayout2.animate().translationY(-getResources().getDimension(R.dimen.standard_75));
        fabOptionLayout2.setVisibility(View.VISIBLE);
        fabOptionLayout3.animate().translationY(-getResources().getDimension(R.dimen.standard_150));
        fabOptionLayout3.setVisibility(View.VISIBLE);

    }
    /**
     * Requests one native ad with the unit id from the admob_native string; the card is shown when
     * the ad loads and hidden on failure.
     */
    public void loadNativeAd(CardView cardView, LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Inflating and binding happen before the container is cleared, so an
                    // exception from either is caught and the container keeps its current content.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    bindNativeAd(nativeAd, adView);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                } catch (Exception e) {
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: "+error);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK in cases 1, 2 and 4 only rebuilds the list.
        switch (requestCode) {
            case 1: // Default Dialer App Request
                if (resultCode == RESULT_OK) {
                    // You have become the default dialer app
                    refreshBlacklist();
                }
                break;
            case 2: // From BlacklistAdd Activity
                if(resultCode == RESULT_OK) {
                    refreshBlacklist();
                }
                break;
            case 3: // Check on the Picked contact
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Cursor cursor = null;
                        try {
                            Uri uri = data.getData();
                            if (uri != null) {
                                // Queries the phone table by the _ID taken from the returned URI's
                                // last segment; e.g. a URI ending in 42 selects the row whose _ID
                                // is 42.
                                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{uri.getLastPathSegment()}, null);
                                if(cursor != null) {
                                    if(cursor.moveToFirst()) {
                                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                        // Name and number are trimmed. A positive value from add
                                        // counts as a new block and refreshes the list; any other
                                        // value shows the already-blocked message.
                                        if (database.add(number.trim(), contactName.trim()) > 0) {
                                            Toast.makeText(this, contactName.trim() + " " + getString(R.string.blocked), Toast.LENGTH_LONG).show();
                                            refreshBlacklist();
                                        }
                                        else
                                            Toast.makeText(this, contactName.trim() + " " + getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                                    }
                                    // Closed whether or not a row was found, and below on a failure.
                                    cursor.close();
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure while reading or adding the row closes the cursor and
                            // shows the generic error toast.
                            if (cursor != null) cursor.close();
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    refreshBlacklist();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the activity's cursor and store before the superclass teardown.
        if (cursor != null) cursor.close();
        database.close();
        super.onDestroy();
    }

}
