// Stand-in for the com.mnt (batmobi) ad SDK (ad service, not rebuilt): a loaded batch of native ads.
package com.mnt;

import android.view.View;

import java.util.List;

public class MntNative {
    private final List<Ad> ads;
    private final IAdListener listener;

    MntNative(List<Ad> ads, IAdListener listener) {
        this.ads = ads;
        this.listener = listener;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
    }
}
