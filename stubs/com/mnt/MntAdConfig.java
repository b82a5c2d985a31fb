// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): the SDK-wide defaults.
package com.mnt;

public class MntAdConfig {
    int adsNum;
    String[] creatives;
    String channel;

    public void setAdsNum(int adsNum) {
        this.adsNum = adsNum;
    }

    public void setCreatives(String[] creatives) {
        this.creatives = creatives;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
