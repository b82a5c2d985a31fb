// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): one native ad.
package com.mnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ad {
    private final String name, description, callToAction, icon;
    final Map<String, String> creatives = new HashMap<String, String>();

    Ad(String name, String description, String callToAction, String icon) {
        this.name = name;
        this.description = description;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getIcon() {
        return icon;
    }

    /** The creative URLs of that size: one when the load or the init config asked for it, else none. */
    public List<String> getCreatives(String size) {
        List<String> list = new ArrayList<String>();
        if (creatives.containsKey(size)) list.add(creatives.get(size));
        return list;
    }
}
