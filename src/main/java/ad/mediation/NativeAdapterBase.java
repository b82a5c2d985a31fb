package ad.mediation;

import android.view.View;
import android.view.ViewGroup;

/**
 * The host sets the ad's size and the container that bindView fills.
 */
public abstract class NativeAdapterBase extends AdapterBase {
    /**
     * MATCH_PARENT until the host sets them; a test sets 300 by 200, and the bound view gets those
     * sizes.
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;
    public ViewGroup container;

    public abstract void bindView();

    public void onLayout(int l, int t, int r, int b) {
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * The container itself, so this is null until the host sets one.
     */
    public View getView() {
        return container;
    }
}
