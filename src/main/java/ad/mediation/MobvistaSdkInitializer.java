/*
 * Initializes the Mobvista SDK with the app id from AdKeys and the app key from metadata, and logs
 * the app id before init.
 */
package ad.mediation;

import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.Map;

public class MobvistaSdkInitializer {
    static Object lock = new Object();

    public static void initialize() {
        if (SdkSwitches.mobvistaInitialized)
            return;
        synchronized (lock) {
            // Set to false before the SDK object is fetched and initialized.
            MobVistaConstans.INIT_UA_IN = false;
            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            // The configuration map is built from the id and the key, and init then runs with the
            // application context.
            Map<String, String> map = sdk.getMVConfigurationMap(AdKeys.mobvistaAppId, MetaData.get("MobVista_AppKey"));
            EwLog.log("mobvista", "all", "mobvistaAppId = " + AdKeys.mobvistaAppId);
            sdk.init(map, AppContext.context);
        }
    }
}
