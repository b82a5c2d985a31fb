// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): the ad kinds.
package com.mnt;

public enum MntAdType {
    NATIVE(1);

    private final int type;

    MntAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
