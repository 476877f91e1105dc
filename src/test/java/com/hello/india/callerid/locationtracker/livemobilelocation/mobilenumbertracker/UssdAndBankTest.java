/*
 * Drives the app's screens under Robolectric through the Screens helper, from the home screen into
 * the SIM USSD code lists and the bank number list. Each test checks the texts a screen shows and
 * the dial intent a tap starts. Dial intents are read with
 * shadowOf(activity).getNextStartedActivity(), which hands back started intents one per call, so
 * each tap is followed by one read.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UssdAndBankTest {

    @Test
    public void secondOperatorListsAirtelCodesAndDialsOneWithoutCallPermission() {
        Activity operators = Screens.tap(Screens.home(), "SIM USSD Codes");
        assertTrue(Screens.texts(operators).containsAll(Arrays.asList("Aircel", "Airtel", "BSNL", "Idea", "Jio", "Reliance", "Tata Docomo", "Vodafone")));

        Activity codes = Screens.tap(operators, "Airtel");
        // Index 1 holds the operator name: the expected list in the missing-operator test shows
        // that a codes screen's texts begin with Back and then the name.
        assertEquals("Airtel", Screens.texts(codes).get(1));
        assertTrue(Screens.texts(codes).containsAll(Arrays.asList("Main Balance", "*123#")));

        Screens.tap(codes, "Main Balance");
        Intent dial = shadowOf(codes).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The # of *123# appears as %23 because the data string of the tel: URI is shown in its
        // encoded form.
        assertEquals("tel:*123%23", dial.getDataString());
    }

    @Test
    public void operatorMissingFromTheCodesFileShowsAnEmptyList() {
        // Starts the codes screen directly with the operator name in the "namee" extra. MTNL has
        // no entry in the codes file, so only Back and the title are left.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), chechkSimAllInfo_activity.class).putExtra("namee", "MTNL");
        Activity codes = Screens.start(intent);
        assertEquals(Arrays.asList("Back", "MTNL"), Screens.texts(codes));
    }

    @Test
    public void bankGridOpensTheBanksNumbersAndDialsThem() {
        Activity banks = Screens.tap(Screens.home(), "Bank Balance");
        assertTrue(Screens.texts(banks).containsAll(Arrays.asList("State Bank of India", "HDFC Bank", "ICICI Bank")));

        Activity hdfc = Screens.tap(banks, "HDFC Bank");
        assertTrue(Screens.texts(hdfc).containsAll(Arrays.asList("HDFC Bank", "18002703333", "18002026161")));

        Screens.tap(hdfc, "18002703333");
        Intent dial = shadowOf(hdfc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18002703333", dial.getDataString());

        // The read above already took the first dial, so this read sees only the second tap's
        // intent.
        Screens.tap(hdfc, "18002026161");
        assertEquals("tel:18002026161", shadowOf(hdfc).getNextStartedActivity().getDataString());
    }

    @Test
    public void nativeAdCardIsHiddenAfterTheNoFillAnswer() {
        Activity banks = Screens.tap(Screens.home(), "Bank Balance");
        // The stub AdLoader answers every native-ad request with onAdFailedToLoad(3), and the
        // screen is expected to hide the ad card in response.
        assertEquals(View.GONE, banks.findViewById(R.id.cv_native_ad).getVisibility());
    }
}
