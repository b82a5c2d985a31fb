// Stand-in for the com.mobvista.msdk ad SDK (ad service, not rebuilt): its connectivity receiver, which does nothing here.
package com.mobvista.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
