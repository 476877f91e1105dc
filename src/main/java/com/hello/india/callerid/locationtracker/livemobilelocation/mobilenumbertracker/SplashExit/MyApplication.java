package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {

    // Android method is called when the application is starting, before any other application objects have been created.
    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the Mobile Ads SDK once per process, before any activity asks for an ad.
        MobileAds.initialize(this);
    }
}
