/*
 * Shows the SDK's own banner view. load creates the view and its SelfBannerListener once and asks
 * the view to load, the listener sets ready, and getView shows the view and hands it over. Events
 * are reported with the fixed adBase rather than the AdData.
 */
package ad.mediation;

import android.view.View;

import com.ew.sdk.data.AdBase;
import com.ew.sdk.plugin.AdType;
import com.ew.sdk.self.ads.BannerAdView;

public final class SelfBannerAdapter extends BannerAdapterBase{

    private static SelfBannerAdapter instance = new SelfBannerAdapter();
    private BannerAdView bannerView;
    AdBase adBase = new AdBase("self", AdType.TYPE_BANNER);

    private SelfBannerAdapter(){
    }

    public static BannerAdapterBase getInstance(){
        return instance;
    }

    @Override
    public void load(AdData adData) {
        super.load(adData);
        // The view and its listener are created once and reused by every later load.
        if (bannerView == null){
            bannerView = new BannerAdView(AppContext.context);
            bannerView.setAdListener(createListener());
        }
        bannerView.loadAd();
        AdEvents.callback.onAdStartLoad(this.adBase);
    }

    @Override
    public View getView(){
        // Needs a prior load to create the view. ready is cleared before showing, so each loaded
        // banner is handed out once until onAdLoaded fires again.
        ready = false;
        bannerView.show();
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getPlatformName() {
        return "self";
    }

    private BannerAdView.AdListener createListener(){
        return new SelfBannerListener(this);
    }
}
