/*
 * Shows the thank-you layout, then posts finishAffinity to the main looper with a 2000 ms delay so
 * that the whole app closes.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

/**
 * Shows a thank-you line, then closes every screen of the app after two seconds.
 */
public class S_ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        // The two-second delay counts from onCreate, and the posted runnable keeps a reference to
        // this activity until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishes this activity and the activities below it in the task that share its
                // affinity.
                finishAffinity();
            }
        }, 2000);
    }
}
