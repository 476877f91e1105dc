/*
 * Shows the first splash layout and waits for its connectivity receiver, which is built with this
 * activity. onNetworkStateChanged then starts the second splash screen and finishes this one, so
 * Back never returns here.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.Receiver.S_NetworkChangeReceiver;

/**
 * Launcher screen. The sticky connectivity broadcast arrives as soon as the receiver registers,
 * and that opens the second splash screen.
 */
public class S_FirstSplashActivity extends AppCompatActivity {

    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_first_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the receiver is active only while the
        // screen is in front. The field keeps the instance that onPause must unregister.
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    public void onNetworkStateChanged() {
        startActivity(new Intent(this, S_SecondSplashActivity.class));
        // Finishing takes this screen off the back stack, so pressing Back on the next screen does
        // not return to it.
        finish();
    }
}
