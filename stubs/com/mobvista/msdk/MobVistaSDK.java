// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): the SDK object; init keeps the map it was given.
package com.mobvista.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    /** The map of the last init, or null before one. */
    public Map<String, String> initMap;

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context) {
        Log.i("MobVistaSDK", "init " + map);
        initMap = map;
    }
}
