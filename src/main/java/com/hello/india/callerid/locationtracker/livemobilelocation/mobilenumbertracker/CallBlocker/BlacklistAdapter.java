/*
 * Shows the rows of a cursor over the local blocked-number table as list items, such as the cursor
 * from BlacklistStore.queryAll, which has PhoneNumber and CallerName columns. For each row,
 * getView moves the shared cursor to the row's position, reuses or inflates a row layout, and
 * fills it through a ViewHolder. The avatar background is picked from the number's last character
 * with CallerHelper.toT9Digit. The caller name line is shown only when the name is not empty.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.CallBlocker;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

public class BlacklistAdapter extends BaseAdapter {
    public ImageView imageSelector;
    public CheckBox checkBox;
    private Context context;
    private Cursor cursor;

    BlacklistAdapter(Context context, Cursor c) {
        this.context = context;
        this.cursor = c;
    }

    @Override
    public int getCount() {
        return this.cursor.getCount();
    }

    /**
     * Always returns null, so items can't be fetched through the adapter; callers read row data
     * from the cursor instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The cursor is shared by all rows, so it has to be moved to this row before any column is
        // read.
        cursor.moveToPosition(position);
        ViewHolder holder;

        if (convertView == null) {

                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blacklist_item, parent, false);
                holder = new ViewHolder();
                // These public fields are overwritten on every inflation, so they point at the
                // views of the most recently inflated row only.
                imageSelector = convertView.findViewById(R.id.imgSelecter);
                checkBox = convertView.findViewById(R.id.checkkk);

                holder.numberView = convertView.findViewById(R.id.blacklistNumber);
                holder.callerNameView = convertView.findViewById(R.id.blacklistCallerName);
                holder.avatarView = convertView.findViewById(R.id.textAvatar);

                convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CallerHelper helper = new CallerHelper();

        // Any exception here leaves the row partly bound, and a recycled view keeps the previous
        // row's text.
        try {
            String number = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
            holder.numberView.setText(number);

            // The last character picks the drawable: "98765" ends in '5', which gives 5 and the
            // drawable "round_5". An empty number makes charAt(-1) throw, which the catch below
            // absorbs.
            int num = helper.toT9Digit(String.valueOf(number.charAt(number.length() - 1)));
            Resources res = context.getResources();

            holder.avatarView.setBackgroundResource(res.getIdentifier("round_" + num, "drawable", context.getPackageName()));

            String callerName = cursor.getString(cursor.getColumnIndexOrThrow("CallerName"));
            // A null CallerName throws here and is absorbed. An empty name hides the name view and
            // pads the number's top by 8dp converted to pixels.
            if (callerName.length() > 0) {
                holder.callerNameView.setVisibility(View.VISIBLE);
                holder.callerNameView.setText(callerName);
                holder.numberView.setPadding(0, 0, 0, 0);
            } else {
                holder.callerNameView.setVisibility(View.GONE);
                holder.numberView.setPadding(0, helper.getDefaultPadding(context), 0, 0);
            }
        } catch (Exception ignored) {
        }
        return convertView;
    }

    class ViewHolder {
        ImageView avatarView;
        TextView numberView;
        TextView callerNameView;
    }
}
