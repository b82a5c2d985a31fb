// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): its global switches.
package com.mobvista.msdk;

public final class MobVistaConstans {
    public static boolean INIT_UA_IN = true;
    public static boolean IS_DOWANLOAD_FINSH_PLAY;

    private MobVistaConstans() {
    }
}
