/*
 * Returns the operator and state stored for a mobile number, looked up by exact match in the
 * mobileNumberfinder table. The table lives in a bundled SQLite database opened through
 * SQLiteAssetHelper.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MobileNumberDatabaseHelper extends SQLiteAssetHelper
{
    public static String numberColumn = "mobilenumber";
    public static String operatorColumn = "operatorname";
    public static String stateColumn = "statename";
    private SQLiteDatabase database;

    public MobileNumberDatabaseHelper(Context context) {
        // The database name must match the bundled asset; schema version 1. Opening it here
        // prepares the asset copy when the helper is built.
        super(context, "findmobilenumberlocation", null, 1);
        this.database = getWritableDatabase();
    }

    public ArrayList<IsdCode> queryByNumber(String number) {
        ArrayList<IsdCode> arrayList = new ArrayList<>();
        this.database = getReadableDatabase();
        // Equality rather than LIKE, so the number must be passed in exactly the form it is
        // stored. No match gives an empty list.
        Cursor rawQuery = this.database.rawQuery("select * from mobileNumberfinder  WHERE  " + numberColumn + " = ?", new String[]{String.valueOf(number)});
        if (rawQuery != null) {
            while (rawQuery.moveToNext()) {
                IsdCode isdCode = new IsdCode();
                rawQuery.getString(rawQuery.getColumnIndex(numberColumn));
                // Only operator and state are set on each IsdCode.
                isdCode.operator = rawQuery.getString(rawQuery.getColumnIndex(operatorColumn));
                isdCode.state = rawQuery.getString(rawQuery.getColumnIndex(stateColumn));
                arrayList.add(isdCode);
            }
            rawQuery.close();
        }
        return arrayList;
    }
}
