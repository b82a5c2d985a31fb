/*
 * Wraps the com.mnt native ad library behind the shared native adapter. load builds one request
 * for a batch of five native ads and starts it, and a BatmobiNativeListener stores the arriving
 * batch in nativeAds and marks the adapter ready. bindView takes the next ad from that batch,
 * fills an inflated layout with its text and images, and registers the container with the batch.
 * getNativeAd hands ads out in order by counting adIndex down, and starts a reload when the batch
 * is spent. The adapter is a lazily created singleton, so every caller shares the builder, the
 * batch and the flags.
 */
package ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.mnt.Ad;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.mnt.MntNative;

public class BatmobiNativeAdapter extends NativeAdapterBase {
    private static BatmobiNativeAdapter instance;

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static BatmobiNativeAdapter getInstance() {
        if (instance == null)
            instance = new BatmobiNativeAdapter();
        return instance;
    }

    /**
     * Holds the latest batch delivered by the listener; it stays null until the first load
     * finishes, and until then getNativeAd returns null.
     */
    MntNative nativeAds;
    /**
     * Set from the start of a load until the listener reports a result or an error; getNativeAd
     * starts no reload while it is set.
     */
    boolean loading;
    /**
     * Number of ads asked for in each load, and the size of the window that adIndex counts
     * through.
     */
    final int batchSize = 5;
    /**
     * Ads of the loaded batch not yet handed out; the next one read is batchSize - adIndex. It counts
     * down on each ad handed out, and the listener sets it back to batchSize when a new batch arrives.
     */
    int adIndex = batchSize;
    /**
     * Built on the first enabled load and reused after that, so the listener and ad id of that
     * first AdData stay in effect for every later load.
     */
    private com.mnt.MntBuild.Builder builder;
    private ViewGroup nativeView;
    private Ad ad;

    private BatmobiNativeAdapter() {
    }

    @Override
    public void load(AdData adData) {
        super.load(adData);
        // Below API 15 the load stops here, after the base load has run, and no callback fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) return;
        if (!isEnabled())
            return;
        if (builder == null) {
            builder = new MntBuild.Builder(AppState.activity, adData.adId, MntAdType.NATIVE.getType(), createListener());
            builder.setAdsNum(batchSize);
            builder.setCreatives(new String[]{"1200x627"});
            // onAdInit is reported only when the builder is first created, not on each reload.
            callback.onAdInit(adData, adData.adId);
        }
        try {
            // Set before the call so that getNativeAd starts no second load in the meantime; it is
            // cleared if the call throws, so later reloads are not blocked.
            loading = true;
            MntLib.load(builder.build());
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            loading = false;
            callback.onAdError(adData, "loadAd error!", e);
        }

    }


    /**
     * Returns the next ad of the batch, or null when nothing is loaded or the read fails. Once
     * adIndex reaches 0 it starts a new load, unless one is already running.
     */
    public synchronized Ad getNativeAd() {
        if (nativeAds == null)
            return null;
        Ad ad = null;
        try {
            // Worked example: right after a batch arrives adIndex is 5, so index 0 is read; after
            // four ads have gone out adIndex is 1, so index 4 is read. A batch shorter than five
            // makes the read throw, which is reported as an error and gives null.
            ad = (Ad) nativeAds.getAds().get(batchSize - adIndex);
        } catch (Exception e) {
            callback.onAdError(adData, "create batmobi native ads error!", e);
        }

        if (ad == null)
            return null;
        // Counted down only when an ad was read, so a failed read does not skip a slot.
        adIndex--;
        // reload once the cached ads are used up
        if (adIndex <= 0 && !loading && nativeAds != null) {
            try {
                ready = false;
                load(adData);
            } catch (Exception e) {
                callback.onAdError(adData, "load batmobi native ads error!", e);
            }

        }
        return ad;
    }

    @Override
    public void bindView() {
        try {
            // Takes the next ad from the batch, which also counts it off and may start a reload;
            // when there is no ad, the container is left as it was.
            ad = getNativeAd();
            if (ad == null)
                return;

            LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, so the layout params it needs are set just
            // below.
            nativeView = (ViewGroup) inflater.inflate(R.layout.ew_native_2, null);

            // width and height are inherited from the base adapter, and the rule centers the view
            // in a RelativeLayout parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            nativeView.setLayoutParams(params);

            ImageView nativeAdIcon = nativeView.findViewById(R.id.ew_nativeAdIcon);
            TextView nativeAdTitle = nativeView.findViewById(R.id.ew_nativeAdTitle);
            TextView nativeAdDesc = nativeView.findViewById(R.id.ew_nativeAdDesc);
            ImageView nativeAdMedia = nativeView.findViewById(R.id.ew_nativeAdMedia);
            TextView nativeAdCallToAction = nativeView.findViewById(R.id.ew_nativeAdCallToAction);

            String adCallToAction = ad.getAdCallToAction();
            String name = ad.getName();
            String description = ad.getDescription();
            String iconUrl = ad.getIcon();
            // Reads the "1200x627" creative, the size the load builder asks for.
            String pictureURL = (String) ad.getCreatives("1200x627").get(0);

            // Each image is loaded only when its URL is present; when one is missing, that view
            // keeps its image from the inflated layout.
            if (iconUrl != null)
                ImageLoader.getInstance().display(iconUrl, nativeAdIcon);
            if (pictureURL != null)
                ImageLoader.getInstance().display(pictureURL, nativeAdMedia);

            nativeAdCallToAction.setText(adCallToAction);
            nativeAdTitle.setText(name);
            nativeAdDesc.setText(description);
            if (container != null && nativeView != null) {

                container.removeAllViews();
                container.addView(nativeView);
            }
            if (container != null) {
                // It is the container, not nativeView, that is registered with the batch for this
                // ad.
                nativeAds.registerView(container, ad);
                container.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            // Any exception, such as a creative list with no entry, is reported here and not
            // thrown; any views already set up stay in place.
            callback.onAdError(adData, "bindView error!", e);
        }

    }

    /**
     * Each call makes a new listener, and load calls it only once, when it builds the builder.
     */
    private IAdListener createListener() {
        return new BatmobiNativeListener(this);
    }


    @Override
    public boolean isReady() {
        // The listener sets ready when a batch arrives; it is cleared when a reload starts and on
        // every other listener event.
        return ready;
    }

    @Override
    public String getPlatformName() {
        return "batmobi";
    }
}
