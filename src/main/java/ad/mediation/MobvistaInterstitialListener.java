/*
 * Maps Mobvista interstitial events onto the adapter. Only a successful load sets ready; every
 * event clears loading, so a new load can start after any of them.
 */
package ad.mediation;

import com.mobvista.msdk.out.InterstitialListener;

class MobvistaInterstitialListener implements InterstitialListener {
    final MobvistaInterstitialAdapter adapter;

    MobvistaInterstitialListener(MobvistaInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        adapter.ready = true;
        adapter.loading = false;
        adapter.callback.onAdLoadSucceeded(adapter.adData);
    }

    @Override
    public void onInterstitialLoadFail(String message) {
        adapter.ready = false;
        adapter.loading = false;
        // A load failure is reported as no fill, and its message is dropped.
        adapter.callback.onAdNoFound(adapter.adData);

    }

    @Override
    public void onInterstitialShowSuccess() {
        // Once shown, the ad is spent, so ready stays false until the next preload succeeds.
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdShow(adapter.adData);
    }

    @Override
    public void onInterstitialShowFail(String message) {
        adapter.ready = false;
        adapter.loading = false;
        // A show failure passes its message on as the error text, with no exception.
        adapter.callback.onAdError(adapter.adData, message, null);

    }

    @Override
    public void onInterstitialClosed() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdClosed(adapter.adData);

    }

    @Override
    public void onInterstitialAdClick() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdClicked(adapter.adData);
    }
}
