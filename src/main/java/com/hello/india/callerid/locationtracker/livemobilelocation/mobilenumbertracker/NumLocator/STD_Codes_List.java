/*
 * Lists STD codes from CodesDatabaseHelper in a RecyclerView and filters them again each time the
 * search box changes. onCreate sets the title, shows the list for an empty search, then listens
 * for edits. Each edit passes the trimmed text to showCodes, which runs findCodes and installs a
 * new CodesAdapter. getScreenTitle, findCodes and getLabel are package-private hooks that a
 * subclass overrides to reuse this screen for another table.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.NumLocator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CodeDetails;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CodesDatabaseHelper;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.ArrayList;

/**
 * Indian cities with their STD codes. Typing narrows the list to cities containing the text, or
 * to codes containing it when the text is all digits.
 */
public class STD_Codes_List extends AppCompatActivity {
    CodesDatabaseHelper database;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codes_list);
        ((TextView) findViewById(R.id.textView)).setText(getScreenTitle());
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must be created before the first showCodes call, because findCodes queries it.
        database = new CodesDatabaseHelper(this);
        recyclerView = findViewById(R.id.rv_codes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fills the list before any typing; the empty text is passed to the query as "%%".
        showCodes("");
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so that surrounding spaces don't defeat the digits-only test; " 044 "
                // becomes "044" and searches the code column.
                showCodes(editable.toString().trim());
            }
        });
    }

    String getScreenTitle() {
        return "STD Codes";
    }

    ArrayList<CodeDetails> findCodes(String text) {
        // Digits choose the code column and other text chooses the city column; "044" is passed as
        // "%044%" and "Pune" as "%Pune%".
        String column = TextUtils.isDigitsOnly(text) ? CodesDatabaseHelper.codeColumn : CodesDatabaseHelper.cityColumn;
        return database.queryStdCodes(column, "%" + text + "%");
    }

    String getLabel(CodeDetails codeDetails) {
        return codeDetails.name;
    }

    void showCodes(String text) {
        // Every call builds a new adapter instead of updating the old one. Because text-change
        // callbacks run on the main thread, the query also runs there.
        recyclerView.setAdapter(new CodesAdapter(findCodes(text)));
    }

    /**
     * An inner, non-static class so that binding can call the activity's getLabel; a subclass can
     * therefore change the row text without a new adapter.
     */
    class CodesAdapter extends RecyclerView.Adapter<CodesAdapter.CodeViewHolder> {
        private final ArrayList<CodeDetails> codes;

        CodesAdapter(ArrayList<CodeDetails> codes) {
            this.codes = codes;
        }

        @Override
        public CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_adapter1, parent, false));
        }

        @Override
        public void onBindViewHolder(CodeViewHolder holder, int position) {
            // The name cell comes from the overridable getLabel, while the code cell always shows
            // the record's code.
            holder.nameView.setText(getLabel(codes.get(position)));
            holder.codeView.setText(codes.get(position).code);
        }

        @Override
        public int getItemCount() {
            return codes.size();
        }

        class CodeViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, codeView;

            CodeViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.name);
                codeView = view.findViewById(R.id.code);
            }
        }
    }
}
