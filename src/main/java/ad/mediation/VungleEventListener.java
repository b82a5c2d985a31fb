/*
 * Maps Vungle events onto mediation callbacks for the shared adapter. playing is cleared when an
 * ad ends, is unavailable or becomes playable, so the next load can run.
 */
package ad.mediation;

import com.ew.sdk.plugin.AdType;
import com.vungle.publisher.EventListener;

class VungleEventListener implements EventListener {
    final VungleAdapter adapter;

    VungleEventListener(VungleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdEnd(boolean completed, boolean clicked) {
        adapter.playing = false;
        // A click is reported before any reward and before the close.
        if (clicked && adapter.callback != null)
            adapter.callback.onAdClicked(adapter.adData);
        // Only a completed view of a video play is rewarded.
        if (completed && AdType.TYPE_VIDEO.equals(adapter.adData.type))
            adapter.callback.onRewarded(adapter.adData);
        adapter.callback.onAdClosed(adapter.adData);

    }

    @Override
    public void onAdStart() {
        adapter.callback.onAdShow(adapter.adData);

    }

    @Override
    public void onAdUnavailable(String reason) {
        adapter.playing = false;
        adapter.callback.onAdNoFound(adapter.adData);
        // An unavailable ad is reported twice: once as no fill, and once as an error carrying the
        // SDK's reason.
        adapter.callback.onAdError(adapter.adData,reason,null);
    }

    @Override
    public void onAdPlayableChanged(boolean playable) {
        // A change to not playable is ignored.
        if (playable){
            adapter.playing = false;
            adapter.callback.onAdLoadSucceeded(adapter.adData);
        }
    }

    @Override
    public void onVideoView(boolean completedView, int watchedMillis, int videoMillis) {
        // The watched and total times are not passed on.
        adapter.callback.onAdView(adapter.adData);
    }
}
