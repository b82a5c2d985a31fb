/*
 * Thin interstitial wrapper over the shared VungleAdapter. load, readiness, pause and resume are
 * forwarded to it, and showAd always plays with the interstitial type, whatever type is passed.
 */
package ad.mediation;

import android.app.Activity;

import com.ew.sdk.plugin.AdType;

public final class VungleInterstitialAdapter extends InterstitialAdapterBase {
    private static VungleInterstitialAdapter instance = new VungleInterstitialAdapter();
    private VungleInterstitialAdapter(){
    }
    public static InterstitialAdapterBase getInstance(){
        return instance;
    }
    @Override
    public void load(AdData adData) {
        super.load(adData);
        // Both this wrapper's base load and the shared adapter's load run; the shared one returns
        // early while an ad is playing.
        VungleAdapter.instance.load(adData);
    }

    @Override
    public boolean isReady() {
        return VungleAdapter.instance.isReady();
    }

    @Override
    public String getPlatformName() {
        return "vungle";
    }

    @Override
    public void showAd(String type) {
        VungleAdapter.instance.showAd(AdType.TYPE_INTERSTITIAL);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        VungleAdapter.instance.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        VungleAdapter.instance.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the base destroy runs, and the shared adapter is left as it is.
        super.onDestroy(activity);
    }
}
