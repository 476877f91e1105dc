/*
 * Turns a list of AppItem into fixed-size RecyclerView cells. onCreateViewHolder inflates one cell
 * and gives it the width and height passed to the constructor. onBindViewHolder writes the item's
 * name and sets a click that opens the item's link with an ACTION_VIEW intent started from the
 * stored context.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * Grid cells of width x height pixels, each an icon and an app's name; a tap opens its link.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
    private final Context context;
    /**
     * Kept by reference; getItemCount and each bind read this same list, so the adapter sees the
     * list as it is at that moment.
     */
    private final ArrayList<AppItem> apps;
    private final int width, height;

    public AppGridAdapter(Context context, ArrayList<AppItem> apps, int width, int height) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.height = height;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.s_item_app, parent, false);
        // Replaces the layout params from inflate, so every cell is exactly width by height pixels
        // whatever the layout file says; with 300 and 360 each cell is 300 by 360.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Final so the anonymous listener can capture it; each bind sets a new listener, so a
        // recycled cell opens the link of the item it now shows.
        final AppItem app = apps.get(position);
        holder.nameText.setText(app.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        AppViewHolder(View view) {
            super(view);
            // Looked up once per holder rather than on every bind.
            nameText = view.findViewById(R.id.app_name);
        }
    }
}
