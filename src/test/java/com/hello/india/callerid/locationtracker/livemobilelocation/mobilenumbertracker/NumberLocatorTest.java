/*
 * Opens the number-locator menu from home and checks its three screens: the STD and ISD code
 * lists, which filter as text is typed into their search field, and the mobile-number search. List
 * checks type text, let the main looper run the filter, then compare the adapter's item count and
 * the texts shown below the search field.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator.ISD_Codes_List;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator.STD_Codes_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    private static Activity menu() {
        return Screens.tap(Screens.home(), "Number Locator");
    }

    /** The rows the list holds after typing text into its search field. */
    private static int search(Activity list, String text) {
        ((EditText) list.findViewById(R.id.et_search)).setText(text);
        // Filtering posts to the main thread, so the looper is run before the adapter is read.
        Screens.idle();
        return ((RecyclerView) list.findViewById(R.id.rv_codes)).getAdapter().getItemCount();
    }

    /**
     * The rows are the texts after the search field's own text, which Screens collects as a
     * TextView; the searched text must not also appear earlier on the screen.
     */
    private static List<String> rows(Activity list) {
        List<String> texts = Screens.texts(list);
        return texts.subList(texts.indexOf(((EditText) list.findViewById(R.id.et_search)).getText().toString()) + 1, texts.size());
    }

    @Test
    public void menuOpensEachOfItsScreens() {
        Activity menu = menu();
        assertEquals(STD_Codes_List.class, Screens.tap(menu, "STD Codes").getClass());
        assertEquals(ISD_Codes_List.class, Screens.tap(menu, "ISD Codes").getClass());
        assertEquals(serchuser_activity.class, Screens.tap(menu, "Number Search").getClass());
    }

    @Test
    public void stdListNarrowsByCityOrByCode() {
        Activity list = Screens.tap(menu(), "STD Codes");
        // An empty query lists every code; the list holds more than 20 of them.
        assertTrue(search(list, "") > 20);
        // The filter matches part of a city name regardless of case: "luck" finds only Lucknow.
        assertEquals(1, search(list, "luck"));
        assertEquals(Arrays.asList("Lucknow", "0522"), rows(list));
        assertEquals(1, search(list, "0141"));
        assertEquals(Arrays.asList("Jaipur", "0141"), rows(list));
        assertEquals(0, search(list, "Atlantis"));
    }

    @Test
    public void isdListNarrowsByCountryOrByCode() {
        Activity list = Screens.tap(menu(), "ISD Codes");
        assertTrue(search(list, "") > 20);
        assertEquals(1, search(list, "Nepal"));
        assertEquals(Arrays.asList("Nepal (NP)", "+977"), rows(list));
        // A code matches without its "+": "977" finds Nepal's "+977".
        assertEquals(1, search(list, "977"));
        assertEquals(Arrays.asList("Nepal (NP)", "+977"), rows(list));
    }

    @Test
    public void numberSearchShowsOperatorAndStateOfTheSeries() {
        Activity search = Screens.tap(menu(), "Number Search");
        EditText number = search.findViewById(R.id.et_number);
        TextView result = search.findViewById(R.id.tv_result);

        number.setText("9414012345");
        Screens.tap(search, "Search");
        // The number's series gives both operator and state on two lines.
        assertEquals("Operator : BSNL\nState : Rajasthan", result.getText().toString());

        number.setText("1234567890");
        Screens.tap(search, "Search");
        assertEquals("Number not found", result.getText().toString());
    }

    @Test
    public void numberSearchRefusesAnEmptyField() {
        Activity search = Screens.tap(menu(), "Number Search");
        EditText number = search.findViewById(R.id.et_number);
        // With the field empty, Search sets an error on the field and writes no result.
        Screens.tap(search, "Search");
        assertEquals("Please Enter Mobile Number", number.getError().toString());
        assertFalse(Screens.texts(search).contains("Number not found"));
    }
}
