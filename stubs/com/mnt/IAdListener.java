// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): what a load and its ads report.
package com.mnt;

public interface IAdListener {
    void onAdLoadFinish(Object result);

    void onAdError(AdError error);

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();
}
