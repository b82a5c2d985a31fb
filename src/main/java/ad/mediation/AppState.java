/*
 * Static current Activity, set by the host for the adapters that need one.
 */
package ad.mediation;

import android.app.Activity;

public class AppState {
    public static Activity activity;
}
