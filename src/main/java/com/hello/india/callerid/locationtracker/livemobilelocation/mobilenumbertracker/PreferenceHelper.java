/*
 * Fetches the default shared preferences for the given context and stores nothing from them.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public PreferenceHelper(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);

    }
}
