/*
 * Callback interface through which the adapters report each step of an ad's life to the host.
 * Every method receives the AdBase it concerns, and onAdInit and onAdError also carry the ad id or
 * the error message.
 */
package ad.mediation;

import com.ew.sdk.data.AdBase;

/**
 * What the adapters report to the host.
 */
public interface AdCallback {
    void onAdInit(AdBase ad, String adId);

    void onAdStartLoad(AdBase ad);

    void onAdLoadSucceeded(AdBase ad);

    void onAdNoFound(AdBase ad);

    void onAdError(AdBase ad, String message, Exception e);

    void onAdShow(AdBase ad);

    void onAdView(AdBase ad);

    void onAdViewEnd(AdBase ad);

    void onAdClicked(AdBase ad);

    void onAdClosed(AdBase ad);

    void onRewarded(AdBase ad);
}
