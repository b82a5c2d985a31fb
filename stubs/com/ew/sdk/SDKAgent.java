// Stand-in for the com.ew.sdk ad SDK (ad service, not rebuilt): records and logs what the game asks of it.
package com.ew.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SDKAgent {
    /** Every call in order, e.g. "showInterstitial home", "showBanner 80", "exit". */
    public static final List<String> calls = new ArrayList<String>();
    /** What getCheckCtrl() answers; false unless a test sets it. */
    public static boolean checkCtrl;

    private SDKAgent() {
    }

    private static void record(String call) {
        calls.add(call);
        Log.i("SDKAgent", call);
    }

    public static void onCreate(Activity activity) {
        record("onCreate");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }

    public static void setDebug(boolean debug) {
        record("setDebug " + debug);
    }

    public static void showInterstitial(Activity activity, String page) {
        record("showInterstitial " + page);
    }

    public static void showBanner(Activity activity, int gravity) {
        record("showBanner " + gravity);
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        record("showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onNo();
                    }
                })
                .show();
    }

    public static void exit(Context context) {
        record("exit");
    }

    public static boolean getCheckCtrl() {
        return checkCtrl;
    }
}
