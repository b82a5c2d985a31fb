// Stand-in for the com.unity3d.ads ad SDK (ad service, not rebuilt): initialize fills; a show starts then finishes COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    static final String DEFAULT_ZONE = "defaultZone";
    private static IUnityAdsListener listener;
    private static boolean initialized, ready;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i("UnityAds", "initialize " + gameId);
        UnityAds.listener = listener;
        initialized = true;
        post(new Runnable() {
            public void run() {
                ready = true;
                if (UnityAds.listener != null) UnityAds.listener.onUnityAdsReady(DEFAULT_ZONE);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * zoneId is ignored here, so one flag covers every zone, unlike Unity Ads, which tracks each
     * placement.
     */
    public static boolean isReady(String zoneId) {
        return ready;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_ZONE);
    }

    public static void show(Activity activity, final String zoneId) {
        Log.i("UnityAds", "show " + zoneId);
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onUnityAdsStart(zoneId);
                // Always COMPLETED here, and no ad plays.
                listener.onUnityAdsFinish(zoneId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
