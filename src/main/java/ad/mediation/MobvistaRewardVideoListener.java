/*
 * Maps Mobvista reward video events onto the adapter's flags and mediation callbacks. Only a
 * successful load sets ready, every event clears loading, and the reward is decided when the video
 * closes.
 */
package ad.mediation;

import com.mobvista.msdk.out.RewardVideoListener;

class MobvistaRewardVideoListener implements RewardVideoListener {
    final MobvistaRewardVideoAdapter adapter;

    MobvistaRewardVideoListener(MobvistaRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVideoLoadSuccess() {
        adapter.ready = true;
        adapter.loading = false;
        adapter.callback.onAdLoadSucceeded(adapter.adData);
    }

    @Override
    public void onVideoLoadFail() {
        adapter.ready = false;
        adapter.loading = false;
        // A failed load is reported as no fill, with no reason.
        adapter.callback.onAdNoFound(adapter.adData);

    }

    @Override
    public void onShowFail(String message) {
        adapter.ready = false;
        adapter.loading = false;
        // The show failure message is passed on as the error text.
        adapter.callback.onAdError(adapter.adData, message, null);

    }

    @Override
    public void onAdShow() {
        // Once shown, the video is spent, so ready stays false until the next load succeeds.
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdShow(adapter.adData);
    }

    @Override
    public void onAdClose(boolean completed, String rewardName, float rewardAmount) {
        adapter.ready = false;
        adapter.loading = false;
        // The end of the view is reported on every close, before any reward.
        adapter.callback.onAdViewEnd(adapter.adData);
        // completed tells whether the video was watched to the end; only then is it rewarded.
        if (completed)
            adapter.callback.onRewarded(adapter.adData);
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        adapter.ready = false;
        adapter.loading = false;
        // The unit id given with the click is not passed on.
        adapter.callback.onAdClicked(adapter.adData);

    }
}
