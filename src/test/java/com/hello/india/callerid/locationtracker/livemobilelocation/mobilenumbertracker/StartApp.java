package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app under Robolectric from its launcher screen, follows
 * the screens it opens and taps Start, printing what each screen shows, up to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Screens.launch();
        print(screen);
        screen = Screens.next(screen);
        print(screen);
        screen = Screens.tap(screen, "Start");
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
