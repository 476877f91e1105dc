/*
 * Shows a live camera preview behind a compass image that turns with the device's orientation
 * sensor, plus a heading readout in degrees and a compass point. The surface callbacks own the
 * camera: surfaceCreated opens it and starts the preview, surfaceChanged restarts the preview
 * through restartPreview, and surfaceDestroyed stops and releases it and clears the field. The
 * sensor listener is registered in onStart and onResume and unregistered in onPause and onStop.
 * Each reading updates the text and rotates the image from the last angle stored in lastAzimuth. A
 * native ad is requested once in onCreate, and its card is shown or hidden by the load result.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.List;

public class CameraModeActivity extends Activity implements SurfaceHolder.Callback, SensorEventListener
{
	Camera camera;
	Camera.Parameters cp;
	private ImageView compassImageView;
	/**
	 * Angle in degrees at which the compass image was left by the last animation, already negated;
	 * the next rotation starts from it.
	 */
	private float lastAzimuth = 0;
	
	LinearLayout reltLayout;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	private SensorManager sensorManager;
	TextView headingText;
	ImageView backButton;

	/**
	 * Maps a heading in degrees to one of eight compass points, each covering a 45-degree sector
	 * centred on its direction; for example 100 falls in 67..113 and gives "E". Headings arrive
	 * rounded to whole numbers, so 22 gives "N", 23 gives "NE", 67 gives "NE" and 68 gives "E".
	 */
	private String directionFromAzimuth(float azimuth)
	{
		// North spans both ends of the circle, so it is tested first with an or: 350 and 10 both
		// return "N".
		if ((azimuth < 23.0F) || (azimuth > 337.0F))
			return "N";
		if (((azimuth > 22.0F) && (azimuth < 68.0F)))
			return "NE";
		else if (((azimuth > 67.0F) && (azimuth < 113.0F)))
			return "E";
		else if (((azimuth > 112.0F) && (azimuth < 158.0F)))
			return "SE";
		else if (((azimuth > 157.0F) && (azimuth < 203.0F)))
			return "S";
		else if (((azimuth > 202.0F) && (azimuth < 248.0F)))
			return "SW";
		else if (((azimuth > 247.0F) && (azimuth < 293.0F)))
			return "W";
		else if (((azimuth > 292.0F) && (azimuth < 338.0F)))
			return "NW";
		// Reached only when no comparison above holds, such as for NaN.
		return "";
	}

	/**
	 * Binds a loaded native ad's assets into the views of the inflated ad layout. The layout must
	 * contain every ad_* id used here, because the views are cast directly. Each asset view is
	 * registered on adView before setNativeAd is called at the end.
	 */
	private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
	{
		// Get the video controller for the ad.
		VideoController vc = nativeAd.getVideoController();

		// The callback only forwards to the default implementation, so the end of a video triggers
		// nothing here.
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
			// The icon view is collapsed with GONE. The optional text and rating views below use
			// INVISIBLE instead, which keeps their space in the layout so neighbouring views do
			// not shift.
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
	 * Does nothing until both a surface and an open camera exist; surfaceDestroyed sets camera to
	 * null, which makes this a no-op after release.
	 */
	public void restartPreview() {
        if (surfaceHolder.getSurface() == null || camera == null){
          // preview surface or camera does not exist
          return;
        }
       
        // stop preview before restarting it
        camera.stopPreview();

        // start preview on the current surface
        try {
           
            // The holder is attached again because a surface change can alter its size or format.
            camera.setPreviewDisplay(surfaceHolder);
            
            camera.startPreview();

        } catch (Exception e){}
	}

	/**
	 * Requests one native ad using the unit id from the admob_native string resource. On success
	 * it inflates the small ad layout, fills it through populateNativeAd, and puts it in
	 * nativeAdHolder. The listener shows adCard when the load succeeds and hides it when the load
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
					// Old children are cleared first, so the holder carries only the newest ad
					// view.
					nativeAdHolder.removeAllViews();
					nativeAdHolder.addView(adView);
				}
				catch (Exception exception)
				{
				}
			}

		});
		// Default video options, passed through NativeAdOptions to the loader.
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

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * The content view must be set before any findViewById call. The ad request starts right away
	 * and does not wait for the camera or the sensor.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_mode);

		// load Native Ad
		loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));

		surfaceView = findViewById(R.id.surfaceView);
		reltLayout = findViewById(R.id.relt);

		backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		surfaceHolder = this.surfaceView.getHolder();
		// Registers this activity for surface events, which are the only place the camera is
		// opened and released.
		surfaceHolder.addCallback(this);
		
		// Push-buffer surfaces are required for camera preview on older Android versions; later
		// versions set this type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		compassImageView = findViewById(R.id.imageViewCompass);
		headingText = findViewById(R.id.tvHeading);
		
		PackageManager packageManager = getPackageManager();
		// A device without a compass feature only gets a toast. The sensor manager is still
		// fetched, and listener registration still happens in onStart and onResume.
		if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))
		{
			// Fail! Show alert message.
			Log.d("COMPASS_SENSOR", "Device has no compass");
			Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG).show();
		}
		// Must be assigned here, because onStart and onResume use sensorManager straight after
		// onCreate.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
	}
	
	protected void onPause()
	{
		super.onPause();
		// stopping sensor to reduce battery drain issue
		this.sensorManager.unregisterListener(this);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
	}
	
	protected void onResume()
	{
		super.onResume();
		// start sensor to move the compass arrow
		this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * For TYPE_ORIENTATION, values[0] is the azimuth in degrees from 0 to 360. Rounding makes 44.6
	 * become 45.0, so the text reads " 45.0°NE".
	 */
	public void onSensorChanged(SensorEvent event)
	{
		float azimuth = Math.round(event.values[0]);
		headingText.setText(" " + Float.toString(azimuth) + "°" + directionFromAzimuth(azimuth));
		
		// The image is turned opposite to the device heading so that its north stays pointing
		// north.
		float reverseAzimuth = -azimuth;
		
		// The rotation pivots on the image's centre (0.5, 0.5 of its own size). For example, with
		// lastAzimuth -10 and a new azimuth of 30, it animates from -10 to -30 degrees over 210
		// ms.
		RotateAnimation rotateAnimation = new RotateAnimation(this.lastAzimuth, reverseAzimuth, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);

		rotateAnimation.setDuration(210);
        // Fill-after keeps the image at the end angle, which matches lastAzimuth, so the next
        // animation starts where this one stopped.
        rotateAnimation.setFillAfter(true);
        this.compassImageView.startAnimation(rotateAnimation);
        
        this.lastAzimuth = reverseAzimuth;
        
	}
	
	public void onStart()
	{
		super.onStart();
		Log.d("CompassActivity", "start compass");
		this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	public void onStop()
	{
		super.onStop();
		Log.d("CompassActivity", "stop compass");
		this.sensorManager.unregisterListener(this);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		restartPreview();
	}

	/**
	 * Camera.open() opens the first back-facing camera. The preview is rotated 90 degrees for a
	 * portrait screen.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{

		try {
	          camera = Camera.open();
	          camera.setDisplayOrientation( 90 );

	          // get Camera parameters
	          cp = camera.getParameters();

	          camera.setParameters(cp);
	          
	        } catch (RuntimeException e) {
	          System.err.println(e);
	          // If opening or configuring the camera throws, the error is printed and no preview
	          // is started.
	          return;
	        }
	 
	    try {
	          camera.setPreviewDisplay(surfaceHolder);
	          camera.startPreview();
	          
		} catch (Exception e) {
			System.err.println(e);
		}
		
	}
	
	/**
	 * The null check makes this a no-op when opening failed. Clearing the field afterwards keeps
	 * restartPreview from touching a released camera.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(camera != null) {
	 	
	          camera.stopPreview();
	          camera.release();
	          camera = null;
	        
	    }
	}
}
