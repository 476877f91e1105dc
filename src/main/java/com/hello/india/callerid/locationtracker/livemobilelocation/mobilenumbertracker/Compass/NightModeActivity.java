package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

/**
 * Night mode: the camera compass with the dial and the heading drawn in red.
 */
public class NightModeActivity extends CameraModeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.imageViewCompass)).setColorFilter(Color.RED);
        headingText.setTextColor(Color.RED);
    }
}
