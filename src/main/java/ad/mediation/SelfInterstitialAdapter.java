/*
 * Runs the SDK's own interstitial. load creates a SelfInterstitial with a SelfInterstitialListener
 * once and marks the adapter ready straight away. showAd shows the interstitial on the current
 * activity, and closing it sends the listener back into load. onDestroy destroys the interstitial,
 * so the next load builds a new one.
 */
package ad.mediation;

import android.app.Activity;

import com.ew.sdk.data.AdBase;
import com.ew.sdk.plugin.AdType;

public final class SelfInterstitialAdapter extends InterstitialAdapterBase{
    private static SelfInterstitialAdapter instance = new SelfInterstitialAdapter();
    private SelfInterstitial interstitial;
    AdBase adBase = new AdBase("self", AdType.TYPE_INTERSTITIAL);
    private SelfInterstitialAdapter(){
    }
    public static InterstitialAdapterBase getInstance(){
        return instance;
    }
    @Override
    public void load(AdData adData) {
        super.load(adData);
        if (interstitial == null){
            interstitial = new SelfInterstitial();
            interstitial.setListener(createListener());
            // The start of a load is reported only when the interstitial is created, not on every
            // load.
            AdEvents.callback.onAdStartLoad(this.adBase);
        }
        // ready is set on every load, so isReady turns on whether an interstitial exists.
        ready = true;

    }

    public SelfInterstitial.Listener createListener(){
        return new SelfInterstitialListener(this);
    }

    /**
     * Asks the shared ad store whether interstitial data exists for the given type, and logs the
     * answer.
     */
    public static boolean hasAdData(String type) {
        boolean has = AdStore.hasAdData(AdType.TYPE_INTERSTITIAL, type);
        EwLog.log("self", AdType.TYPE_INTERSTITIAL, "self interstitial hasAdData " + has);
        return has;
    }

    @Override
    public boolean isReady() {
        return interstitial != null && ready;
    }

    @Override
    public String getPlatformName() {
        return "self";
    }

    @Override
    public void showAd(String type) {
        // Uses whichever activity is current; if no interstitial exists, nothing is shown.
        Activity adActivity = AppState.activity;

        if (interstitial != null){
            interstitial.show(adActivity,type);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (interstitial != null)
            interstitial.destroy();
        interstitial = null;
    }
}
