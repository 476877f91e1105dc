package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric the way a user does: from the launcher, by taps on what the
 * screens show. Shared by the tests and the start command.
 */
public class Screens {

    /**
     * Starts the launcher screen. Android keeps sticky connectivity and battery broadcasts (the
     * latter always with extras) that a receiver gets as it registers; here the host's part is
     * sent first.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the app and taps Start: the home screen. */
    public static Activity home() {
        return tap(next(launch()), "Start");
    }

    /** Creates, starts and resumes the screen an intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the given one asked for last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    /**
     * Taps the shown view whose text is label (or, for a word beside an image button, that
     * button: the nearest clickable view before it in its row), then starts the screen it asked
     * for, if any.
     */
    public static Activity tap(Activity on, String label) {
        View view = find(on.getWindow().getDecorView(), label);
        assertNotNull("no \"" + label + "\" on " + on.getClass().getSimpleName() + ": " + texts(on), view);
        clickable(view).performClick();
        idle();
        Intent intent = shadowOf(on).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? on : next(on);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the screen's shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View clickable(View label) {
        for (View view = label; view.getParent() instanceof ViewGroup; view = (View) view.getParent()) {
            if (view.isClickable()) {
                return view;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = parent.indexOfChild(view); i >= 0; i--) {
                if (parent.getChildAt(i).isClickable()) {
                    return parent.getChildAt(i);
                }
            }
        }
        return label;
    }

    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
