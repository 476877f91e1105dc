/*
 * Lists banks from the bundled database in a three-column grid and carries two kinds of ads: a
 * native ad shown in a card, and a full-screen interstitial. onCreate loads the native ad, reads
 * the banks through BankDatabaseHelper and hands the list to BankAdapter. onResume requests a new
 * interstitial each time the screen comes back. BankAdapter calls showInterstitialAd after opening
 * the balance screen for a tapped bank, so the interstitialAd field is state shared between the
 * adapter's clicks, the load cycle and the ad listener callbacks, which reset it to null.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.PreferenceHelper;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.ArrayList;

public class Bank_listActivity extends AppCompatActivity {
    /**
     * Holds the most recent interstitial requested by loadInterstitialAd, and is null before the
     * first onResume.
     */
    public InterstitialAd interstitialAd;
    Context activityContext;
    BankDatabaseHelper bankDatabase;
    RecyclerView bankList;
    ImageView backButton;
    /**
     * Replaced in onCreate by the list from the database, and the adapter keeps that same list
     * object.
     */
    ArrayList<BankItem> banks = new ArrayList<>();
    BankAdapter adapter = null;

    /**
     * Copies a loaded native ad's assets into the inflated ad layout. Each asset view is
     * registered with adView before setNativeAd at the end, which is the order the Google Mobile
     * Ads SDK needs to track clicks and impressions on those views.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the still image. Otherwise the first image is shown
        // and the MediaView is hidden, so only one of the two occupies the slot.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Reads only the first image; an empty image list leaves the image view empty.
            if (!nativeAd.getImages().isEmpty())
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // These ids must exist in s_ad_unit_admob_small, as the casts below require: headline,
        // body, price, store and advertiser as TextViews, the call to action as a Button, the icon
        // as an ImageView and the stars as a RatingBar.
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
        // Optional assets hide their view when absent. INVISIBLE keeps the row height stable.
        if (nativeAd.getIcon() == null) {
            // A missing icon collapses its space with GONE, unlike the other optional assets.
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
        adView.setNativeAd(nativeAd);
    }

    /**
     * Finishes this screen before the default up handling runs.
     */
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs on every onResume and replaces any earlier instance. The field is set to null when its
     * own ad fails to load and in onAdClosed(), and stays null until the next onResume.
     */
    public void loadInterstitialAd(Context activityCon) {
        this.interstitialAd = new InterstitialAd(activityCon);
        // Kept so that a late failure from this request can be told apart from a newer request
        // made by a later onResume.
        final InterstitialAd requested = this.interstitialAd;
        this.interstitialAd.setAdUnitId(activityCon.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {

            // This clears the field without the identity check, so closing any shown ad drops the
            // current instance.
            public void onAdClosed() {
                super.onAdClosed();
                Bank_listActivity.this.interstitialAd = null;
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (Bank_listActivity.this.interstitialAd == requested) Bank_listActivity.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public void showInterstitialAd() {
        // Does nothing when no ad has loaded yet or the field was cleared, and there is no retry
        // until onResume loads another.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Requests one native ad. The card is made visible when the ad loads and hidden with GONE if
     * the request fails.
     */
    public void loadNativeAd(final CardView cardView, final LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Inflated with no parent. Any exception while building or populating the view
                    // is swallowed and leaves the container as it was.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) Bank_listActivity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    Bank_listActivity.this.populateNativeAdView(nativeAd, adView);
                    // Clearing the container first keeps at most one ad view in it.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                } catch (Exception e) {
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errcode) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errcode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // The native ad request is asynchronous, so starting it first does not wait on the
        // database read below.
        loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));
        this.activityContext = this;
        new PreferenceHelper(this);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bank_listActivity.this.onBackPressed();
            }
        });
        this.bankDatabase = new BankDatabaseHelper(this.activityContext);
        this.bankList = findViewById(R.id.rv_banklist);
        // loadBanks runs on the main thread during onCreate and returns the full table at once.
        this.banks = this.bankDatabase.loadBanks();
        // Three columns laid out vertically, without reversed order.
        this.bankList.setLayoutManager(new GridLayoutManager(this.activityContext, 3, GridLayoutManager.VERTICAL, false));
        this.adapter = new BankAdapter(this, this.banks);
        this.bankList.setAdapter(this.adapter);
    }

    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the balance screen or from a closed interstitial,
        // replaces interstitialAd with a fresh request.
        loadInterstitialAd(this);
    }
}
