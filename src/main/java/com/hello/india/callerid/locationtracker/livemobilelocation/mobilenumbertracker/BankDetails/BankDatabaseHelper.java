/*
 * Reads the bank directory from a SQLite database named bank_checker.db, which SQLiteAssetHelper
 * supplies from the app's assets, and returns it as BankItem objects for the list screen.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class BankDatabaseHelper extends SQLiteAssetHelper {
    public static String CARE_COLUMN = "bank_care";
    public static String ID_COLUMN = "bank_id";
    public static String INQUIRY_COLUMN = "bank_inquiry";
    public static String NAME_COLUMN = "bank_name";
    private SQLiteDatabase database;

    public BankDatabaseHelper(Context context) {
        super(context, "bank_checker.db", null, 1);
        // Opening the database in the constructor makes the helper install it from assets up front
        // instead of on the first query.
        this.database = getWritableDatabase();
    }

    public ArrayList<BankItem> loadBanks() {
        ArrayList<BankItem> list = new ArrayList<>();
        this.database = getReadableDatabase();
        // Reads every row of tbl_bank in table order. An empty table yields an empty list, and the
        // cursor is closed after the loop.
        Cursor c = this.database.rawQuery("select * from tbl_bank", null);
        if (c != null) {
            while (c.moveToNext()) {
                BankItem item = new BankItem();
                c.getString(c.getColumnIndex(ID_COLUMN));
                item.bankName = c.getString(c.getColumnIndex(NAME_COLUMN));
                item.enquiry = c.getString(c.getColumnIndex(INQUIRY_COLUMN));
                item.customer = c.getString(c.getColumnIndex(CARE_COLUMN));
                list.add(item);
                Log.e("ARRAY", item.toString());
            }
            c.close();
        }
        return list;
    }
}
