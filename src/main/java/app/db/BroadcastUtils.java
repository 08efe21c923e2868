/*
 * Sends a system broadcast for the given action, carrying one boolean extra named flag for
 * receivers of that action.
 */
package app.db;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtils {
    public static void sendBroadcastFlag(Context context, String action, boolean flag) {
        Intent sendIntent = new Intent(action);
        sendIntent.putExtra("flag", flag);
        context.sendBroadcast(sendIntent);
    }
}
