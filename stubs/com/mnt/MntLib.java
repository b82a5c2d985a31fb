// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): init keeps the config; a load answers a batch of ads.
package com.mnt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MntLib {
    /** Where the made-up icon and creative URLs point (a test may aim it at file: pictures). */
    public static String imageBase = "https://img.mnt.invalid/";
    static MntAdConfig config;

    private MntLib() {
    }

    public static void init(Context context, String appKey, MntAdConfig config) {
        Log.i("MntLib", "init " + appKey);
        MntLib.config = config;
    }

    /**
     * Makes up ads and never fails, unlike the real SDK, which fetches them over the network.
     */
    public static void load(final MntBuild build) {
        int count = build.adsNum > 0 ? build.adsNum : config != null && config.adsNum > 0 ? config.adsNum : 1;
        Set<String> sizes = new LinkedHashSet<String>();
        if (build.creatives != null) for (String s : build.creatives) sizes.add(s);
        if (config != null && config.creatives != null) for (String s : config.creatives) sizes.add(s);
        final List<Ad> ads = new ArrayList<Ad>();
        for (int i = 0; i < count; i++) {
            String base = imageBase + build.placementId + "/" + i + "/";
            Ad ad = new Ad("Ad " + i, "Description " + i, "Install", base + "icon.png");
            for (String size : sizes) ad.creatives.put(size, base + size + ".png");
            ads.add(ad);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                build.listener.onAdLoadFinish(new MntNative(ads, build.listener));
            }
        });
    }
}
