/*
 * An AdBase that also carries the network-side id an adapter loads with; the self-served ads pass
 * null.
 */
package ad.mediation;

import com.ew.sdk.data.AdBase;

public class AdData extends AdBase {
    public String adId;

    public AdData(String name, String type) {
        super(name, type);
    }
}
