// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): one load request.
package com.mnt;

import android.content.Context;

public class MntBuild {
    String placementId;
    int adType;
    int adsNum;
    String[] creatives;
    IAdListener listener;

    public static class Builder {
        private final MntBuild build = new MntBuild();

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            build.placementId = placementId;
            build.adType = adType;
            build.listener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            build.adsNum = adsNum;
            return this;
        }

        public Builder setCreatives(String[] creatives) {
            build.creatives = creatives;
            return this;
        }

        public MntBuild build() {
            return build;
        }
    }
}
