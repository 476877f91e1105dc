// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only what the screens call.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
