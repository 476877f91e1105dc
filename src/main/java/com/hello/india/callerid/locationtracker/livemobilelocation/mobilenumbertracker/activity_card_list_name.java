/*
 * Shows a two-column grid of names taken from a string resource array, drawn by BankListAdapter,
 * with a native ad card above it and an interstitial ad kept ready. onCreate starts the native ad
 * request; its listener shows the card on success or hides it on failure, and the load callback
 * fills the container via populateAdView. Every onResume replaces the interstitialAd field with a
 * freshly requested ad. The listener clears that field again on failure or close, and
 * showInterstitialAd only shows an ad that exists and has finished loading.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class activity_card_list_name extends AppCompatActivity {
    /**
     * Replaced on each onResume and set to null by the ad listener, so callers must handle null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Placeholder until onCreate swaps in the resource-backed list.
     */
    List<String> operatorNames = new ArrayList<>();
    Context context;
    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * Null until onCreate creates it from operatorNames.
     */
    BankListAdapter adapter = null;

    /**
     * Binds a loaded native ad's assets into the small ad layout. getImages().get(0) is read only
     * when the ad has no video and has an image.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // The controller is obtained for every ad. hasVideoContent below decides between the media
        // view and the plain image view.
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            if (!nativeAd.getImages().isEmpty())
                imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Each asset view is registered with the ad view before being filled, so the SDK knows
        // which view holds which asset.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is GONE and frees its space. A missing price, store, rating or advertiser
        // is only INVISIBLE, so the layout keeps its shape.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the action-bar up arrow is used.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a new interstitial on each call. On a failed load of the ad it still holds or after
     * closing, the field is set to null, so showInterstitialAd does nothing until the next load.
     */
    public void loadInterstitialAd(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        // Captures this call's ad so that a failure arriving late from an older request cannot
        // clear a newer one. Example: onResume runs twice, creating ads A then B. If A then fails
        // to load, the field holds B, the check below is false, and B stays.
        final InterstitialAd requested = this.interstitialAd;
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (activity_card_list_name.this.interstitialAd == requested) activity_card_list_name.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                activity_card_list_name.this.interstitialAd = null;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public void showInterstitialAd() {
        // Does nothing while no ad exists or the current one is still loading.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Requests one native ad. The card's visibility follows the load result, and the container
     * receives the inflated ad view.
     */
    public void loadNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Any exception while inflating or binding is swallowed, and the container keeps
                // whatever it showed before.
                try {
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity_card_list_name.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    activity_card_list_name.this.populateAdView(nativeAd, unifiedNativeAdView);
                    // Clearing first means a newly loaded ad replaces the old view instead of
                    // stacking beneath it.
                    linearLayout.removeAllViews();
                    linearLayout.addView(unifiedNativeAdView);
                } catch (Exception unused) {
                }
            }
        });
        // Default video options, passed so video ads can be served in the media view.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }
        });
        // Builds the loader from the options set above and starts a single request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_list_name);
        // The ad request starts before the rest of the screen is set up. The card stays in its
        // layout state until a listener callback shows or hides it.
        loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));
        this.context = this;
        new PreferenceHelper(this);
        this.recyclerView = findViewById(R.id.rv_simlist);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_card_list_name.this.onBackPressed();
            }
        });
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing through
        // operatorNames throws UnsupportedOperationException.
        this.operatorNames = Arrays.asList(getResources().getStringArray(R.array.planets_array1));
        // Two spans, vertical, not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // The adapter receives the fixed-size list.
        this.adapter = new BankListAdapter(this, this.operatorNames);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first launch and on every return to the foreground, each time
        // replacing any interstitial still held.
        loadInterstitialAd(this);
    }
}
