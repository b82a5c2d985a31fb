// Stand-in for the com.ew.sdk ad SDK (ad service, not rebuilt): the exit prompt's answers.
package com.ew.sdk;

public interface ExitListener {
    void onNo();

    void onExit();
}
