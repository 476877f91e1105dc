/*
 * Reuses the STD code screen's search box, list and adapter, and overrides only the title, the
 * query and the row label. As a result, the same screen searches the country code table.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator;

import android.text.TextUtils;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CodeDetails;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CodesDatabaseHelper;

import java.util.ArrayList;

/**
 * Countries with their dialling codes, searched by name, or by code when the text is all digits.
 */
public class ISD_Codes_List extends STD_Codes_List {

    @Override
    String getScreenTitle() {
        return "ISD Codes";
    }

    @Override
    ArrayList<CodeDetails> findCodes(String text) {
        // Text made only of digits searches the country code column, and any other text searches
        // the country name column.
        String column = TextUtils.isDigitsOnly(text) ? CodesDatabaseHelper.countryCodeColumn : CodesDatabaseHelper.countryNameColumn;
        // The text is wrapped in % on both sides, so "91" is passed as "%91%".
        return database.queryCountryCodes(column, "%" + text + "%");
    }

    @Override
    String getLabel(CodeDetails codeDetails) {
        // The row shows the country followed by the name field in brackets.
        return codeDetails.country + " (" + codeDetails.name + ")";
    }
}
