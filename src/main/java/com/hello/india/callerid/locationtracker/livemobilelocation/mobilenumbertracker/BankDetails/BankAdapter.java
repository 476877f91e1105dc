/*
 * Shows the bank list as rows of names, one per BankItem, and turns a tap on a row into a launch
 * of the balance screen. The adapter holds the list object it is given, so it shows whatever the
 * owning activity loaded. Each click puts the tapped item's name and both numbers into Intent
 * extras, starts CheckBankBalance_activity, then asks the owning Bank_listActivity to show its
 * interstitial ad.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
    private final Activity activity;

    private List<BankItem> banks;

    public BankAdapter(Activity activity, List<BankItem> banks) {
        this.activity = activity;
        this.banks = banks;
    }

    /**
     * Ids are just positions, so an item's id changes if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        return this.banks.size();
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ImageView bankImageView;

        BankViewHolder(View v) {
            super(v);
            this.nameView = v.findViewById(R.id.name);
            this.bankImageView = v.findViewById(R.id.imagebank);
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_adapter2, parent, false));
    }

    public void onBindViewHolder(BankViewHolder vh, final int position) {
        // The click handler uses the position captured at bind time.
        // Selected state enables marquee scrolling of long bank names.
        vh.nameView.setSelected(true);
        vh.nameView.setText(this.banks.get(position).bankName);
        vh.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(BankAdapter.this.activity, CheckBankBalance_activity.class);
                intent.putExtra("pos", position);
                intent.putExtra("enquiry", BankAdapter.this.banks.get(position).enquiry);
                intent.putExtra("customer", BankAdapter.this.banks.get(position).customer);
                intent.putExtra("bankName", BankAdapter.this.banks.get(position).bankName);
                // The cast below requires the constructor's activity to be a Bank_listActivity,
                // and the interstitial is requested only after startActivity has been called for
                // the detail screen.
                BankAdapter.this.activity.startActivity(intent);
                ((Bank_listActivity) BankAdapter.this.activity).showInterstitialAd();
            }
        });
    }
}
