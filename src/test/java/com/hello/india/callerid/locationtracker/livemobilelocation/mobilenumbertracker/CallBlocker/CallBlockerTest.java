/*
 * Robolectric tests that reach the call blocker from the home screen and drive it as a user would,
 * through the tap, texts and idle helpers in Screens. Private helpers open the blocker, fill and
 * submit the add screen, and poll the service preference. Each test then checks toasts, visible
 * texts, list rows, result codes, dialogs or the stored blacklist. A test content provider answers
 * the contacts query when a picked contact is delivered.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {
    /**
     * The preference key that the service switch writes; awaitService polls it to learn whether
     * the service is on.
     */
    private static final String SERVICE_KEY = "example.android.eb.KEY_BLACKLIST_ONOFF";

    private static Activity blocker() {
        // Each test starts on the home screen and taps the button labelled "Call Blocker".
        return Screens.tap(Screens.home(), "Call Blocker");
    }

    /** Opens the add screen from the blocker's menu and fills both fields. */
    private static Activity addScreen(Activity blocker, String number, String name) {
        // The fab opens the menu whose "Add number" entry starts the add screen.
        blocker.findViewById(R.id.fab).performClick();
        Activity add = Screens.tap(blocker, "Add number");
        ((EditText) add.findViewById(R.id.blacklistInputNumber)).setText(number);
        ((EditText) add.findViewById(R.id.blacklistInputNumberName)).setText(name);
        return add;
    }

    /** Blocks number through the add screen and hands its result back, as Android does. */
    private static Activity block(Activity blocker, String number, String name) {
        Activity add = addScreen(blocker, number, name);
        Screens.tap(add, "Block");
        // Passes the result code set by the add screen to the blocker with null data; the intent
        // only names the activity that produced the result.
        shadowOf(blocker).receiveResult(new Intent(blocker, BlacklistAdd.class), shadowOf(add).getResultCode(), null);
        // Runs the queued main-thread work caused by the result, so the caller sees the updated
        // screen.
        Screens.idle();
        return add;
    }

    private static void awaitService(Activity blocker, boolean on) throws InterruptedException {
        SharedPreferences preferences = blocker.getSharedPreferences("example.android.eb.BLACKLIST_SHARED_PREFERENCES", 0);
        // Polls at most 100 times, 20 ms apart, which is about two seconds. The default !on makes
        // a missing key count as the wrong state. Idling each round lets the main-thread work that
        // writes the preference run.
        for (int i = 0; i < 100 && preferences.getBoolean(SERVICE_KEY, !on) != on; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        // Fails here if the wanted state never appeared within the rounds.
        assertEquals(on, preferences.getBoolean(SERVICE_KEY, !on));
    }

    @Test
    public void addedNumberIsListedWithItsNameAndAvatar() {
        Activity blocker = blocker();
        // The empty-list message must show before anything is blocked and disappear once a number
        // is added.
        assertTrue(Screens.texts(blocker).contains("No blocked numbers yet"));

        Activity add = block(blocker, "9810012345", "Spam Caller");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("9810012345 blocked", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(blocker).containsAll(Arrays.asList("9810012345", "Spam Caller")));
        assertFalse(Screens.texts(blocker).contains("No blocked numbers yet"));

        ImageView avatar = ((ListView) blocker.findViewById(R.id.blacklistListView)).getChildAt(0).findViewById(R.id.textAvatar);
        // getIdentifier finds the drawable by name at run time; the first row's avatar background
        // must have been built from that resource.
        int round5 = blocker.getResources().getIdentifier("round_5", "drawable", blocker.getPackageName());
        assertEquals(round5, shadowOf(avatar.getBackground()).getCreatedFromResId());
    }

    @Test
    public void emptyNumberThenEmptyNameAreRefused() {
        Activity blocker = blocker();
        // With both fields empty only the number gets an error, so the number is checked first and
        // the check stops there.
        Activity add = addScreen(blocker, "", "");
        Screens.tap(add, "Block");
        assertEquals("Please Enter Phone Number", ((EditText) add.findViewById(R.id.blacklistInputNumber)).getError().toString());
        assertNull(((EditText) add.findViewById(R.id.blacklistInputNumberName)).getError());

        ((EditText) add.findViewById(R.id.blacklistInputNumber)).setText("9810012345");
        Screens.tap(add, "Block");
        assertEquals("Please Enter Caller Name", ((EditText) add.findViewById(R.id.blacklistInputNumberName)).getError().toString());
        assertFalse(add.isFinishing());

        // A new store on the same context reads what was saved; zero rows shows that neither
        // refused submit wrote anything.
        BlacklistStore store = new BlacklistStore(blocker);
        store.open();
        assertEquals(0, store.queryAll().getCount());
    }

    @Test
    public void sameNumberTwiceIsReportedAsAlreadyBlocked() {
        Activity blocker = blocker();
        block(blocker, "9414054321", "Unknown Seller");
        // The repeated number still finishes the add screen, but it returns RESULT_CANCELED, and
        // the list keeps a single row.
        Activity again = block(blocker, "9414054321", "Again");
        assertEquals("9414054321 is already blocked", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(1, ((ListView) blocker.findViewById(R.id.blacklistListView)).getAdapter().getCount());
    }

    @Test
    public void longPressSelectionUnblocksTheSelectedRows() {
        Activity blocker = blocker();
        block(blocker, "9810012345", "Spam Caller");
        block(blocker, "9414054321", "Unknown Seller");
        ListView list = blocker.findViewById(R.id.blacklistListView);
        // Checks row 0 directly, as a long press would, which enters the selection mode whose
        // title counts the checked rows.
        list.setItemChecked(0, true);
        Screens.idle();
        assertTrue(Screens.texts(blocker).contains("1 selected"));

        Screens.tap(blocker, "Unblock");
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast());
        // Row 0 is the number added second, so the newest entry is listed first; unblocking it
        // leaves only 9810012345.
        assertFalse(Screens.texts(blocker).contains("9414054321"));
        assertTrue(Screens.texts(blocker).contains("9810012345"));
    }

    @Test
    public void serviceSwitchWritesThePreferenceTheScreenReads() throws InterruptedException {
        Activity blocker = blocker();
        // The service is expected to be on as soon as the screen opens; each click of the switch
        // then toggles it, and the polled preference must follow.
        awaitService(blocker, true);
        SwitchCompat service = blocker.findViewById(R.id.switchBlacklist);
        service.performClick();
        awaitService(blocker, false);
        service.performClick();
        awaitService(blocker, true);
    }

    @Test
    public void menuOpensOnlyWhileTheServiceIsOn() throws InterruptedException {
        Activity blocker = blocker();
        awaitService(blocker, true);
        ((SwitchCompat) blocker.findViewById(R.id.switchBlacklist)).performClick();
        // With the service off, the fab only shows a toast, and the menu with "Add number" never
        // opens.
        blocker.findViewById(R.id.fab).performClick();
        assertEquals("Please Service On", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(blocker).contains("Add number"));
    }

    /** The phone's contacts, as the picker's data comes back: one phone row, id 7. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            // Only the id "7", which is the last segment of the picked URI, returns a row. The
            // padded values check that the screen trims both the number and the name.
            if ("7".equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{" 9820098200 ", " Ravi Kumar "});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedContactIsBlockedOnceContactsMayBeRead() {
        Activity blocker = blocker();
        blocker.findViewById(R.id.fab).performClick();
        Screens.tap(blocker, "From contacts");
        // Without READ_CONTACTS the menu entry requests the permission with request code 2 instead
        // of opening the picker.
        assertEquals(2, shadowOf(blocker).getLastRequestedPermission().requestCode);

        shadowOf(blocker.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Cleared so that the next started activity read is the picker intent.
        shadowOf(blocker).clearNextStartedActivities();
        blocker.findViewById(R.id.fab).performClick();
        Screens.tap(blocker, "From contacts");
        Intent pick = shadowOf(blocker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Registered just before the picker result is delivered, so the screen's contacts query
        // reaches the Contacts class above.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        // The returned data URI ends in 7, which is the only id the provider answers.
        shadowOf(blocker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        Screens.idle();
        assertEquals("Ravi Kumar blocked", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(blocker).containsAll(Arrays.asList("9820098200", "Ravi Kumar")));
    }

    @Test
    public void notBeingTheDefaultDialerPromptsForIt() {
        Activity blocker = blocker();
        // Opening the blocker must show the default-dialer prompt right away; its positive button
        // must start an activity for result with request code 1.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(1, shadowOf(blocker).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void t9DigitsMapDigitsToThemselvesYAndZToNineAndTheRestToEight() {
        // toT9Digit takes a string: each single digit maps to itself, "y" and "Z" map to 9, and
        // other one-character text maps to 8.
        CallerHelper helper = new CallerHelper();
        for (int digit = 0; digit <= 9; digit++) {
            assertEquals(digit, helper.toT9Digit(String.valueOf(digit)));
        }
        assertEquals(9, helper.toT9Digit("y"));
        assertEquals(9, helper.toT9Digit("Z"));
        assertEquals(8, helper.toT9Digit("a"));
        assertEquals(8, helper.toT9Digit("+"));
        // "12" has two characters, so it is not read as a number and falls through to 8.
        assertEquals(8, helper.toT9Digit("12"));
    }
}
