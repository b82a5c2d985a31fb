// Stand-in for the com.vungle.publisher ad SDK (ad service, not rebuilt): init makes an ad playable; a play starts, is viewed and ends.
package com.vungle.publisher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private EventListener listener;
    private boolean playable;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        Log.i("VunglePub", "init " + appId);
        post(new Runnable() {
            public void run() {
                playable = true;
                if (listener != null) listener.onAdPlayableChanged(true);
            }
        });
    }

    public void setEventListeners(EventListener listener) {
        this.listener = listener;
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /**
     * Plays nothing here and ignores the orientation and back-button settings; it reports a full
     * 15-second view even when no ad is playable.
     */
    public void playAd(AdConfig config) {
        Log.i("VunglePub", "playAd incentivized=" + config.incentivized);
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onAdStart();
                listener.onVideoView(true, 15000, 15000);
                listener.onAdEnd(true, false);
            }
        });
    }

    public void onResume() {
        Log.i("VunglePub", "onResume");
    }

    public void onPause() {
        Log.i("VunglePub", "onPause");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
