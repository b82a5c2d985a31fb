// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): what a reward video reports.
package com.mobvista.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess();

    void onVideoLoadFail();

    void onShowFail(String message);

    void onAdShow();

    void onAdClose(boolean completed, String rewardName, float rewardAmount);

    void onVideoAdClicked(String unitId);
}
