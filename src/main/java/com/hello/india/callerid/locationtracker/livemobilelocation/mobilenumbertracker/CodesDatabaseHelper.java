/*
 * Looks up city dialling codes and country calling codes in a SQLite database that
 * SQLiteAssetHelper opens from the app's bundled assets as codes.sqlite. Each query filters its
 * table with LIKE on a column the caller chooses. It then walks the cursor row by row and maps
 * each row into a CodeDetails, returning an empty list when nothing matches.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class CodesDatabaseHelper extends SQLiteAssetHelper {

    /**
     * Column names in the stdcodes table, read by queryStdCodes.
     */
    public static String codeColumn = "Code";
    public static String cityColumn = "City";

    /**
     * Column names in the countries table, read by queryCountryCodes.
     */
    public static String countryCodeColumn = "code";
    public static String countryNameColumn = "name";
    public static String shortNameColumn = "sname";
    private SQLiteDatabase database;

    public CodesDatabaseHelper(Context context) {
        // Schema version 1. Opening the database here means SQLiteAssetHelper prepares the bundled
        // copy when the helper is built, not on the first query.
        super(context, "codes.sqlite", null, 1);
        database = getWritableDatabase();
    }

    public ArrayList<CodeDetails> queryStdCodes(String column, String value) {
        ArrayList<CodeDetails> arrayList = new ArrayList<>();
        database = getReadableDatabase();
        // Only the value is bound; the column name is pasted into the SQL text, so it must name a
        // column of stdcodes. Without % or _ in the value, LIKE matches whole values,
        // case-insensitively for ASCII. For example, "delhi" finds a City of "Delhi". A null value
        // is bound as the text "null".
        Cursor rawQuery = database.rawQuery("select * from stdcodes  WHERE  " + column + " LIKE ?", new String[]{String.valueOf(value)});
        if (rawQuery != null) {
            while (rawQuery.moveToNext()) {
                CodeDetails codeDetails = new CodeDetails();
                codeDetails.name = rawQuery.getString(rawQuery.getColumnIndex(cityColumn));
                codeDetails.code = rawQuery.getString(rawQuery.getColumnIndex(codeColumn));
                // Every stdcodes row gets the same fixed country label, since the table carries no
                // country column.
                codeDetails.country = "Indian";
                arrayList.add(codeDetails);
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public ArrayList<CodeDetails> queryCountryCodes(String column, String value) {
        ArrayList<CodeDetails> arrayList = new ArrayList<>();
        database = getReadableDatabase();
        // Same binding rules as queryStdCodes, but the column must name a column of countries.
        Cursor rawQuery = database.rawQuery("select * from countries  WHERE  " + column + " LIKE ?", new String[]{String.valueOf(value)});
        if (rawQuery != null) {
            while (rawQuery.moveToNext()) {
                CodeDetails codeDetails = new CodeDetails();
                // The mapping differs from queryStdCodes: the full country name goes to country,
                // the short name to name, and the calling code to code.
                codeDetails.country = rawQuery.getString(rawQuery.getColumnIndex(countryNameColumn));
                codeDetails.name = rawQuery.getString(rawQuery.getColumnIndex(shortNameColumn));
                codeDetails.code = rawQuery.getString(rawQuery.getColumnIndex(countryCodeColumn));
                arrayList.add(codeDetails);
            }
            rawQuery.close();
        }
        return arrayList;
    }
}
