/*
 * Shows the SDK's own native view. Each load makes a new NativeAdView with a SelfNativeListener
 * and asks it to load, and the listener sets ready. bindView puts the view into the container and
 * clears ready. The parent's layout and measure passes are forwarded to the view.
 */
package ad.mediation;

import android.view.View;

import com.ew.sdk.data.AdBase;
import com.ew.sdk.plugin.AdType;
import com.ew.sdk.self.ads.NativeAdView;

public final class SelfNativeAdapter extends NativeAdapterBase{

    private static SelfNativeAdapter instance = new SelfNativeAdapter();
    AdBase adBase = new AdBase("self", AdType.TYPE_NATIVE);
    private NativeAdView nativeAdView;

    public static NativeAdapterBase getInstance(){
        return instance;
    }

    private SelfNativeAdapter(){

    }


    @Override
    public void load(AdData adData) {
        super.load(adData);
        // A new view is made on every load; the view bound before stays in the container until the
        // next bindView replaces it.
        nativeAdView = new NativeAdView(AppContext.context);
        nativeAdView.setAdListener(createListener());
        nativeAdView.loadAd();
        AdEvents.callback.onAdStartLoad(this.adBase);
    }

    private NativeAdView.AdListener createListener(){
        return  new SelfNativeListener(this);
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        super.onLayout(l, t, r, b);
        // Needs a prior load, since that is where the view is created.
        nativeAdView.onParentLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        nativeAdView.onParentMeasure();
    }

    @Override
    public void bindView(){
        if (container != null && nativeAdView != null) {

            container.removeAllViews();
            container.addView(nativeAdView);
        }
        // ready is cleared even when no container is set, so each loaded view is bound only once.
        ready = false;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getPlatformName() {
        return "self";
    }
}
