/*
 * Sends the home screen's tool buttons to one click handler that maps each view id to the activity
 * it opens. onCreate registers this activity as the listener for every id in the array. onClick
 * picks the target class by id and starts it with an explicit intent. An id with no case returns
 * without starting anything.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails.Bank_listActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker.CallblockerActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass.Compass;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_ExitActivity;

/**
 * Home screen: one button per tool. Back opens the exit screen instead of leaving.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A new tool needs its id both here and as a case in onClick; an id listed only here
        // reaches the default branch and does nothing.
        int[] buttons = {R.id.btn_number_locator, R.id.btn_sim_ussd, R.id.btn_bank_balance, R.id.btn_compass,
                R.id.btn_call_blocker, R.id.btn_current_location, R.id.btn_device_info};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.btn_number_locator:
                screen = numberlocator.class;
                break;
            case R.id.btn_sim_ussd:
                screen = activity_card_list_name.class;
                break;
            case R.id.btn_bank_balance:
                screen = Bank_listActivity.class;
                break;
            case R.id.btn_compass:
                screen = Compass.class;
                break;
            case R.id.btn_call_blocker:
                screen = CallblockerActivity.class;
                break;
            case R.id.btn_current_location:
                screen = current_location_activity.class;
                break;
            case R.id.btn_device_info:
                screen = device_info.class;
                break;
            // Returning here means screen is never used unassigned by startActivity.
            default:
                return;
        }
        startActivity(new Intent(this, screen));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished and stays under the
        // exit screen on the back stack.
        startActivity(new Intent(this, S_ExitActivity.class));
    }
}
