// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): an interstitial unit; preload fills, show shows then closes.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class MVInterstitialHandler {
    private InterstitialListener listener;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
        Log.i("MVInterstitialHandler", "new " + properties);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here, and nothing is fetched.
     */
    public void preload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onInterstitialLoadSuccess();
            }
        });
    }

    /**
     * Shows nothing here and reports the ad as shown, then closed, at once.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onInterstitialShowSuccess();
                listener.onInterstitialClosed();
            }
        });
    }
}
