/*
 * Writes debug lines under the tag EwLog, in the form name_type: msg.
 */
package ad.mediation;

import android.util.Log;

public class EwLog {
    public static void log(String name, String type, String msg) {
        Log.d("EwLog", name + "_" + type + ": " + msg);
    }
}
