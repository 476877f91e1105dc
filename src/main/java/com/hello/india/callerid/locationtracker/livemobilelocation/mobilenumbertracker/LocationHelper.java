/*
 * Gets one location fix through the platform LocationManager and hands it to a caller's callback
 * as a pair of floats. requestLocation checks the network provider first and the GPS provider
 * second, and asks for a single update with coarse or fine accuracy criteria. It returns without
 * any callback when neither provider is enabled or neither location permission is granted. The fix
 * arrives through the anonymous LocationListener, which wraps it in Coordinates; the other
 * listener methods do nothing.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class LocationHelper {

    public static void requestLocation(final Context context, final LocationCallback callback) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //prefer Network
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE); //no need high accuracy
            // Either permission is enough to go on; only when both are denied does the method
            // return, and the callback is then never called.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The criteria choose a matching provider rather than naming one, and the null looper
            // makes the platform deliver the fix on the calling thread.
            locationManager.requestSingleUpdate(criteria, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocation(new Coordinates(location.getLatitude(), location.getLongitude()));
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
            }, null);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE); //needs higher accuracy
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestSingleUpdate(criteria, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocation(new Coordinates(location.getLatitude(), location.getLongitude()));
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
            }, null);
        }
    }

    public interface LocationCallback {
        void onLocation(Coordinates location);
    }


    public static class Coordinates {
        public float latitude = -1;
        public float longitude = -1;

        /**
         * Narrows both values to float, which keeps about seven significant digits: a latitude of
         * 28.6139123 becomes roughly 28.61391. The -1 defaults are always replaced here.
         */
        public Coordinates(double latt, double longg) {
            longitude = (float) longg;
            latitude = (float) latt;
        }
    }
}
