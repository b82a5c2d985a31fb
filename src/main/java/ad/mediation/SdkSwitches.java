/*
 * Static flags: whether the Batmobi network is on, and whether the Mobvista SDK has already been
 * initialized.
 */
package ad.mediation;

public class SdkSwitches {
    public static boolean batmobiEnabled;
    public static boolean mobvistaInitialized;
}
