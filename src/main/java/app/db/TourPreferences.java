/*
 * Keeps one boolean in the private preferences file TakeTourPreference; it reads false until
 * setTourShown stores a value, which commit writes to disk before returning.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;

public class TourPreferences {
    Context context;
    SharedPreferences preferences;
    int mode = Context.MODE_PRIVATE;
    SharedPreferences.Editor editor;
    private static String tourKey = "isTour";
    public TourPreferences(Context context){
        this.context=context;
        preferences=this.context.getSharedPreferences("TakeTourPreference",this.mode);
        editor=preferences.edit();
    }
    public boolean isTourShown(){
        return preferences.getBoolean(tourKey,false);
    }
    public void  setTourShown(boolean isTourShown){
        editor.putBoolean(tourKey,isTourShown);
        editor.commit();
    }
}
