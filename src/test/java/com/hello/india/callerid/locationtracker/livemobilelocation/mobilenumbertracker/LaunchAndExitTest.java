/*
 * Walks the app from the launcher through the splash screens to home, then through the exit flow,
 * using Screens to tap labels and follow each started screen. Network state comes from the shadow
 * ConnectivityManager, and the exit screen's app list comes from JSON stored in the "exit_json"
 * preference before the app starts. Offline, the exit screen shows the saved list at once; online,
 * it fills the list after background work and offers an extra "More" link taken from that JSON.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails.Bank_listActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker.CallblockerActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass.Compass;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_ExitActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_SecondSplashActivity;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.SplashExit.activities.S_ThankyouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndExitTest {
    /**
     * The saved list in the shape the exit screen reads: a status flag and a data array of
     * name/link objects, two entries here.
     */
    private static final String TWO_APPS = "{\"status\":true,\"data\":[{\"name\":\"Weather Now\",\"link\":\"https://example.com/weather\"},"
            + "{\"name\":\"Cricket Scores\",\"link\":\"https://example.com/cricket\"}]}";

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens read as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Stores the list before launch so the exit screen finds it, then presses back on home and
     * starts the screen home asked for.
     */
    private static Activity exitScreen(String savedJson) {
        AppConfig.setPrefString(RuntimeEnvironment.getApplication(), "exit_json", savedJson);
        Activity home = Screens.home();
        home.onBackPressed();
        return Screens.next(home);
    }

    @Test
    public void launcherLeadsThroughStartToTheHomeScreen() {
        Activity first = Screens.launch();
        Activity second = Screens.next(first);
        // The launcher finishes itself once it has started the second splash screen.
        assertTrue(first.isFinishing());
        assertEquals(S_SecondSplashActivity.class, second.getClass());
        assertFalse(Screens.texts(second).contains("No internet connection"));

        Activity home = Screens.tap(second, "Start");
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(second.isFinishing());
    }

    @Test
    public void secondSplashNotesMissingNetwork() {
        goOffline();
        assertTrue(Screens.texts(Screens.next(Screens.launch())).contains("No internet connection"));
    }

    @Test
    public void eachHomeButtonOpensItsTool() {
        Activity home = Screens.home();
        int[] buttons = {R.id.btn_number_locator, R.id.btn_sim_ussd, R.id.btn_bank_balance, R.id.btn_compass,
                R.id.btn_call_blocker, R.id.btn_current_location, R.id.btn_device_info};
        Class<?>[] tools = {numberlocator.class, activity_card_list_name.class, Bank_listActivity.class, Compass.class,
                CallblockerActivity.class, current_location_activity.class, device_info.class};
        // buttons[i] pairs with tools[i] by position; next consumes each click's started screen,
        // so every pass reads only its own click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(tools[i], Screens.next(home).getClass());
        }
    }

    @Test
    public void backOnHomeOpensTheExitScreen() {
        Activity home = Screens.home();
        home.onBackPressed();
        assertEquals(S_ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Home starts the exit screen without finishing, so leaving the exit screen returns to it.
        assertFalse(home.isFinishing());
    }

    @Test
    public void offlineExitGridShowsTheSavedAppsAndOpensOne() {
        goOffline();
        Activity exit = exitScreen(TWO_APPS);
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(Screens.texts(exit).containsAll(java.util.Arrays.asList("Weather Now", "Cricket Scores")));

        Screens.tap(exit, "Cricket Scores");
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/cricket", opened.getDataString());
    }

    @Test
    public void onlineExitGridFallsBackToTheSavedApps() throws InterruptedException {
        // substring(1) drops TWO_APPS's opening brace, so the result is one object holding
        // ac_link, status and data.
        Activity exit = exitScreen("{\"ac_link\":\"https://example.com/more\"," + TWO_APPS.substring(1));
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        // The online adapter is set only after background work posts to the main thread; the loop
        // waits up to 100 rounds of 50 ms, about 5 s, running posted tasks each round.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());

        // Back on the exit screen reveals the exit panel, whose "More" button opens the ac_link
        // address.
        exit.onBackPressed();
        Screens.tap(exit, "More");
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/more", opened.getDataString());
    }

    @Test
    public void emptySavedListShowsNoInternetAndTheExitPanel() {
        goOffline();
        // An empty data array shows the no-network note together with the exit question.
        Activity exit = exitScreen("{\"status\":true,\"data\":[]}");
        assertTrue(Screens.texts(exit).containsAll(java.util.Arrays.asList("No internet connection", "Do you want to exit?")));
    }

    @Test
    public void yesThanksAndClosesTheAppWhileNoOnlyClosesTheExitScreen() {
        goOffline();
        Activity exit = exitScreen(TWO_APPS);
        // The exit panel, and with it "Yes", stays hidden until back is pressed on the exit
        // screen.
        assertFalse(Screens.texts(exit).contains("Yes"));
        exit.onBackPressed();
        Activity thanks = Screens.tap(exit, "Yes");
        assertEquals(S_ThankyouActivity.class, thanks.getClass());
        assertTrue(exit.isFinishing());
        assertTrue(Screens.texts(thanks).contains("Thank you for using Phone Tools"));
        assertFalse(thanks.isFinishing());
        // The thank-you screen finishes itself after 2 seconds of main-looper time, not before.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(thanks.isFinishing());

        Activity again = exitScreen(TWO_APPS);
        again.onBackPressed();
        Screens.tap(again, "No");
        assertTrue(again.isFinishing());
        // "No" closes only the exit screen and starts nothing.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
