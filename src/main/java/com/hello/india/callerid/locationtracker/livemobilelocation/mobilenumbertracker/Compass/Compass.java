/*
 * A menu screen that offers four compass modes. Each button plays a press animation and opens its
 * mode activity. The camera, telescope and night modes first pass through checkCameraPermission
 * with request codes 1, 2 and 3. When permission has to be requested, onRequestPermissionsResult
 * maps each code back to the same activity. An interstitial ad is loaded on every onResume and
 * shown after a mode is launched, if it has finished loading. The interstitialAd field is shared
 * between the loader callbacks and showInterstitialAd, and null means there is nothing to show. A
 * native ad is loaded once in onCreate.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.List;

public class Compass extends Activity
{
	ImageView backButton;
	ImageView standardModeButton, cameraModeButton, telescopeModeButton, nightModeButton;

	/**
	 * Holds the interstitial from the most recent loadInterstitialAd call, or null after it fails
	 * or is closed.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Creates a new interstitial on each call, replacing the field's previous instance, and starts
	 * loading it with the unit id from the admob_interstitial string resource.
	 */
	private void loadInterstitialAd(Context context)
	{
		interstitialAd = new InterstitialAd(context);
		// Captures this call's instance so the failure callback can tell whether the field still
		// refers to it.
		final InterstitialAd requested = interstitialAd;
		interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				// Cleared so that showInterstitialAd skips an ad that failed to load, unless a later
				// onResume has already replaced it.
				if (interstitialAd == requested) interstitialAd = null;
				Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
			}

			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
				Log.i("dsityadmobintr", "onAdLeftApplication: ");
			}

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
			}

			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				// Clearing the field after the ad is closed means the same ad is never shown
				// twice. The next onResume loads a fresh one.
				interstitialAd = null;
			}
		});
	}

	/**
	 * Fills the inflated ad layout from a loaded native ad. The layout must contain every ad_* id
	 * used here, because the views are cast directly. All asset views are registered on adView
	 * before setNativeAd is called at the end.
	 */
	private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
	{
		// Get the video controller for the ad.
		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
		{
			@Override
			public void onVideoEnd()
			{
				super.onVideoEnd();
			}
		});

		MediaView mediaView = adView.findViewById(R.id.ad_media);
		ImageView mainImageView = adView.findViewById(R.id.ad_image);

		// Video content goes into the media view, otherwise the first image is shown.
		if (vc.hasVideoContent())
		{
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		}
		else
		{
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);

			List<NativeAd.Image> images = nativeAd.getImages();
			// An empty image list leaves the image view empty.
			if (!images.isEmpty())
				mainImageView.setImageDrawable(images.get(0).getDrawable());
		}

		// Set other ad assets.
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

		// The remaining assets are checked for null before they are shown.
		if (nativeAd.getIcon() == null)
		{
			// The icon collapses with GONE. The other optional assets below use INVISIBLE, which
			// keeps their layout space.
			adView.getIconView().setVisibility(View.GONE);
		}
		else
		{
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null)
		{
			adView.getPriceView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null)
		{
			adView.getStoreView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null)
		{
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		}
		else
		{
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null)
		{
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		}
		else
		{
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Register the populated view with the native ad.
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Shows the ad only when one exists and has finished loading. Otherwise nothing happens, and
	 * no later attempt is made for this click.
	 */
	private void showInterstitialAd()
	{
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}


	/**
	 * Returns true when the camera permission is already held. Otherwise it starts a permission
	 * request and returns false, and the answer arrives later in onRequestPermissionsResult with
	 * the same request code. Callers launch their activity only on true, leaving the false case to
	 * that callback.
	 */
	public boolean checkCameraPermission(int permissionRequestCode)
	{
		// Below API 23, Android grants permissions at install time, so no runtime check is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			Log.v("TAG","Permission is Granted");

			// permission is automatically granted on sdk<23 upon installation
			return true;
		}
		else
		{
			if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
			{
				Log.v("TAG","Permission is Granted");
				return true;
			}
			else
			{
				Log.v("TAG", "Permission is Revoked");
				ActivityCompat.requestPermissions(Compass.this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
				return false;
			}
		}
	}

	/**
	 * Requests one native ad. On success it inflates the small ad layout, fills it through
	 * populateNativeAd, and replaces the holder's children with it; an exception in that step is
	 * swallowed. The listener shows adCard when the load succeeds and hides it when the load
	 * fails.
	 */
	public void loadNativeAd(final CardView adCard, final LinearLayout nativeAdHolder)
	{
		AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.admob_native));
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
		{
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
			{
				try
				{
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
					populateNativeAd(unifiedNativeAd, adView);
					nativeAdHolder.removeAllViews();
					nativeAdHolder.addView(adView);
				}
				catch (Exception exception)
				{
				}
			}

		});
		// Default video options, passed to the loader through NativeAdOptions.
		VideoOptions videoOptions = new VideoOptions.Builder().build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
		builder.withNativeAdOptions(adOptions);

		AdListener adListener = new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int i)
			{
				// Hide the ad card when loading fails.
				adCard.setVisibility(View.GONE);
				Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
			}

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				adCard.setVisibility(View.VISIBLE);
			}
		};
		AdLoader adLoader = builder.withAdListener(adListener).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * requestFeature has to run before setContentView, otherwise the window throws. The native ad
	 * request starts before any button is wired.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Sets the window to fullscreen, hiding the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_compass);

		// load Native Ad
		loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));

		standardModeButton = findViewById(R.id.btn_standard_mode);
		cameraModeButton = findViewById(R.id.btn_camera_mode);
		telescopeModeButton = findViewById(R.id.btn_telescope_mode);
		nightModeButton = findViewById(R.id.btn_night_mode);

		backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		standardModeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View buttonView)
			{
				final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
				buttonView.startAnimation(animation);

				// Standard mode opens without a permission check.
				Intent intent = new Intent(Compass.this.getApplicationContext(), StandardModeCompass.class);
				startActivity(intent);

				// show the admob interstitial ads
				showInterstitialAd();
			}
		});

		cameraModeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View buttonView)
			{
				final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
				buttonView.startAnimation(animation);

				// Request code 1 matches case 1 in onRequestPermissionsResult, which opens the
				// same CameraModeActivity if the user grants access.
				if(checkCameraPermission(1))
				{
					Intent intent = new Intent(Compass.this.getApplicationContext(), CameraModeActivity.class);
					startActivity(intent);

					// show the admob interstitial ads
					showInterstitialAd();
				}
			}
		});

		telescopeModeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View buttonView)
			{
				final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
				buttonView.startAnimation(animation);

				// Request code 2 maps to CompassMode in onRequestPermissionsResult.
				if(checkCameraPermission(2))
				{
					Intent intent = new Intent(Compass.this.getApplicationContext(), CompassMode.class);
					startActivity(intent);
					// show the admob interstitial ads
					showInterstitialAd();
				}
			}
		});


		nightModeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View buttonView)
			{
				final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
				buttonView.startAnimation(animation);

				// Request code 3 maps to NightModeActivity in onRequestPermissionsResult.
				if(checkCameraPermission(3))
				{
					Intent intent = new Intent(Compass.this.getApplicationContext(), NightModeActivity.class);
					startActivity(intent);
					// show the admob interstitial ads
					showInterstitialAd();
				}
			}
		});
	}
	
	/**
	 * Finishes a launch that checkCameraPermission deferred. Each request code opens the activity
	 * its button would have opened. The interstitial is not shown on this path.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 1:
			{
				// grantResults is empty when the request is interrupted, so the length is checked
				// before reading index 0.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this.getApplicationContext(), CameraModeActivity.class);
					startActivity(intent);
				}
				else
				{
					// permission denied
					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
			}

			case 2:
			{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this.getApplicationContext(), CompassMode.class);
					startActivity(intent);
					// Unlike case 1, cases 2 and 3 also call finish(), so this menu closes and
					// back does not return to it.
					finish();
				}
				else
				{
					// permission denied
					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
			}

			case 3:
			{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this.getApplicationContext(), NightModeActivity.class);
					startActivity(intent);
					finish();
				}
				else
				{
					// permission denied
					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
	/**
	 * Runs on first display and again each time a mode activity returns, so a fresh interstitial
	 * is requested every time the menu reappears.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		// load the admob interstitial ads
		loadInterstitialAd(this);
	}
}
