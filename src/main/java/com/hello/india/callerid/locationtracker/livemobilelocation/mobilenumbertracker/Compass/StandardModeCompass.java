/*
 * Shows a compass screen. The orientation sensor turns a dial image and updates a heading label,
 * and a native ad is loaded into a card at startup. onCreate inflates the layout, starts the ad
 * request and gets the SensorManager. onResume registers this activity for orientation updates and
 * onPause unregisters it, so readings arrive only while the screen is in the foreground. Each
 * reading is rounded, shown with its compass point from directionFromDegrees, and animated from
 * the previous angle kept in currentAzimuth, while the location callbacks write coordinates to
 * locationText or log provider changes.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

public class StandardModeCompass extends Activity implements SensorEventListener, LocationListener {


    private SensorManager sensorManager;
    /**
     * Rotation in degrees that the dial was last animated to. It holds the negated heading, and
     * the next animation starts from it so the dial turns on from where it stopped.
     */
    private float currentAzimuth = 0f;
    ImageView compassImage;
    ImageView backButton;
    TextView headingText;
    TextView locationText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps a heading in degrees to one of eight compass points, each about 45 degrees wide.
     * Callers pass whole numbers because the heading is rounded first. For those, 0–22 and 338
     * upward give N, 23–67 give NE, 68–112 give E, and so on. The bands overlap by one degree, but
     * the first matching test wins, so 45 gives NE, and 337 fails every earlier test and reaches
     * the final line as NW.
     */
    private String directionFromDegrees(float f) {
        if (f < 23.0f || f > 337.0f) {
            return "N";
        }
        if (f > 22.0f && f < 68.0f) {
            return "NE";
        }
        if (f > 67.0f && f < 113.0f) {
            return "E";
        }
        if (f > 112.0f && f < 158.0f) {
            return "SE";
        }
        if (f > 157.0f && f < 203.0f) {
            return "S";
        }
        if (f > 202.0f && f < 248.0f) {
            return "SW";
        }
        if (f > 247.0f && f < 293.0f) {
            return "W";
        }
        // With whole-number input, 293–337 yields NW here; only values outside every band get the
        // empty string.
        return (f <= 292.0f || f >= 338.0f) ? "" : "NW";
    }

    /**
     * Binds a loaded native ad to the inflated ad layout. It registers each asset view with the ad
     * view, fills in the text, and shows or hides optional assets depending on whether the ad
     * supplies them.
     */
    private void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // Video ads use the media view and hide the static image. Other ads show their first
        // image, if there is one, and hide the media view.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            if (!unifiedNativeAd.getImages().isEmpty())
                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon is removed from the layout with GONE, while a missing price, store,
        // rating or advertiser below uses INVISIBLE and so keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after every asset view is registered and filled, which ties the ad view to
        // this ad.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Requests one native ad for the given card. A failure hides the card, and the onAdLoaded() callback
     * shows it. A loaded ad replaces whatever the container held.
     */
    public void loadNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad view is inflated without a parent and swapped into the container only
                // once it is fully populated. Any exception leaves the container as it was.
                try {
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    populateAdView(unifiedNativeAd, unifiedNativeAdView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(unifiedNativeAdView);
                } catch (Exception e) {
                }
            }
        });
        // Default video options are passed along with the native ad options.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // The error code is only logged; the card stays hidden and no retry is made.
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_mode_compass);
        CardView cardView = findViewById(R.id.cv_native_ad);
        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        // The ad request starts before the compass views are looked up, and its callbacks later
        // toggle the card's visibility.
        loadNativeAd(cardView, linearLayout);

        compassImage = findViewById(R.id.imageViewCompass);
        headingText = findViewById(R.id.tvHeading);
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StandardModeCompass.this.onBackPressed();
            }
        });
        // A device without a compass only gets a toast; setup continues and the sensor is still
        // requested in onResume.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG
            ).show();
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);


    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, values[0] is the azimuth in degrees. Rounding it keeps the
        // label whole and gives directionFromDegrees whole-number input, so 44.6 becomes 45.0 and
        // is shown as " 45.0°NE".
        float azimuthInDegrees = Math.round(sensorEvent.values[0]);
        headingText.setText(" " + Float.toString(azimuthInDegrees) + "°" + directionFromDegrees(azimuthInDegrees));

        // The dial turns opposite to the heading, about its own centre, from the last angle to the
        // new one. A heading of 90 ends with the image rotated to -90 degrees.
        RotateAnimation ra = new RotateAnimation(
                currentAzimuth,
                -azimuthInDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);
        // Keeps the dial at the end angle after each 210 ms animation instead of letting it snap
        // back.
        ra.setFillAfter(true);

        compassImage.startAnimation(ra);
        // Stored so the next reading animates from here.
        currentAzimuth = -azimuthInDegrees;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

        locationText.setText("Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());


    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d("Latitude", "status");
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d("Latitude", "enable");
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d("Latitude", "disable");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so sensor updates and dial animations run only
        // while the activity is in the foreground. SENSOR_DELAY_GAME asks for frequent updates.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);

    }
}
