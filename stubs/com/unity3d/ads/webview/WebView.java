// Stand-in for the com.unity3d.ads ad SDK (ad service, not rebuilt): its web view switch, handed on to android.webkit.WebView.
package com.unity3d.ads.webview;

public final class WebView {
    private WebView() {
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
