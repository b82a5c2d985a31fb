/*
 * Turns com.mnt library callbacks into adapter state and mediation callbacks. A load result stores
 * the batch and restarts the ad count, while errors, closes, shows and clicks clear the ready and
 * loading flags before they are reported.
 */
package ad.mediation;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntNative;

class BatmobiNativeListener implements IAdListener{
    final BatmobiNativeAdapter adapter;

    BatmobiNativeListener(BatmobiNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoadFinish(Object result) {
        // A null result is reported as no fill.
        if (result == null) {
            adapter.ready = false;
            adapter.loading = false;
            adapter.callback.onAdNoFound(adapter.adData);
            return;
        }
        if(result instanceof MntNative){
            adapter.ready = true;
            adapter.loading = false;
            adapter.nativeAds = (MntNative) result;
            // Resetting adIndex to batchSize makes getNativeAd start again from index 0 of the new
            // batch.
            adapter.adIndex = adapter.batchSize;
        }

    }

    @Override
    public void onAdError(AdError adError) {
        adapter.ready = false;
        adapter.loading = false;
        // Only the numeric error code is passed on, as text, with no exception.
        adapter.callback.onAdError(adapter.adData,String.valueOf(adError.getErrorCode()),null);
    }

    @Override
    public void onAdClosed() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdClosed(adapter.adData);

    }

    @Override
    public void onAdShowed() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdShow(adapter.adData);

    }

    @Override
    public void onAdClicked() {
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdClicked(adapter.adData);
    }
}
