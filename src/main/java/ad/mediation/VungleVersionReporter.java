/*
 * Passes the SDK's reported version string, a fixed version string and the name vungle to the
 * shared version logger.
 */
package ad.mediation;

import com.vungle.sdk.VunglePub;

public class VungleVersionReporter {
    public static void reportVersion() {
        AdapterBase.logVersion(VunglePub.getVersionString(), "VungleDroid/4.0.3", "vungle");
    }
}
