/*
 * Shows every time zone as a row with its zone name, grouped under country headers, and an icon
 * for its status: the add icon for "0" and the done icon for any other value. Tapping the icon
 * flips the status in TimeZoneDatabase first, and changes the in-memory item only if the write
 * succeeds. Tapping a zone name stores that zone in TimeZonePreferences as the selection and opens
 * MainActivity with the country and zone name as extras. getFilter gives this same list and
 * adapter to a TimeZoneFilter for search.
 */
package com.lorvevex.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.TimeZoneDatabase;
import app.db.TimeZoneFilter;
import app.db.TimeZonePreferences;
import app.model.TimeZoneInfo;

import com.lorvevex.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {

    private Context context;
    /**
     * Binding and both click handlers look up items here by adapter position, and getFilter hands
     * the filter this list.
     */
    public List<TimeZoneInfo> zones;
    private TimeZonePreferences zoneStore;
    /**
     * Created on the first getFilter call and reused afterwards, so every search goes through one
     * filter instance.
     */
    TimeZoneFilter filter;
    private TimeZoneDatabase zoneDatabase;

    public CountryAdapter(Context context, List<TimeZoneInfo> zones) {

        this.context = context;
        this.zones = zones;
        this.zoneStore = new TimeZonePreferences(this.context);
        zoneDatabase = new TimeZoneDatabase(this.context);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {

        TimeZoneInfo zones_bean = zones.get(position);

        // A header shows only where the country differs from the row above, so it groups
        // neighbouring rows only. Example: rows India/Kolkata, US/New_York, US/Chicago show a
        // header on rows 0 and 1 and hide it on row 2.
        if (position == 0) {
            holder.countryNameView.setText(zones_bean.getCountryName());
            holder.countryNameView.setVisibility(View.VISIBLE);
            // Underscores become spaces for display only; the click handler below still uses the
            // raw name.
            holder.zoneNameView.setText(zones_bean.getZoneName().replace("_", " "));

        } else if (!zones.get(position - 1).getCountryName().equals(zones_bean.getCountryName())) {
            holder.countryNameView.setText(zones_bean.getCountryName());
            holder.countryNameView.setVisibility(View.VISIBLE);
            holder.zoneNameView.setText(zones_bean.getZoneName().replace("_", " "));
        } else {
            holder.countryNameView.setText(zones_bean.getCountryName());
            // Each branch sets visibility explicitly, so a recycled holder never keeps the
            // previous row's header state.
            holder.countryNameView.setVisibility(View.GONE);
            holder.zoneNameView.setText(zones_bean.getZoneName().replace("_", " "));
        }

        // The icon is chosen on every bind, so after the toggle below calls notifyDataSetChanged
        // the icon shows the new status.
        if (zones_bean.getTimezoneStatus().equals("0")) {
            holder.flagView.setBackgroundResource(R.drawable.ic_add);
        } else {
            holder.flagView.setBackgroundResource(R.drawable.ic_done);
        }
    }

    @Override
    public TimeZoneFilter getFilter() {

        if (filter == null) {
            filter = new TimeZoneFilter(zones, this);
        }
        return filter;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timezone, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty instead of throwing.
        if (zones != null && zones.size() > 0) {
            return zones.size();
        } else {
            return 0;
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView countryNameView;
        public ImageView flagView;
        public TextView zoneNameView;

        public CountryViewHolder(View itemView) {

            super(itemView);
            countryNameView = itemView.findViewById(R.id.tvcountryName);
            zoneNameView = itemView.findViewById(R.id.tvzoneName);
            flagView = itemView.findViewById(R.id.fab);


            // Toggle the zone's status between "0" and "1"
            flagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens. "0" becomes "1" and any other
                    // value becomes "0", so a status of "1" flips to "0".
                    String status = zones.get(getAdapterPosition()).getTimezoneStatus();
                    if (status.equals("0")) {
                        status = "1";
                    } else {
                        status = "0";
                    }

                    // The database write comes first. Only when it reports success is the item
                    // changed and the whole list redrawn, so the icon never shows a status the
                    // database did not take.
                    if (zoneDatabase.updateTimeZoneStatus(zones.get(getAdapterPosition()).getTimezoneId(), status)) {
                        zones.get(getAdapterPosition()).setTimezoneStatus(status);
                        CountryAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            // Selected Zone name When Click on the Layout

            zoneNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The raw zone name, with underscores, is stored and sent, not the spaced text
                    // shown in the row.
                    zoneStore.setTimeZone(zones.get(getAdapterPosition()).getZoneName());

                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("getCountryName", zones.get(getAdapterPosition()).getCountryName());
                    intent.putExtra("getZoneName", zones.get(getAdapterPosition()).getZoneName());
                    context.startActivity(intent);

                }
            });
        }
    }
}
