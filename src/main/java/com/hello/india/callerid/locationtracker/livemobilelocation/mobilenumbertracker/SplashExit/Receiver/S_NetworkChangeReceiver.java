/*
 * Forwards a connectivity broadcast to the activity that created it. A first or second splash
 * screen gets onNetworkStateChanged, and the exit screen gets onConnectionRestored. The intent
 * itself is not inspected; the host decides what the change means.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_ExitActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_FirstSplashActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_SecondSplashActivity;

import receiver.BaseBroadcastReceiver;

public class S_NetworkChangeReceiver extends BaseBroadcastReceiver {
    Context hostContext;

    /**
     * Leaves hostContext null, so onReceive matches no type and does nothing.
     */
    public S_NetworkChangeReceiver() {

    }

    public S_NetworkChangeReceiver(Context ctx) {

        this.hostContext=ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (hostContext instanceof S_FirstSplashActivity) {

            ((S_FirstSplashActivity)hostContext).onNetworkStateChanged();
        } else if(hostContext instanceof S_SecondSplashActivity) {

            ((S_SecondSplashActivity)hostContext).onNetworkStateChanged();
        } else if(hostContext instanceof S_ExitActivity) {

            ((S_ExitActivity)hostContext).onConnectionRestored();
        }
    }
}
