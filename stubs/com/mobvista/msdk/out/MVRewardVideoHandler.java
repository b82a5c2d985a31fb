// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): a reward video unit; ready from a filled load until a show.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MVRewardVideoHandler {
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        Log.i("MVRewardVideoHandler", "new " + unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready = true;
                if (listener != null) listener.onVideoLoadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        show(rewardId, "1");
    }

    /**
     * Plays no video here: it reports a completed view and the reward at once, even when not
     * ready, and a non-numeric amount throws NumberFormatException.
     */
    public void show(final String rewardId, final String amount) {
        Log.i("MVRewardVideoHandler", "show " + rewardId + " " + amount);
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onAdClose(true, rewardId, Float.parseFloat(amount));
            }
        });
    }
}
