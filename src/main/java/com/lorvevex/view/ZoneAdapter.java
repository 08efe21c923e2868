/*
 * Shows the active zones on MainActivity, each row with its country, its zone name and its own
 * analog clock set to that zone. A tap on the row or on either text stores the row's zone as the
 * selection in TimeZonePreferences and sends the refresh broadcast, to which MainActivity answers
 * by moving its main clock and rebuilding the list. A long press asks for confirmation. On yes,
 * the zone's status is set to "0" in TimeZoneDatabase, and only if that succeeds does the row
 * leave the list and MainActivity update its empty view. The context must be a MainActivity for
 * the cast in that removal step.
 */
package com.lorvevex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BroadcastUtils;
import app.db.TimeZoneDatabase;
import app.db.TimeZonePreferences;
import app.model.TimeZoneInfo;

import com.lorvevex.R;
import com.imankur.analogclockview.AnalogClock;

import java.util.List;

public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ZoneViewHolder> {

    private Context context;
    /**
     * This is the list object MainActivity passes in, so removing an item here also shrinks
     * MainActivity's own list.
     */
    public List<TimeZoneInfo> zones;
    private TimeZonePreferences zoneStore;
    private TimeZoneDatabase zoneDatabase;

    public ZoneAdapter(Context context, List<TimeZoneInfo> zones) {

        this.context = context;
        this.zones = zones;
        this.zoneStore = new TimeZonePreferences(this.context);
        zoneDatabase = new TimeZoneDatabase(this.context);
    }

    @Override
    public void onBindViewHolder(ZoneViewHolder holder, int position) {

        TimeZoneInfo zones_bean = zones.get(position);
        holder.countryNameView.setText(zones_bean.getCountryName());
        holder.countryNameView.setVisibility(View.VISIBLE);
        // Underscores become spaces for display only, so "Los_Angeles" shows as "Los Angeles". The
        // row clock gets the raw zone name.
        holder.zoneNameView.setText(zones_bean.getZoneName().replace("_", " "));
        // The clock gets the raw zone name, underscores kept, the same value stored when the row
        // is tapped.
        holder.clockView.setTimeZone(zones.get(position).getZoneName());
    }


    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false takes layout params from the RecyclerView and leaves
        // attaching the view to the recycler.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytimezone, parent, false);
        return new ZoneViewHolder(itemView);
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

    public class ZoneViewHolder extends RecyclerView.ViewHolder {

        public TextView countryNameView;
        public TextView zoneNameView;
        public AnalogClock clockView;

        public ZoneViewHolder(View itemView) {

            super(itemView);
            countryNameView = itemView.findViewById(R.id.tvcountryName);
            zoneNameView = itemView.findViewById(R.id.tvzoneName);
            clockView = itemView.findViewById(R.id.analog_clock);


            // Selected Zone When Click on the Layout
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and the raw zone name is stored so the
                    // broadcast receiver can pass it straight to the main clock.
                    zoneStore.setTimeZone(zones.get(getAdapterPosition()).getZoneName());
                    BroadcastUtils.sendBroadcastFlag(context, "com.softwisdom.VirtualUniversity.REFRESH_SELECT", false);
                    // Redraws this adapter at once; the receiver in MainActivity then replaces it
                    // with a fresh adapter.
                    ZoneAdapter.this.notifyDataSetChanged();    // refresh the list
                }
            });

            // Selected Country Name
            countryNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same selection and broadcast as a tap on the row.
                    zoneStore.setTimeZone(zones.get(getAdapterPosition()).getZoneName());
                    BroadcastUtils.sendBroadcastFlag(context, "com.softwisdom.VirtualUniversity.REFRESH_SELECT", false);
                    ZoneAdapter.this.notifyDataSetChanged();    // refresh the list
                }
            });

            // Selected Zone Name
            zoneNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same selection and broadcast as a tap on the row.
                    zoneStore.setTimeZone(zones.get(getAdapterPosition()).getZoneName());
                    BroadcastUtils.sendBroadcastFlag(context, "com.softwisdom.VirtualUniversity.REFRESH_SELECT", false);
                    ZoneAdapter.this.notifyDataSetChanged();    // refresh the list
                }
            });

            // Remove Item when Press long time on layout
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // setCancelable(true) lets back or a tap outside dismiss the dialog without
                    // any change.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(R.string.sure_message);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The position is read when yes is pressed, not when the long press
                            // began. The database comes first, then the list, then the redraw.
                            // Example: with one row left, a successful update empties the list,
                            // and updateEmptyState hides the recycler and shows the empty text.
                            if (zoneDatabase.updateTimeZoneStatus(zones.get(getAdapterPosition()).getTimezoneId(), "0")) {
                                // TimeZoneInfo Updated Successfully now remove from list and then refresh list.
                                zones.remove(getAdapterPosition());
                                ZoneAdapter.this.notifyDataSetChanged();
                                ((MainActivity) context).updateEmptyState();
                            }
                            // Closes the dialog whether or not the update succeeded; on failure
                            // the row stays in place.
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Handled, so lifting the finger doesn't also fire the tap.
                    return true;
                }
            });

            // Remove Item when Press long time on Country Name layout
            countryNameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Remove Item when Press long time on layout
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // Same confirmation dialog as the row's long press.
                    alertDialogBuilder.setMessage(R.string.sure_message);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Same order as the row handler: database first, then the list, the
                            // redraw and the empty-state check.
                            if (zoneDatabase.updateTimeZoneStatus(zones.get(getAdapterPosition()).getTimezoneId(), "0")) {
                                // TimeZoneInfo Updated Successfully now remove from list and then refresh list.
                                zones.remove(getAdapterPosition());
                                ZoneAdapter.this.notifyDataSetChanged();
                                ((MainActivity) context).updateEmptyState();
                            }
                            // Closes the dialog in both outcomes; a failed update leaves the row
                            // shown.
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Consumes the long press, as the row handler does.
                    return true;
                }
            });

            // Remove Item when Press long time on Zone Name layout
            zoneNameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Remove Item when Press long time on layout
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // Same confirmation dialog as the row's long press.
                    alertDialogBuilder.setMessage(R.string.sure_message);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Same database-first removal as the row and country handlers, tied to
                            // the position at the moment yes is pressed.
                            if (zoneDatabase.updateTimeZoneStatus(zones.get(getAdapterPosition()).getTimezoneId(), "0")) {
                                // TimeZoneInfo Updated Successfully now remove from list and then refresh list.
                                zones.remove(getAdapterPosition());
                                ZoneAdapter.this.notifyDataSetChanged();
                                ((MainActivity) context).updateEmptyState();
                            }
                            // Closes the dialog in both outcomes; a failed update leaves the row
                            // shown.
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Consumes the long press, so no tap follows and the selection does not
                    // change.
                    return true;
                }
            });
        }
    }
}
