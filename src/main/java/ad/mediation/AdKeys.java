/*
 * Static settings the adapters read: the Unity zone, the reward item name and the Mobvista app id.
 */
package ad.mediation;

public class AdKeys {
    public static String unityZoneId;
    public static String rewardItemId;
    public static String mobvistaAppId;
}
