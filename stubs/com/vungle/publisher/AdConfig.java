// Stand-in for the com.vungle.publisher ad SDK (ad service, not rebuilt): the settings of one play.
package com.vungle.publisher;

public class AdConfig {
    boolean incentivized;
    Orientation orientation;
    boolean backButtonImmediatelyEnabled;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }
}
