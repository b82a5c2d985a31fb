// Stand-in for the com.ew.sdk ad SDK (ad service, not rebuilt): the self-served banner view.
package com.ew.sdk.self.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class BannerAdView extends View {
    public interface AdListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdFailed();
    }

    private AdListener listener;

    public BannerAdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i("BannerAdView", "show");
        setVisibility(VISIBLE);
    }
}
