/*
 * Reports the self interstitial's show, click and close events through AdEvents with the adapter's
 * adBase.
 */
package ad.mediation;

class SelfInterstitialListener implements SelfInterstitial.Listener {

    final SelfInterstitialAdapter adapter;
    SelfInterstitialListener(SelfInterstitialAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onShow() {
        AdEvents.callback.onAdShow(adapter.adBase);
    }

    @Override
    public void onClick() {
        AdEvents.callback.onAdClicked(adapter.adBase);
    }

    @Override
    public void onClose() {
        adapter.ready = false;
        // The interstitial still exists at this point, so this load sets ready again and the ad
        // can be shown again after a close.
        adapter.load(null);
        AdEvents.callback.onAdClosed(adapter.adBase);
    }
}
