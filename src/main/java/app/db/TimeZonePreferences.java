/*
 * Stores one time zone string in the private preferences file TimeZonePreference through a single
 * editor created at construction. Each write commits synchronously, and reading before any write
 * gives an empty string.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeZonePreferences {
    Context context;
    SharedPreferences preferences;
    int mode = Context.MODE_PRIVATE;
    SharedPreferences.Editor editor;
    private static String timeZoneKey = "time_zone";


    public TimeZonePreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("TimeZonePreference", this.mode);
        editor = preferences.edit();
    }

    /**
     * Removes every key in this preferences file, not just the time zone.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public String getTimeZone() {
        return preferences.getString(timeZoneKey, "");
    }

    public void setTimeZone(String timeZone) {
        editor.putString(timeZoneKey, timeZone);
        editor.commit();
    }
}
