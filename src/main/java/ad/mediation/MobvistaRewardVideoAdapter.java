/*
 * Wraps the Mobvista reward video handler. load reads the unit id from adData.adId; on first use
 * it builds the handler, registers a connectivity receiver and attaches a
 * MobvistaRewardVideoListener, and then it loads. The listener drives ready and loading, and
 * showVideo plays with the configured reward item or with a fixed pair of arguments. onDestroy
 * unregisters the receiver.
 */
package ad.mediation;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;
import com.mobvista.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaRewardVideoAdapter extends RewardVideoAdapterBase {

    private static MobvistaRewardVideoAdapter instance = new MobvistaRewardVideoAdapter();

    public static MobvistaRewardVideoAdapter getInstance() {
        if (instance == null)
            instance = new MobvistaRewardVideoAdapter();
        return instance;
    }

    private String placementId;
    private MVRewardVideoHandler rewardVideoHandler;
    private NetStateOnReceive netStateReceiver;
    boolean loading;

    private MobvistaRewardVideoAdapter() {
    }

    @Override
    public void showVideo() {

        // Needs a prior load, since that is where the handler is created; without a reward item
        // id, the fixed two-argument form is used.
        if (!TextUtils.isEmpty(AdKeys.rewardItemId)) {
            rewardVideoHandler.show(AdKeys.rewardItemId);
        } else {
            rewardVideoHandler.show("Virtual Item", "1");
        }



    }

    @Override
    public void load(AdData data) {
        super.load(data);
        if (!isEnabled())
            return;
        // Checked after isEnabled, so a disabled adapter returns before it; a load that is running
        // makes this call return.
        if (loading)
            return;
        // With "x_123" the placement becomes "123"; any other number of underscore-separated parts
        // stops the load with no callback, and an empty id keeps the previous placement.
        if (!TextUtils.isEmpty(data.adId)) {
            String[] split = data.adId.split("_");
            if (split.length != 2)
                return;
            placementId = split[1];
        }
        callback.onAdInit(data, placementId);
        loadAd();

    }

    private void loadAd() {
        loading = true;
        if (rewardVideoHandler == null) {
            // Sets the library's IS_DOWANLOAD_FINSH_PLAY flag once, before the handler is created.
            MobVistaConstans.IS_DOWANLOAD_FINSH_PLAY = true;
            // Built with the current activity and the first placement id, and reused by every
            // later load.
            rewardVideoHandler = new MVRewardVideoHandler(AppState.activity, placementId);
            netStateReceiver = new NetStateOnReceive();
            IntentFilter filter = new IntentFilter();
            // The receiver is a NetStateOnReceive from the library, listening for connectivity
            // changes.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, which outlives the activity, so onDestroy can
            // unregister it from whichever activity is current then.
            AppState.activity.getApplicationContext().registerReceiver(netStateReceiver, filter);
            rewardVideoHandler.setRewardVideoListener(createListener());
        }
        rewardVideoHandler.load();
        callback.onAdStartLoad(adData);
    }

    private RewardVideoListener createListener() {
        return new MobvistaRewardVideoListener(this);
    }

    @Override
    public boolean isReady() {
        // The listener's flag and the handler's own check must both be true.
        return ready && rewardVideoHandler.isReady();
    }

    @Override
    public String getPlatformName() {
        return "mobvista";
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Only a receiver still registered is unregistered, so destroy without a load, or twice, is safe.
        if (netStateReceiver != null)
            AppState.activity.getApplicationContext().unregisterReceiver(netStateReceiver);
        netStateReceiver = null;
    }
}
