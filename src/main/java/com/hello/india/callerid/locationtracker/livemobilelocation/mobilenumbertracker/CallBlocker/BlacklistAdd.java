/*
 * Screen that blocks one number. It checks that both fields are filled, then passes them to
 * BlacklistStore.add and reports the outcome in a toast before finishing. The store's database is
 * opened in onResume and closed in onPause, so it is usable only while the screen is in the
 * foreground. That covers every button click. Typing ten or more characters into the number field
 * hides the soft keyboard.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

public class BlacklistAdd extends AppCompatActivity {
    AppCompatEditText numberInput;
    public BlacklistStore blacklistStore;
    AppCompatEditText nameInput;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView or the call fails.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blacklist_add);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        numberInput = findViewById(R.id.blacklistInputNumber);

        nameInput = findViewById(R.id.blacklistInputNumberName);
        View back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through the same path as the system back button.
                BlacklistAdd.this.onBackPressed();
            }
        });
        // Only constructed here; onResume opens it after onCreate, so the database exists before
        // any click can reach add.
        blacklistStore = new BlacklistStore(this);
        ImageView btnInsert = findViewById(R.id.btnBlacklistInputInsert);
        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked first. When it is empty, the error is shown, focus moves
                // to the field, the field shakes, and the name field is not checked.
                if (numberInput.length() < 1) {
                    numberInput.setError("Please Enter Phone Number");
                    numberInput.requestFocus();
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    numberInput.startAnimation(shake); // starts animation
                    return;
                }
                if (nameInput.length() < 1) {
                    nameInput.setError("Please Enter Caller Name");
                    nameInput.requestFocus();
                    Animation sh = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    nameInput.startAnimation(sh); // starts animation
                    return;
                }
                try {
                    String num = String.valueOf(numberInput.getText());
                    String name = String.valueOf(nameInput.getText());
                    // add returns 0 when the system blocked-number provider rejects the number,
                    // and -1 when the local insert fails, for example on the UNIQUE PhoneNumber
                    // conflict. Otherwise it returns the new row id.
                    long id = blacklistStore.add(num, name);
                    if (id > 0) {
                        Toast.makeText(BlacklistAdd.this, numberInput.getText() + " " + getString(R.string.blocked), Toast.LENGTH_LONG).show();
                        // Only a successful add reports RESULT_OK; the other branch finishes with
                        // the default cancelled result.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(BlacklistAdd.this, numberInput.getText() + " " + getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }catch (Exception e){
                    // The system blocked-number provider throws for apps not allowed to use it,
                    // for example when the app is not the default dialer. That exception lands
                    // here, and the screen stays open.
                    Toast.makeText(BlacklistAdd.this, "Seclect Dialer in Mobile Number Tracker", Toast.LENGTH_SHORT).show();
                }
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, so once the text is 10 or more characters long, each
                // further keystroke hides the keyboard again.
                if (editable.length() >= 10) {
                    BlacklistAdd.hideKeyboard(BlacklistAdd.this);
                }
            }
        });

    }
    /**
     * Static and takes any Activity, so other screens can call it too.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the database while the screen is hidden; onResume reopens it with a fresh helper.
        this.blacklistStore.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.blacklistStore.open();
    }
}
