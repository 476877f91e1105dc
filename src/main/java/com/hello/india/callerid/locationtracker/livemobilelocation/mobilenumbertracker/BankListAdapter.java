/*
 * Supplies rows for a RecyclerView: the row count is the size of the names list, each row's label
 * is a fixed string chosen by its position, and tapping a row opens chechkSimAllInfo_activity with
 * the string at that position in names under the extra key "namee". After starting that screen,
 * the click handler casts the host Activity to activity_card_list_name and asks it to show an
 * interstitial ad, so the adapter must be created with an activity of that type.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
    public final Activity activity;
    public List<String> names;

    public BankListAdapter(Activity activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    @Override
    public long getItemId(int i) {
        // The ID is just the position, so the same string gets a different ID if the list is
        // reordered.
        return i;
    }

    class BankViewHolder extends RecyclerView.ViewHolder {
        public ImageView bankImage;
        public TextView nameText;
        public LinearLayout rootLayout;
        public LinearLayout innerLayout;

        BankViewHolder(View v) {
            super(v);
            this.nameText = v.findViewById(R.id.name);
            this.bankImage = v.findViewById(R.id.imagebank);
            this.rootLayout = v.findViewById(R.id.rl_main);
            this.innerLayout = v.findViewById(R.id.ll_mainn);
        }
    }


    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // the layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_adapter, parent, false);


        return new BankViewHolder(v);
    }


    @Override
    public void onBindViewHolder(BankListAdapter.BankViewHolder holder, final int position) {

        // The listener is rebuilt on each bind and reads names at the position captured at that
        // bind.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(activity, chechkSimAllInfo_activity.class);
                intent.putExtra("namee", names.get(position));
                activity.startActivity(intent);
                ((activity_card_list_name) activity).showInterstitialAd();
            }
        });

        // A marquee, if the layout sets one, only scrolls while the TextView is selected.
        holder.nameText.setSelected(true);
        // Labels come from the position, not from names; a position past 7 keeps whatever text the
        // row already had.
        switch (position) {
            case 0:
                holder.nameText.setText("Aircel");
                break;
            case 1:
                holder.nameText.setText("Airtel");
                break;
            case 2:
                holder.nameText.setText("BSNL");
                break;
            case 3:
                holder.nameText.setText("Idea");
                break;
            case 4:
                holder.nameText.setText("Jio");
                break;
            case 5:
                holder.nameText.setText("Reliance");
                break;
            case 6:
                holder.nameText.setText("Tata Docomo");
                break;
            case 7:
                holder.nameText.setText("Vodafone");
                break;
        }
    }
}
