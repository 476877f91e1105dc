/*
 * Shows one bank's name, balance-enquiry number and customer-care number, all taken from the
 * Intent extras that BankAdapter puts when a bank is tapped. Tapping either number's row opens the
 * phone dialer with that number. ACTION_DIAL only fills in the dialer, so no call is placed until
 * the user confirms it.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.PreferenceHelper;

public class CheckBankBalance_activity extends AppCompatActivity {
    Context activityContext;
    LinearLayout checkBalanceLayout;
    LinearLayout checkCustomerLayout;
    TextView customerView;
    TextView balanceView;
    ImageView backButton;
    TextView messageText, titleText;
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The back button and system back both end in the default back handling, which finishes this
     * screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bank_balance_activity);
        this.activityContext = this;
        new PreferenceHelper(this);
        this.messageText = findViewById(R.id.text);
        this.checkBalanceLayout = findViewById(R.id.checkBalance);
        this.checkCustomerLayout = findViewById(R.id.checkCustomer);
        this.titleText = findViewById(R.id.textView);
        // Selected state lets a long bank name scroll as a marquee.
        this.titleText.setSelected(true);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CheckBankBalance_activity.this.onBackPressed();
            }
        });
        // The keys must match those BankAdapter writes: enquiry, customer and bankName.
        final String inquiry = getIntent().getStringExtra("enquiry");
        final String care = getIntent().getStringExtra("customer");
        String bankName = getIntent().getStringExtra("bankName");
        this.titleText.setText(bankName);
        this.balanceView = findViewById(R.id.balanceNumber);
        this.customerView = findViewById(R.id.customerNumber);
        // A missing extra leaves the layout's own text in place instead of clearing it.
        if (inquiry != null) {
            this.balanceView.setText(inquiry);
        }
        if (care != null) {
            this.customerView.setText(care);
        }
        // The listeners capture the numbers read above, so the dialed number is fixed at onCreate.
        // Each one opens the dialer with a tel: URI built from the raw string.
        this.checkBalanceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CheckBankBalance_activity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + inquiry)));
            }
        });
        this.checkCustomerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CheckBankBalance_activity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + care)));
            }
        });
    }
}
