/*
 * Serves as a menu with three buttons that open the STD code list, the number search screen and
 * the ISD code list, all through one shared onClick. An interstitial ad is loaded again each time
 * the screen resumes. It is shown right after a list or search screen is started, but only if one
 * has finished loading by then. The ad field is cleared when an ad closes or fails to load.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator.ISD_Codes_List;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator.STD_Codes_List;

public class numberlocator extends AppCompatActivity implements View.OnClickListener {
    ImageView stdCodesButton, isdCodesButton, numberLocatorButton, backButton;
    private InterstitialAd interstitialAd;

    /**
     * Called on every onResume, so each return to this screen replaces the ad object and loads a
     * new ad. On a failed load the field is set to null, unless a later call has replaced it, and
     * showInterstitialAd then does nothing.
     */
    private void loadInterstitialAd(final Context context) {
        this.interstitialAd = new InterstitialAd(context);
        // Keeps the object this call created so the failure handler can tell it apart: if one
        // resume loads ad A and the next loads ad B, a late failure of A finds the field holding B
        // and leaves it.
        final InterstitialAd requested = this.interstitialAd;
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (interstitialAd == requested) interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a close the field is null, so clicks navigate without an ad until the next
                // resume loads one.
                interstitialAd = null;
            }
        });
    }

    private void showInterstitialAd() {
        // Clicks made while the ad is still loading just navigate; isLoaded keeps show from being
        // called too early.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // An id other than the three buttons returns before any navigation or ad.
        if (id != R.id.isdcodes) {
            if (id != R.id.number_locator) {
                if (id != R.id.stdcodes) {
                    return;
                }
                intent = new Intent(this, STD_Codes_List.class);
            } else {
                intent = new Intent(this, serchuser_activity.class);
            }
        } else {
            intent = new Intent(this, ISD_Codes_List.class);
        }
        startActivity(intent);
        showInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberlocator);
        this.numberLocatorButton = findViewById(R.id.number_locator);
        this.isdCodesButton = findViewById(R.id.isdcodes);
        this.stdCodesButton = findViewById(R.id.stdcodes);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberlocator.this.onBackPressed();
            }
        });
        // The three buttons share this activity's onClick, while back has its own listener.
        this.numberLocatorButton.setOnClickListener(this);
        this.stdCodesButton.setOnClickListener(this);
        this.isdCodesButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate gives a fresh ad on every return from a child
        // screen.
        loadInterstitialAd(this);
    }
}
