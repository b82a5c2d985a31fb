/*
 * Adapter for a rewarded video that showVideo plays; the reward reaches the host through
 * onRewarded.
 */
package ad.mediation;

public abstract class RewardVideoAdapterBase extends AdapterBase {
    public abstract void showVideo();
}
