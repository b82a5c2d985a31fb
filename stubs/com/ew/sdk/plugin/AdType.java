// Stand-in for the com.ew.sdk ad SDK (ad service, not rebuilt): the ad type names.
package com.ew.sdk.plugin;

public final class AdType {
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_NATIVE = "native";

    private AdType() {
    }
}
