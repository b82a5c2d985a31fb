/*
 * Drives the Vungle publisher SDK for both wrappers. load records the AdData, inits the SDK with
 * its app id and registers a VungleEventListener. Readiness is asked of the SDK each time, and
 * showAd plays with incentivized settings for video and plain ones otherwise. Pause and resume are
 * passed on to the SDK.
 */
package ad.mediation;

import android.app.Activity;

import com.ew.sdk.plugin.AdType;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

/**
 * Shared Vungle backend for the interstitial and video wrappers. The playing flag blocks new loads
 * until an ad ends, becomes playable or fails to load.
 */
public final class VungleAdapter extends AdapterBase {
    static VungleAdapter instance = new VungleAdapter();

    private VungleAdapter() {
    }

    boolean playing;
    private VunglePub vunglePub;

    @Override
    public synchronized void load(AdData data) {
        if (playing)
            return;
        // adData is replaced before the enabled check, so a disabled load still changes it; no
        // base load runs here.
        adData = data;
        if (!isEnabled()) return;
        callback.onAdInit(adData,adData.adId);
        loadAd();
    }

    private void loadAd() {
        Activity activity = AppState.activity;
        // Set before init so that a second load in the meantime returns at once; it is cleared if
        // init throws, so loading is not blocked for good.
        playing = true;
        try {
            callback.onAdStartLoad(adData);
            vunglePub = VunglePub.getInstance();
            // Each load that passes the playing check inits again and registers a newly made
            // listener.
            vunglePub.init(activity, adData.adId);
            vunglePub.setEventListeners(createListener());
        } catch (Exception e) {
            playing = false;
            callback.onAdError(adData, "load ad！", e);
        }
    }

    private EventListener createListener() {
        return new VungleEventListener(this);
    }

    @Override
    public boolean isReady() {
        // Not playable before any load; a failing check is reported and counts as not playable.
        boolean playable = false;
        if (vunglePub != null) {
            try {
                playable = vunglePub.isAdPlayable();
            } catch (Exception e) {
                callback.onAdError(adData, "Vungle load Exception", e);
            }
        }
        return playable;
    }

    @Override
    public String getPlatformName() {
        return "vungle";
    }

    public void showAd(String type) {
        // The type is stored on adData so the listener can tell a video play from an interstitial
        // when it decides on a reward.
        adData.type = type;
        try {
            // Nothing plays unless the SDK reports an ad as playable.
            if (vunglePub != null && vunglePub.isAdPlayable()) {
                AdConfig adConfig = new AdConfig();
                if (AdType.TYPE_VIDEO.equals(type)) {
                    adConfig.setIncentivized(true); //Enables Incentivized ads
                    adConfig.setOrientation(Orientation.matchVideo);
                    // For video the orientation follows the video, and the back button is not
                    // enabled right away.
                    adConfig.setBackButtonImmediatelyEnabled(false);
                } else {
                    adConfig.setIncentivized(false); //not Incentivized ads
                }

                vunglePub.playAd(adConfig);
            }
        } catch (Exception e) {
            callback.onAdError(adData, "show vungle video Exception", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Skipped before the first load, since vunglePub is set there.
        if (vunglePub != null) {
            try {
                vunglePub.onResume();
            } catch (Exception e) {
                callback.onAdError(adData, "onResume Exception", e);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (vunglePub != null) {
            try {
                vunglePub.onPause();
            } catch (Exception e) {
                callback.onAdError(adData, "onPause Exception", e);
            }
        }
    }

}
