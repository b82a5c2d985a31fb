// Stand-in for the com.vungle.sdk ad SDK (ad service, not rebuilt): its version string.
package com.vungle.sdk;

public final class VunglePub {
    private VunglePub() {
    }

    public static String getVersionString() {
        return "VungleDroid/4.0.3";
    }
}
