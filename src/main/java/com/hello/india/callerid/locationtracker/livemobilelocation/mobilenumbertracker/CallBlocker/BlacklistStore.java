/*
 * Keeps blocked numbers in two places. One is a local SQLite table, BlackList, holding an id, a
 * unique number and a caller name. The other is the system blocked-number provider. add and remove
 * write to both. importBlockedNumbers pushes local numbers missing from the system list into it,
 * and syncBlockedNumbers pulls system numbers missing locally into both. open must run before any
 * method that touches the database, since the database field is null until then.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

class BlacklistStore {
    private final Context context;
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    BlacklistStore(Context ctx) {
        context = ctx;
    }
    /**
     * Callers pass a comma-separated list of escaped literals and only call this when the list is
     * non-empty. For example, 'a','b' becomes PhoneNumber NOT IN ('a','b').
     */
    private Cursor queryExcluding(StringBuilder excluded) {
        String sql = "PhoneNumber NOT IN (" + excluded + ")";
        return database.query("BlackList", new String[]{"PhoneNumber"}, sql, null, null, null, null);
    }
    /**
     * Pushes every local number into the system list. It runs only when the system list is empty,
     * and any exception ends the copy silently. The cursor is closed either way.
     */
    private void copyAllToBlocked() {
        Cursor cursor = null;
        try {
            cursor = this.queryAll();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
                    ContentValues values = new ContentValues();
                    values.put("original_number", number);
                    context.getContentResolver().insert(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public Cursor queryAll() {
        // Newest entries first, because _id autoincrements.
        return database.query("BlackList", new String[]{"_id", "PhoneNumber", "CallerName"}, null, null, null, null, "_id DESC");
    }

    public void close() {
        // Closing the helper closes its database; open builds a new helper rather than reusing
        // this one.
        helper.close();
    }

    /**
     * Inserts the number into the provider only to get the Uri of its entry, then deletes by that
     * Uri and deletes the local row by id. When the provider insert yields null, nothing is
     * deleted and false is returned. Otherwise the result reflects only the local delete.
     */
    public boolean remove(long id, String numberStr) {
        ContentValues values = new ContentValues();
        values.put("original_number", numberStr);
        Uri uri = context.getContentResolver().insert(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);

        if (uri == null) {
            return false;
        }

        context.getContentResolver().delete(uri, null, null);
        return database.delete("BlackList", "_id=" + String.valueOf(id), null) > 0;
    }

    /**
     * The provider is written first, and a null result stops before the local insert. A later
     * local failure still leaves the number in the provider.
     */
    public long add(String numberStr, String callerName) {
        ContentValues vals = new ContentValues();
        vals.put("original_number", numberStr);

        if (context.getContentResolver().insert(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, vals) == null) {
            return 0;
        }

        vals = new ContentValues();
        vals.put("PhoneNumber", numberStr);
        vals.put("CallerName", callerName);

        // Returns -1 when the insert fails, such as a duplicate PhoneNumber hitting the UNIQUE
        // constraint.
        return database.insert("BlackList", null, vals);
    }
    public void open() {
        helper = new DatabaseHelper(context);
        // On first use this runs DatabaseHelper.onCreate, which creates the BlackList table.
        database = helper.getWritableDatabase();
    }

    /**
     * Collects every provider number as an escaped literal, then inserts each local number not in
     * that list into the provider. When the provider list is empty, all local numbers are copied
     * instead. Any exception ends the work silently.
     */
    public void importBlockedNumbers() {
        StringBuilder builder = new StringBuilder();
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, new String[]{"original_number"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("original_number"));
                    builder.append(DatabaseUtils.sqlEscapeString(number));

                    // A comma goes between entries but not after the last, so numbers 123 and 456
                    // give '123','456'.
                    if (i != cursor.getCount() - 1) builder.append(",");
                }
            }
            if (cursor != null) cursor.close();

            if (builder.length() > 0) {
                cursor = queryExcluding(builder);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
                        ContentValues values = new ContentValues();
                        values.put("original_number", number);

                        context.getContentResolver().insert(android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
                    }
                    cursor.close();
                }
            } else copyAllToBlocked();
        } catch (Exception ignored) {
        } finally {
            // The cursor may already have been closed on the normal path, so it is closed here
            // only if still open.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
    /**
     * Mirror of importBlockedNumbers: local numbers become the NOT IN list for a provider query.
     * Each provider number missing locally is added with its contact name, and add writes it to
     * the provider again as well as locally. An empty local table pulls every provider number.
     */
    public void syncBlockedNumbers() {
        StringBuilder builder = new StringBuilder();
        Cursor cursor = null;

        try {
            cursor = this.queryAll();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
                    builder.append(DatabaseUtils.sqlEscapeString(number));

                    if (i != cursor.getCount() - 1) builder.append(",");
                }
            }
            // Closed here so the same variable can hold the provider cursor; the finally block
            // covers the remaining cursor.
            cursor.close();

            if (builder.length() > 0) {
                cursor = context.getContentResolver().query(
                        android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                        new String[]{"original_number"},
                        "original_number NOT IN (" + builder + ")", null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("original_number"));
                        String callerName = new CallerHelper().lookupContactName(context, number);
                        this.add(number, callerName);
                    }
                    cursor.close();
                }
            } else {
                cursor = context.getContentResolver().query(
                        android.provider.BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                        new String[]{"original_number"}, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("original_number"));
                        String callerName = new CallerHelper().lookupContactName(context, number);
                        this.add(number, callerName);
                    }
                    cursor.close();
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database version 1. Raising it runs onUpgrade, which drops the table and discards
            // every stored row.
            super(context, "SuperCallBlocker", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE on PhoneNumber is what makes a duplicate add fail locally.
            db.execSQL("create table BlackList (_id integer primary key autoincrement, PhoneNumber text UNIQUE not null, CallerName text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS BlackList");
            onCreate(db);
        }
    }
}
