package ad.mediation;

import android.app.Activity;
import android.util.Log;

/**
 * Base of every adapter; callback is AdEvents.callback, inherited.
 */
public abstract class AdapterBase extends AdEvents {
    protected AdData adData;
    protected boolean ready;
    protected boolean enabled = true;

    /**
     * Only stores the data; any reports and SDK calls come from subclasses.
     */
    public void load(AdData adData) {
        this.adData = adData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * It may stay false until the main looper runs what load posted.
     */
    public abstract boolean isReady();

    public abstract String getPlatformName();

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Logs the SDK's version beside the one the adapter was written for, as a warning when they differ.
     */
    public static void logVersion(String sdkVersion, String expected, String platform) {
        String msg = "sdk version " + sdkVersion + ", expected " + expected;
        // expected must not be null. A null sdkVersion takes the warning branch.
        if (expected.equals(sdkVersion))
            Log.i(platform, msg);
        else
            Log.w(platform, msg);
    }
}
