/*
 * Wraps the Mobvista interstitial handler. load takes the unit id from adData.adId, builds the
 * handler and its listener on first use, and preloads. MobvistaInterstitialListener sets ready and
 * loading from the results, and showAd plays only when the adapter is ready.
 */
package ad.mediation;

import android.text.TextUtils;

import com.ew.sdk.plugin.AdType;
import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;

import java.util.HashMap;

public class MobvistaInterstitialAdapter extends InterstitialAdapterBase {
    private static MobvistaInterstitialAdapter instance = new MobvistaInterstitialAdapter();

    public static MobvistaInterstitialAdapter getInstance() {
        if (instance == null)
            instance = new MobvistaInterstitialAdapter();
        return instance;
    }

    private String placementId;
    private MVInterstitialHandler interstitialHandler;
    boolean loading;

    @Override
    public void load(AdData data) {
        super.load(data);
        // A load that is already running makes this call return, so repeated calls start a single
        // preload.
        if (loading)
            return;
        if (data == null) {
            // The null case is reported under a new video-type AdData, because there is no data to
            // report it with.
            callback.onAdError(new AdData(getPlatformName(), AdType.TYPE_VIDEO), "adData is null!", null);
            return;
        }
        if (!isEnabled()) return;
        // An id such as "x_123" gives the placement "123"; an id with no underscore or with more
        // than one stops the load with no callback. An empty id keeps the previous placement.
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
        // The handler is built once, with the first placement id, and later loads reuse it even if
        // the id changes.
        if (interstitialHandler == null) {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("unit_id", placementId);
            interstitialHandler = new MVInterstitialHandler(AppContext.context, properties);
            interstitialHandler.setInterstitialListener(createListener());

        }
        interstitialHandler.preload();
        callback.onAdStartLoad(adData);
    }

    private InterstitialListener createListener() {
        return new MobvistaInterstitialListener(this);
    }

    @Override
    public void showAd(String type) {

        // Does nothing unless a preload has succeeded and no later event has cleared ready.
        if (interstitialHandler != null && ready) {
            interstitialHandler.show();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getPlatformName() {
        return "mobvista";
    }

}
