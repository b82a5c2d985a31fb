// Stand-in for the com.ew.sdk ad SDK's self-served creative store (ad service, not rebuilt): it holds none.
package ad.mediation;

public final class AdStore {
    private AdStore() {
    }

    /** Whether a creative of adType is held for page; none are held here. */
    public static boolean hasAdData(String adType, String page) {
        return false;
    }
}
