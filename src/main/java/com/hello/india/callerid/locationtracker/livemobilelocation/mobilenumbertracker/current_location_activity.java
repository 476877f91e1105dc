/*
 * Shows the device's latitude and longitude and, once reverse geocoding succeeds, its city, state
 * and country. onCreate picks the visible layout from network state, opens system location
 * settings when GPS is off, and connects a GoogleApiClient whose onConnected checks location
 * settings. It then starts two lookups: a one-shot LocationHelper request and, with permission,
 * the fused provider's last known location. Both write the latitude and longitude fields and call
 * updateLocationViews, which shows the numbers at once and geocodes on a worker thread that posts
 * the place names back. When settings were opened, onResume repeats the client and lookup steps.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements the GoogleApiClient callbacks so the builder calls can register this activity; among
 * them only onConnected has a body.
 */
public class current_location_activity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Must match the literal case 101 in onRequestPermissionsResult, or the grant results would be
     * ignored.
     */
    public int permissionRequestCode = 101;
    Boolean settingsPrompted = false;
    TextView longitudeText, latitudeText, cityText, stateText, countryText;
    ImageView backButton, refreshButton;
    LocationRequest locationRequest;
    /**
     * Holds the pending settings check from onConnected; its callback decides whether to prompt.
     */
    PendingResult<LocationSettingsResult> locationResult;
    Context context;
    LinearLayout mainLayout, axdLayout;
    RelativeLayout noDataLayout;
    private FusedLocationProviderClient fusedLocationClient;
    private GoogleApiClient apiClient;
    /**
     * Stays null when the network check found no connection, which onDestroy allows for.
     */
    private Dialog progressDialog;
    /**
     * Zero means no fix yet; reverseGeocode skips the lookup while latitude is 0. Both fields are
     * written by callbacks on the main thread.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Returns the first address line, or "" when latitude is 0, when no address or an empty first
     * line comes back, or on IOException. City, state and country text change only on success,
     * on the main thread; otherwise they keep their previous text.
     */
    private String reverseGeocode(double mLatitude, double mLongitude) {

        if (mLatitude != 0) {

            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // Asks for at most one result. This call blocks until the geocoder answers or
                // fails, so updateLocationViews runs it off the main thread.
                List<Address> addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
                if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null && addresses.get(0).getAddressLine(0).length() > 0) {
                    String address = addresses.get(0).getAddressLine(0);
                    final Address found = addresses.get(0);
                    // Views may only change on the main thread, so the place names are posted
                    // there; a null locality, admin area or country name shows as empty text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cityText.setText(found.getLocality());
                            stateText.setText(found.getAdminArea());
                            countryText.setText(found.getCountryName());
                        }
                    });

                    return address;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The lookup runs on a background thread and its return value is ignored. The coordinate
     * fields are updated even when no address was found.
     */
    private void updateLocationViews() {
        // Copying into finals lets the worker geocode the pair as it is now, even if a later fix
        // replaces the fields before the thread runs.
        final double lookupLatitude = latitude, lookupLongitude = longitude;
        new Thread(new Runnable() {
            @Override
            public void run() {
                reverseGeocode(lookupLatitude, lookupLongitude);
            }
        }).start();
        // Fixes from LocationHelper are floats widened to double, so the text can show extra
        // digits: 0.1f prints as 0.10000000149011612. Fused fixes keep full double precision.
        latitudeText.setText("" + latitude);
        longitudeText.setText("" + longitude);

    }

    /**
     * Builds a title-less, non-cancelable dialog from the progress layout with a transparent
     * background, shows it, and returns it so onDestroy can close it early. The wrap-content size
     * is applied after show, and a Handler on the calling thread's looper dismisses the dialog
     * after 3000 ms, whatever the location state.
     */
    public static Dialog showProgressDialog(final Context mContext) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(R.layout.progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();


            }
        }, 3000); // Will wait 3 seconds

        return dialog;
    }

    /**
     * Finishes before calling super, so the up action closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location_activity);

        context = this;
        new PreferenceHelper(this);
        latitudeText = findViewById(R.id.tv_set_Latitude);
        longitudeText = findViewById(R.id.tv_set_Longitude);
        cityText = findViewById(R.id.set_city);
        stateText = findViewById(R.id.tv_set_state);
        countryText = findViewById(R.id.set_country);
        axdLayout = findViewById(R.id.axd);


        mainLayout = findViewById(R.id.mainn);
        noDataLayout = findViewById(R.id.nodata);
        backButton = findViewById(R.id.id_back);
        refreshButton = findViewById(R.id.refresh);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Restarts the screen by finishing it and launching its own intent with no transition
        // animation, so the whole onCreate sequence runs again on a new instance.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);


            }
        });
        // With no active network neither branch runs: the layouts keep their XML visibility and no
        // progress dialog appears.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        //Checking for network availibility
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null) {
            if (activeInfo.isConnected()) {
                progressDialog = showProgressDialog(this);
                mainLayout.setVisibility(View.VISIBLE);
                axdLayout.setVisibility(View.VISIBLE);

                noDataLayout.setVisibility(View.GONE);
            } else {
                mainLayout.setVisibility(View.GONE);
                axdLayout.setVisibility(View.GONE);

                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Opening settings does not pause setup; the steps below still run now, and
        // settingsPrompted makes onResume repeat them after the user returns.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            settingsPrompted = true;
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);

        }
        // connect is asynchronous; the settings check happens later, in onConnected.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        apiClient = builder.build();
        if (apiClient != null) {
            apiClient.connect();
        } else {

            Log.e("onCreate: ", "" + apiClient.isConnected());
        }
        try {
            // LocationHelper returns silently when no permission is granted, so on a first launch
            // this request may yield nothing, and the fused lookup after the grant supplies the
            // fix. Its callback runs on the main thread because the request is made from it.
            LocationHelper.requestLocation(this, new LocationHelper.LocationCallback() {

                @Override
                public void onLocation(LocationHelper.Coordinates location) {
                    Log.e("my location is ", location.latitude + ":" + location.longitude);
                    latitude = location.latitude;
                    longitude = location.longitude;
                    updateLocationViews();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the one-shot request is only logged, so setup
            // continues to the permission check.
            e.printStackTrace();
        }
        // Both permissions are needed to skip the prompt here, although requestLocationUpdates
        // accepts either. Below Android M nothing is requested, since those versions grant
        // permissions at install.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates(fusedLocationClient);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] strings = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, strings, permissionRequestCode);

        }
    }

    public void requestLocationUpdates(FusedLocationProviderClient locationClient) {

        // getLastLocation returns only a cached fix, which can be null; the screen then keeps its
        // earlier values.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Registering with the activity removes the listener when the activity stops, so a
            // late result does not touch a stopped screen.
            LocationServices.getFusedLocationProviderClient(this)
                    .getLastLocation().addOnSuccessListener(current_location_activity.this,
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                longitude = location.getLongitude();
                                latitude = location.getLatitude();
                                updateLocationViews();
                            }


                        }
                    });

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request only describes what the settings check should ask for: high accuracy at 500
        // ms. No updates are requested with it.
        locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(500);
        LocationSettingsRequest.Builder builder1 = new LocationSettingsRequest.Builder();
        builder1.addLocationRequest(locationRequest);
        // Marks location as required for the settings check, which changes how the system dialog
        // is worded.
        builder1.setAlwaysShow(true);

        locationResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder1.build());

        locationResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                Status status = result.getStatus();
                int statusCode = status.getStatusCode();
                // SUCCESS needs no action; RESOLUTION_REQUIRED opens the system dialog under
                // request code 199, apart from the 101 permission code; any other status is left
                // alone.
                switch (statusCode) {
                    case CommonStatusCodes.SUCCESS:
                        break;
                    case CommonStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            status.startResolutionForResult(current_location_activity.this, 199);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                }
            }
        });

    }

    /**
     * Fixes reach this screen through the LocationHelper and fused callbacks, so these listener
     * methods have no work.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }


    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Only request code 101 is handled. Only grantResults[0] is checked, which is coarse location
     * because it comes first in the requested array. Denial shows a toast and closes the screen; a
     * cancelled request changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:

                // A cancelled request (empty results) changes nothing.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestLocationUpdates(fusedLocationClient);

                } else {
                    Toast.makeText(getApplicationContext(), "This app requires location permission to be granted", Toast.LENGTH_LONG).show();
                    finish();
                }
        }

    }

    @Override
    public void onResume() {
        // settingsPrompted is never cleared. Once set in onCreate, this block runs on the resume
        // right after onCreate and on every later resume. Each time it disconnects the previous
        // client, builds a new one and repeats the one-shot and permission steps.
        if (settingsPrompted) {
            // Disconnecting first leaves only the new client connected once apiClient is replaced.
            apiClient.disconnect();
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            apiClient = builder.build();
            if (apiClient != null) {
                apiClient.connect();
            } else {

                Log.e("onCreate: ", "" + apiClient.isConnected());
            }
            try {
                // Repeating the one-shot request after the return from settings can use a provider
                // the user has just enabled.
                LocationHelper.requestLocation(this, new LocationHelper.LocationCallback() {

                    @Override
                    public void onLocation(LocationHelper.Coordinates location) {
                        Log.e("my location is ", location.latitude + ":" + location.longitude);
                        latitude = location.latitude;
                        longitude = location.longitude;
                        updateLocationViews();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates(fusedLocationClient);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] strings = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, strings, permissionRequestCode);
            }
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Closes a progress dialog still up and the last client, which would outlive the screen.
        if (progressDialog != null) progressDialog.dismiss();
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
