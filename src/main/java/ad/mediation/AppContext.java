/*
 * Static Context that the host must set before the adapters or MetaData use it.
 */
package ad.mediation;

import android.content.Context;

public class AppContext {
    public static Context context;
}
