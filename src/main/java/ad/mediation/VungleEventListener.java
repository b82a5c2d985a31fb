package ad.mediation;

import com.ew.sdk.plugin.AdType;
import com.vungle.publisher.EventListener;

/**
 * Keeps the adapter's playing flag in line with the ad lifecycle.
 */
class VungleEventListener implements EventListener {
    final VungleAdapter adapter;

    VungleEventListener(VungleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdEnd(boolean b, boolean b1) {
        adapter.playing = false;
        if (b1 && adapter.callback != null)
            adapter.callback.onAdClicked(adapter.adData);
        // b reports a completed view; only video plays are rewarded.
        if (b && AdType.TYPE_VIDEO.equals(adapter.adData.type))
            adapter.callback.onRewarded(adapter.adData);
        adapter.callback.onAdClosed(adapter.adData);

    }

    @Override
    public void onAdStart() {
        adapter.callback.onAdShow(adapter.adData);

    }

    @Override
    public void onAdUnavailable(String s) {
        adapter.playing = false;
        adapter.callback.onAdNoFound(adapter.adData);
        adapter.callback.onAdError(adapter.adData,s,null);
    }

    @Override
    public void onAdPlayableChanged(boolean b) {
        // Only a change to playable counts as a load success.
        if (b){
            adapter.playing = false;
            adapter.callback.onAdLoadSucceeded(adapter.adData);
        }
    }

    @Override
    public void onVideoView(boolean b, int i, int i1) {
        adapter.callback.onAdView(adapter.adData);
    }
}
