// Stand-in for the com.unity3d.ads ad SDK (ad service, not rebuilt): the listener with clicks.
package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;

public interface IUnityAdsExtendedListener extends IUnityAdsListener {
    void onUnityAdsClick(String zoneId);
}
