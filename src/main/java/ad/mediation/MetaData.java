package ad.mediation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaData {
    /**
     * The value of the manifest's application meta-data key as a string, or null when absent.
     */
    public static String get(String key) {
        // Only a missing package is caught; AppContext.context must already be set.
        try {
            Context context = AppContext.context;
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Values of any type come back in string form, for example the integer 42 as "42".
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
