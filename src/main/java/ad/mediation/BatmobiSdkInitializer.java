/*
 * Initializes the com.mnt library when the batmobi switch is on. It passes the application
 * context, the app key read from metadata and a config of three ads with a 320x200 creative.
 */
package ad.mediation;

import com.mnt.MntAdConfig;
import com.mnt.MntLib;

public class BatmobiSdkInitializer {
    static Object lock = new Object();

    public static void initialize() {
        if (SdkSwitches.batmobiEnabled) {
            // The lock only keeps concurrent calls from overlapping; each call that passes the
            // switch runs init again.
            synchronized (lock) {
                MntAdConfig mntAdConfig = new MntAdConfig();
                mntAdConfig.setAdsNum(3);
                mntAdConfig.setCreatives(new String[]{"320x200"});
                mntAdConfig.setChannel("200");
                MntLib.init(AppContext.context, MetaData.get("BATMOBI_APPKEY"), mntAdConfig);
            }
        }
    }
}
