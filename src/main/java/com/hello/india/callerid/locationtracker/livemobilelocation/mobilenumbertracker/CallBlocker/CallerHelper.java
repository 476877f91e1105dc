/*
 * Stateless helpers for the blocker screens. They map one character to a digit for choosing an
 * avatar drawable, convert dp values to pixels, and look up a contact's display name. Because
 * nothing is stored, callers create instances wherever needed.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class CallerHelper {
    // Digits map to themselves, "y"/"z" to 9, anything else to 8.
    public int toT9Digit(String str) {
        // str must not be null; the adapter passes a one-character string.
        if (str.equalsIgnoreCase("0")) {
            return 0;
        } else if (str.equalsIgnoreCase("1")) {
            return 1;
        } else if (str.equalsIgnoreCase("2")) {
            return 2;
        } else if (str.equalsIgnoreCase("3")) {
            return 3;
        } else if (str.equalsIgnoreCase("4")) {
            return 4;
        } else if (str.equalsIgnoreCase("5")) {
            return 5;
        } else if (str.equalsIgnoreCase("6")) {
            return 6;
        } else if (str.equalsIgnoreCase("7")) {
            return 7;
        } else if (str.equalsIgnoreCase("8")) {
            return 8;
        } else if (str.equalsIgnoreCase("9")) {
            return 9;
        } else if (str.equalsIgnoreCase("y") || str.equalsIgnoreCase("z")) {
            return 9;
        } else {
            // Symbols such as "+" or "#" land here and give 8.
            return 8;
        }
    }

    public int getDefaultPadding(Context context) {
        // Density-scaled 8dp: at density 2.0 this gives 16 pixels, and at 1.5 it gives 12.
        final double scale = context.getResources().getDisplayMetrics().density;
        return (int) Math.round(8 * scale);
    }

    public int dpToPx(Context context, float dp) {
        // Same scaling for any value: 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    public String lookupContactName(Context context, String number) {
        String result = "";

        // Without READ_CONTACTS this returns an empty string, so synced entries are stored with an
        // empty caller name and the adapter hides the name line.
        if (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // The number is encoded as one path segment of the phone lookup filter Uri.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                // Only the first matching contact's name is used.
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
                cursor.close();
            }
        }
        return result;
    }
}
