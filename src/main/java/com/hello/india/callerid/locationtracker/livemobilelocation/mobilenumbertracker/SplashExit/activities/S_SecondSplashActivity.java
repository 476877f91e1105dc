/*
 * Start screen with a Start button and a note about the network. While the screen is in front, a
 * receiver built with this activity is registered. onNetworkStateChanged shows or hides the note
 * using AppConfig.isNetworkAvailable. Start opens MainActivity and finishes this screen, taking it
 * off the back stack.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.MainActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.Receiver.S_NetworkChangeReceiver;

import config.AppConfig;

/**
 * Start screen: Start opens the home screen, and a note shows while there is no network.
 */
public class S_SecondSplashActivity extends AppCompatActivity {

    private S_NetworkChangeReceiver networkReceiver;
    private TextView noInternetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
        noInternetText = findViewById(R.id.tv_no_internet);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(S_SecondSplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on every resume, and the field keeps it so that onPause
        // unregisters that same instance.
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; while the screen is not in front, the note is
        // not updated.
        unregisterReceiver(networkReceiver);
    }

    public void onNetworkStateChanged() {
        // The note is hidden when the active network is connected, and shown when the network is
        // not connected or there is no active network.
        noInternetText.setVisibility(AppConfig.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
    }
}
