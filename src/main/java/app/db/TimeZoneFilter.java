/*
 * Filters a fixed list of time zones for a CountryAdapter by a case-insensitive substring match on
 * zone or country name, then swaps the adapter's list and refreshes it. The original list is never
 * modified, so clearing the text restores every entry.
 */
package app.db;

import android.widget.Filter;

import app.model.TimeZoneInfo;
import com.lorvevex.view.CountryAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFilter extends Filter {
    CountryAdapter adapter;
    List<TimeZoneInfo> zones;
    public TimeZoneFilter(List<TimeZoneInfo> zones, CountryAdapter adapter) {
        this.adapter=adapter;
        this.zones=zones;
    }
    //Invoked in a worker thread to filter the data according to the constraint.
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results=new FilterResults();
        // A null or empty constraint returns the original list itself rather than a copy.
        if(constraint!=null && constraint.length()>0){
            //CHANGE TO UPPER
            constraint=constraint.toString().toUpperCase();
            //STORE OUR FILTERED DATA
            List<TimeZoneInfo> filteredZones= new ArrayList<>();
            for (int i = 0; i<zones.size(); i++){
                //CHECK
                if (zones.get(i).getZoneName().toUpperCase().contains(constraint)||zones.get(i).getCountryName().toUpperCase().contains(constraint)){
                    filteredZones.add(zones.get(i));
                }
            }
            results.count=filteredZones.size();
            results.values=filteredZones;
        }else {
            results.count=zones.size();
            results.values=zones;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter now points at either the filtered copy or the original list.
        adapter.zones= (List<TimeZoneInfo>) results.values;
        //REFRESH
        adapter.notifyDataSetChanged();
    }
}
