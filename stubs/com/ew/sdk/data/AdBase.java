// Stand-in for the com.ew.sdk ad SDK (ad service, not rebuilt): an ad unit's platform name and type.
package com.ew.sdk.data;

public class AdBase {
    public String name;
    public String type;

    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
