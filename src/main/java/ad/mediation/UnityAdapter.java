/*
 * Wraps Unity Ads for reward video. load initializes the library once, with the game id from
 * adData.adId and the inner UnityAdsListener; from then on the library reports through that
 * listener. isReady and showVideo use the zone from AdKeys when one is set, and the library's
 * default otherwise. The adapter keeps no ready flag of its own and asks the library each time.
 */
package ad.mediation;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.webview.WebView;

public final class UnityAdapter extends RewardVideoAdapterBase{

    private static UnityAdapter instance = new UnityAdapter();

    public static RewardVideoAdapterBase getInstance(){
        return instance;
    }

    /**
     * A single listener serves the whole life of the singleton, and its callbacks use whatever
     * adData the adapter holds at the time.
     */
    final UnityAdsListener listener = new UnityAdsListener();
    private UnityAdapter(){

    }

    @Override
    public void load(AdData adData) {
        super.load(adData);
        // Once the library is initialized, later loads do nothing beyond the base load, so no load
        // callbacks fire again.
        if (isEnabled() && !UnityAds.isInitialized()) {
            try {
                Activity activity = AppState.activity;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    // Web content debugging only in a debuggable build.
                    WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                // Init and load start are reported before initialize is called, so they go out
                // even if it throws.
                callback.onAdInit(adData,adData.adId);
                callback.onAdStartLoad(adData);
                UnityAds.initialize(activity,adData.adId,listener);
            } catch (Exception e) {
                callback.onAdError(adData, "Unity Init Exception!", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        boolean adReady = false;
        try {
            // A zone id that is set is checked by name, and an empty one falls back to the default
            // check; any exception counts as not ready.
            adReady = !TextUtils.isEmpty(AdKeys.unityZoneId) ?
                    UnityAds.isReady(AdKeys.unityZoneId):UnityAds.isReady();

        } catch (Exception e) {
            callback.onAdError(adData, "Unity ready Exception!", e);
        }
        return adReady;
    }

    @Override
    public void showVideo() {
        try {
            Activity activity = AppState.activity;
            // The named zone is used only when it is set and ready; otherwise the default show
            // runs.
            if (!TextUtils.isEmpty(AdKeys.unityZoneId) && UnityAds.isReady(AdKeys.unityZoneId))
                UnityAds.show(activity, AdKeys.unityZoneId);
            else UnityAds.show(activity);
        } catch (Exception e) {
            callback.onAdError(adData, "show Video error!", e);
        }
    }

    @Override
    public String getPlatformName() {
        return "unity";
    }

    class UnityAdsListener implements IUnityAdsExtendedListener {
        private UnityAdsListener(){

        }
        @Override
        public void onUnityAdsReady(String zoneId) {
            // Each zone that becomes ready reports a load success, so one initialize can lead to
            // several reports.
            EwLog.log(adData.name, adData.type, "zoneId=" + zoneId);
            callback.onAdLoadSucceeded(adData);
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

            // The start of playback is reported as a view.
            callback.onAdView(adData);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            EwLog.log(adData.name, adData.type, "zoneId=" + zoneId);
            // Only a completed view is rewarded; every finish reports the close.
            if (result == UnityAds.FinishState.COMPLETED)
                callback.onRewarded(adData);
            callback.onAdClosed(adData);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            // The error kind is dropped, and only the message is passed on.
            callback.onAdError(adData,message,null);
        }

        @Override
        public void onUnityAdsClick(String zoneId) {
            callback.onAdClicked(adData);
        }
    }
}
