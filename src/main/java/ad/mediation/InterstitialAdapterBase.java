/*
 * Adapter for a full-screen ad shown on demand; the callers pass a placement string such as
 * "home".
 */
package ad.mediation;

public abstract class InterstitialAdapterBase extends AdapterBase {
    public abstract void showAd(String type);
}
