package ad.mediation;

/**
 * Holds the one callback the host hands in; AdapterBase extends this class, so each adapter's
 * callback is this same field.
 */
public class AdEvents {
    /**
     * Static, so assigning a new callback switches it for every adapter at once.
     */
    public static AdCallback callback;
}
