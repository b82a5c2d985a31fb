/*
 * Reports the self native view's click, load and failure events through AdEvents with the
 * adapter's adBase. A load sets ready and a failure clears it, while a click leaves it unchanged.
 */
package ad.mediation;

import com.ew.sdk.self.ads.NativeAdView;

class SelfNativeListener implements NativeAdView.AdListener {
    final SelfNativeAdapter adapter;

    SelfNativeListener(SelfNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        AdEvents.callback.onAdClicked(adapter.adBase);
    }

    @Override
    public void onAdLoaded() {
        adapter.ready = true;
        AdEvents.callback.onAdLoadSucceeded(adapter.adBase);
    }

    @Override
    public void onAdFailed() {
        adapter.ready = false;
        AdEvents.callback.onAdError(adapter.adBase, "self error!", null);

    }
}
