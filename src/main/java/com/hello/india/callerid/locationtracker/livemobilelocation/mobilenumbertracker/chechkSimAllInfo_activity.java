/*
 * Shows the USSD codes for one category and opens the dialer with a code when its row is tapped.
 * The category name arrives as the "namee" intent extra and serves as both the title and the key
 * into all_ussd_codes.json. That asset is an object mapping category names to arrays of entries,
 * each with "name" and "code". onCreate reads and parses the file into StdCode items, which
 * UssdAdapter binds to rows. A native ad card is loaded the same way as on the other list screens.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chechkSimAllInfo_activity extends AppCompatActivity {
    /**
     * Reset in onCreate and filled from the JSON. The adapter holds this same list.
     */
    ArrayList<StdCode> codes = new ArrayList<>();
    /**
     * From the intent extra; used as the title text and as the JSON key.
     */
    String categoryName;
    Context context;
    ImageView backButton;
    RecyclerView recyclerView;
    TextView titleText;

    /**
     * Binds a loaded native ad into the small ad layout. The first image is read only when there
     * is no video and the image list is not empty. A missing icon is GONE, while other missing
     * optional assets are INVISIBLE.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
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
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. It returns null if the file
     * cannot be read, and also below KitKat, where this code takes no decoding path.
     */
    public String readUssdCodesJson() {
        try {
            InputStream stream = getAssets().open("all_ussd_codes.json");
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            // StandardCharsets exists from API 19 (KitKat), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return new String(buffer, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests one native ad. The card is shown on load and hidden on failure, and the container's
     * content is replaced by the inflated ad view.
     */
    public void loadNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Any exception while inflating or binding is swallowed, and the container
                    // keeps its previous content.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) chechkSimAllInfo_activity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    chechkSimAllInfo_activity.this.populateAdView(nativeAd, unifiedNativeAdView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(unifiedNativeAdView);
                } catch (Exception unused) {
                }
            }
        });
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
        // Starts a single request with default video options.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chechk_sim_all_info_activity);
        // The ad request starts first. The card's visibility is set later by the listener.
        loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));
        this.context = this;
        new PreferenceHelper(this);
        this.titleText = findViewById(R.id.textView);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chechkSimAllInfo_activity.this.onBackPressed();
            }
        });
        this.codes = new ArrayList<>();
        this.recyclerView = findViewById(R.id.rv_simlist);
        this.categoryName = getIntent().getStringExtra("namee");
        this.titleText.setText(this.categoryName);
        // Only JSONException is caught. Entries parsed before a failure stay in codes, so a bad
        // third entry still leaves the first two on screen.
        try {
            // The category must be a top-level key of the JSON object.
            JSONArray codeArray = new JSONObject(readUssdCodesJson()).getJSONArray(this.categoryName);
            for (int i = 0; i < codeArray.length(); i++) {
                StdCode stdCode = new StdCode();
                // An entry is added only after both of its fields have been read.
                stdCode.name = codeArray.getJSONObject(i).getString("name");
                stdCode.code = codeArray.getJSONObject(i).getString("code");
                this.codes.add(stdCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast holds because context was set to this activity above.
        this.recyclerView.setAdapter(new UssdAdapter((Activity) this.context, this.codes));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    /**
     * Binds StdCode items to rows showing name and code. Tapping a row opens the dialer pre-filled
     * with that row's code.
     */
    class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.UssdViewHolder> {
        public final Activity activity;
        /**
         * Holds the list passed in, not a copy, so changes to the activity's list show here once
         * the adapter is notified.
         */
        public List<StdCode> codes;

        public UssdAdapter(Activity activity, ArrayList<StdCode> arrayList) {
            this.activity = activity;
            this.codes = arrayList;
        }

        // Builds a tel: URI and encodes '#' so USSD codes reach the dialer intact
        private Uri toDialUri(String code) {
            // Example: "*123#" becomes "tel:*123%23", since Uri.encode turns '#' into %23. A code
            // already starting with "tel:" gets no second prefix. The remaining characters are
            // copied as they are.
            String result = "";
            if (!code.startsWith("tel:")) {
                result = result + "tel:";
            }
            for (char c : code.toCharArray()) {
                if (c == '#') {
                    result = result + Uri.encode("#");
                } else {
                    result = result + c;
                }
            }
            return Uri.parse(result);
        }

        @Override
        public int getItemCount() {
            return this.codes.size();
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public void onBindViewHolder(UssdViewHolder ussdViewHolder, final int position) {
            ussdViewHolder.nameView.setText(this.codes.get(position).name);
            ussdViewHolder.codeView.setText(this.codes.get(position).code);
            ussdViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, UssdAdapter.this.toDialUri(UssdAdapter.this.codes.get(position).code));
                    // ACTION_DIAL needs no CALL_PHONE, so the dialer opens whether or not it is granted.
                    chechkSimAllInfo_activity.this.startActivity(intent);
                }
            });
        }

        @Override
        public UssdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent so it gets the parent's layout params, but not attached,
            // because RecyclerView attaches rows itself.
            return new UssdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bank_list_adapter1, viewGroup, false));
        }

        /**
         * Caches the two text views of one row so binding needs no lookups.
         */
        class UssdViewHolder extends RecyclerView.ViewHolder {
            public TextView codeView;
            public TextView nameView;

            UssdViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.name);
                this.codeView = view.findViewById(R.id.code);
            }
        }
    }
}
