/*
 * Reads a typed mobile number, takes its first four characters and looks them up in
 * MobileNumberDatabaseHelper. It shows the operator and state of the first match, or a not-found
 * message. The search button calls search, and empty input gets a field error instead of a query.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Number search: shows the operator and state of a mobile number's four-digit series.
 */
public class serchuser_activity extends AppCompatActivity {
    EditText numberInput;
    TextView resultText;
    MobileNumberDatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serchuser);
        numberInput = findViewById(R.id.et_number);
        resultText = findViewById(R.id.tv_result);
        database = new MobileNumberDatabaseHelper(this);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    void search() {
        String number = numberInput.getText().toString().trim();
        // Input that is only spaces is empty after trim and is refused here.
        if (number.isEmpty()) {
            numberInput.setError("Please Enter Mobile Number");
            return;
        }
        // Math.min keeps substring within range for short input: "98" queries "98", and
        // "9810012345" queries "9810".
        ArrayList<IsdCode> found = database.queryByNumber(number.substring(0, Math.min(4, number.length())));
        if (found.isEmpty()) {
            resultText.setText("Number not found");
        } else {
            // When several records match the series, only the first is shown.
            resultText.setText("Operator : " + found.get(0).operator + "\nState : " + found.get(0).state);
        }
    }
}
