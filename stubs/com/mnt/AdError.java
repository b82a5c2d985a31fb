// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): a load error.
package com.mnt;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
