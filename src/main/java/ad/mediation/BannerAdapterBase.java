/*
 * Adapter whose ad is delivered as a View that the host places itself.
 */
package ad.mediation;

import android.view.View;

public abstract class BannerAdapterBase extends AdapterBase {
    public abstract View getView();
}
