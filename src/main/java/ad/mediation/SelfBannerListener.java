/*
 * Reports the banner view's load, click and failure events through AdEvents with the adapter's
 * adBase. ready is set on load and cleared on failure.
 */
package ad.mediation;

import com.ew.sdk.self.ads.BannerAdView;

class SelfBannerListener implements BannerAdView.AdListener {
    final SelfBannerAdapter adapter;
    SelfBannerListener(SelfBannerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onAdLoaded() {
        adapter.ready = true;
        AdEvents.callback.onAdLoadSucceeded(adapter.adBase);
    }

    @Override
    public void onAdClicked() {
        // A click leaves ready unchanged.
        AdEvents.callback.onAdClicked(adapter.adBase);
    }

    @Override
    public void onAdFailed() {
        adapter.ready = false;
        AdEvents.callback.onAdError(adapter.adBase,"selfBanner load error!",null);
    }
}
