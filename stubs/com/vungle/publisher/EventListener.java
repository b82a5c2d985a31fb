// Stand-in for the com.vungle.publisher ad SDK (ad service, not rebuilt): what the SDK reports.
package com.vungle.publisher;

public interface EventListener {
    void onAdEnd(boolean completedView, boolean clicked);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean playable);

    void onVideoView(boolean completedView, int watchedMillis, int videoMillis);
}
