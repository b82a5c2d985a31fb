/*
 * JUnit tests that run under Robolectric, drive each ad adapter through its public calls and
 * record every AdCallback call as a string. setUp builds an activity, stores it in AppState and
 * AppContext, and installs a proxy callback. It also resets the state that the singleton adapters
 * carry from one test to the next. Each test then alternates adapter calls, main-looper idling and
 * expect(), which compares the recorded events and clears them, so every check covers only the
 * events since the one before it.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.plugin.AdType;
import com.mnt.Ad;
import com.mnt.AdError;
import com.mnt.MntLib;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** A1..A10 through the adapters' public calls, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    /**
     * One list per test instance: the proxy appends to it, and expect() reads it and clears it.
     */
    final List<String> events = new ArrayList<String>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.activity = activity;
        AppContext.context = activity;
        // The recorded form is the method name, plus the second argument when there is one and it
        // is non-null, for example "onAdInit unit" or "onAdError 3". Every AdCallback method has
        // an AdBase first, so args is never empty.
        AdEvents.callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
                new Class<?>[]{AdCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args.length > 1 && args[1] != null ? " " + args[1] : ""));
                    return null;
                });
        // The adapters are singletons: undo what an earlier test left in them.
        clear(BatmobiNativeAdapter.getInstance(), "builder");
        // These flags are reachable directly because the tests share the adapters' package; the
        // private handlers need clear().
        BatmobiNativeAdapter.getInstance().ready = false;
        MobvistaInterstitialAdapter.getInstance().loading = false;
        clear(MobvistaRewardVideoAdapter.getInstance(), "rewardVideoHandler");
        MobvistaRewardVideoAdapter.getInstance().loading = false;
        VungleAdapter.instance.playing = false;
        // Cleared so that a test which sets a key cannot steer the next test.
        AdKeys.unityZoneId = null;
        AdKeys.rewardItemId = null;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static void clear(Object adapter, String field) throws Exception {
        Field f = adapter.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(adapter, null);
    }

    static AdData data(String adId) {
        AdData data = new AdData("test", "test");
        data.adId = adId;
        return data;
    }

    /** The events since the last call are these; then they are forgotten. */
    void expect(String... expected) {
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    /**
     * Matches the exact message under the given tag, anywhere in this test's log so far.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void a1SelfInterstitial() {
        // Two loads yield one onAdStartLoad, and the self interstitial is ready without idling the
        // looper.
        InterstitialAdapterBase adapter = SelfInterstitialAdapter.getInstance();
        adapter.load(data(null));
        adapter.load(data(null));
        expect("onAdStartLoad");
        assertTrue(adapter.isReady());
        // hasAdData reports false for "home" and logs under the name_type "self_interstitial".
        assertFalse(SelfInterstitialAdapter.hasAdData("home"));
        assertTrue(logged("EwLog", "self_interstitial: self interstitial hasAdData false"));
        adapter.showAd("home");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idleMainLooper();
        // Show and close arrive only after the dismissal is idled; the adapter stays ready until
        // onDestroy.
        expect("onAdShow", "onAdClosed");
        assertTrue(adapter.isReady());
        adapter.onDestroy(activity);
        assertFalse(adapter.isReady());
    }

    @Test
    public void a2SelfBanner() {
        // Unlike the interstitial, the banner turns ready only once the main looper runs the
        // posted load.
        BannerAdapterBase adapter = SelfBannerAdapter.getInstance();
        adapter.load(data(null));
        assertFalse(adapter.isReady());
        idleMainLooper();
        expect("onAdStartLoad", "onAdLoadSucceeded");
        assertTrue(adapter.isReady());
        assertEquals(View.VISIBLE, adapter.getView().getVisibility());
        // A listener built on the adapter reports a failed load as onAdError with a fixed message.
        new SelfBannerListener((SelfBannerAdapter) adapter).onAdFailed();
        expect("onAdError selfBanner load error!");
    }

    @Test
    public void a3SelfNative() {
        NativeAdapterBase adapter = SelfNativeAdapter.getInstance();
        adapter.container = new RelativeLayout(activity);
        adapter.load(data(null));
        idleMainLooper();
        expect("onAdStartLoad", "onAdLoadSucceeded");
        assertTrue(adapter.isReady());
        adapter.bindView();
        View first = adapter.container.getChildAt(0);
        // A second load and bind replace the container's child instead of adding one: the count
        // stays 1 and the view changes.
        adapter.load(data(null));
        adapter.bindView();
        assertEquals(1, adapter.container.getChildCount());
        assertNotSame(first, adapter.container.getChildAt(0));
        adapter.onLayout(0, 0, 320, 200);
        adapter.onMeasure(0, 0);
        assertTrue(logged("NativeAdView", "onParentLayout") && logged("NativeAdView", "onParentMeasure"));
    }

    @Test
    public void a4BatmobiNative() throws Exception {
        // The icon (48 wide) and the picture (32 wide) differ in width, so the checks show which
        // file reached which view; the first ad of unit "unit" reads from unit/0.
        File pictures = Files.createTempDirectory("mnt").toFile();
        new File(pictures, "unit/0").mkdirs();
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "unit/0/icon.png"));
        ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "unit/0/1200x627.png"));
        MntLib.imageBase = pictures.toURI().toString();
        SdkSwitches.batmobiEnabled = true;
        BatmobiSdkInitializer.initialize();
        BatmobiNativeAdapter adapter = BatmobiNativeAdapter.getInstance();
        adapter.width = 300;
        adapter.height = 200;
        adapter.container = new RelativeLayout(activity);
        adapter.load(data("unit"));
        // Load reports at once, but the ad is ready only after the idle.
        expect("onAdInit unit", "onAdStartLoad");
        assertFalse(adapter.isReady());
        idleMainLooper();
        assertTrue(adapter.isReady());
        adapter.bindView();
        View view = adapter.container.getChildAt(0);
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        // Ad 0's texts, in the form "Ad i", "Description i", "Install".
        assertEquals("Ad 0 Description 0 Install", text(view, R.id.ew_nativeAdTitle) + " "
                + text(view, R.id.ew_nativeAdDesc) + " " + text(view, R.id.ew_nativeAdCallToAction));
        ImageView icon = view.findViewById(R.id.ew_nativeAdIcon);
        ImageView picture = view.findViewById(R.id.ew_nativeAdMedia);
        // Same poll as in the example: up to 250 rounds of 20 ms while the loader threads finish.
        for (int t = 0; t < 250 && (icon.getDrawable().getIntrinsicWidth() != 48 || picture.getDrawable().getIntrinsicWidth() != 32); t++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertEquals(48, icon.getDrawable().getIntrinsicWidth());
        assertEquals(32, picture.getDrawable().getIntrinsicWidth());
        // The container's background must be a ColorDrawable, or the cast throws, and its color
        // must not be red.
        assertNotEquals(Color.RED, ((ColorDrawable) adapter.container.getBackground()).getColor());
        adapter.container.performClick();
        // Binding with no container must not throw and must report nothing: no event appears
        // between the click and the listener's calls.
        adapter.container = null;
        adapter.bindView();
        BatmobiNativeListener listener = new BatmobiNativeListener(adapter);
        listener.onAdShowed();
        listener.onAdClosed();
        // A load finishing with null is reported as onAdNoFound, and AdError(3) as "onAdError 3".
        listener.onAdLoadFinish(null);
        listener.onAdError(new AdError(3));
        expect("onAdClicked", "onAdShow", "onAdClosed", "onAdNoFound", "onAdError 3");
    }

    @Test
    public void a5MobvistaInterstitial() {
        MobvistaInterstitialAdapter adapter = MobvistaInterstitialAdapter.getInstance();
        // "mv_unit" reaches onAdInit as "unit", the part after the underscore; the second load,
        // while the first is still pending, adds no events.
        adapter.load(data("mv_unit"));
        adapter.load(data("mv_unit"));
        expect("onAdInit unit", "onAdStartLoad");
        idleMainLooper();
        assertTrue(adapter.isReady());
        adapter.showAd("home");
        idleMainLooper();
        // Success is reported only after the idle; once shown and closed, the adapter is no longer
        // ready.
        expect("onAdLoadSucceeded", "onAdShow", "onAdClosed");
        assertFalse(adapter.isReady());
    }

    @Test
    public void a6MobvistaRewardVideo() {
        MobvistaRewardVideoAdapter adapter = MobvistaRewardVideoAdapter.getInstance();
        // Load registers a receiver for connectivity changes, and onDestroy unregisters it; a
        // second onDestroy must not throw.
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        adapter.load(data("mv_video"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connectivity));
        idleMainLooper();
        adapter.showVideo();
        idleMainLooper();
        // With no rewardItemId the item is "Virtual Item" with amount 1; once set, "coins" takes
        // its place.
        assertTrue(logged("MVRewardVideoHandler", "show Virtual Item 1"));
        expect("onAdInit video", "onAdStartLoad", "onAdLoadSucceeded", "onAdShow", "onAdViewEnd", "onRewarded");
        AdKeys.rewardItemId = "coins";
        adapter.showVideo();
        assertTrue(logged("MVRewardVideoHandler", "show coins 1"));
        adapter.onDestroy(activity);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connectivity));
        adapter.onDestroy(activity);
        // With false as the first argument the listener reports only onAdViewEnd, with no
        // onRewarded, unlike the completed show above.
        new MobvistaRewardVideoListener(adapter).onAdClose(false, "Virtual Item", 1);
        expect("onAdViewEnd");
    }

    @Test
    public void a7MobvistaSdkInit() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // initMap is cleared so that assertNull proves initialize did nothing while
        // mobvistaInitialized was set.
        sdk.initMap = null;
        SdkSwitches.mobvistaInitialized = true;
        MobvistaSdkInitializer.initialize();
        assertNull(sdk.initMap);
        SdkSwitches.mobvistaInitialized = false;
        AdKeys.mobvistaAppId = "mv-app";
        MobvistaSdkInitializer.initialize();
        assertEquals("mv-app", sdk.initMap.get("appId"));
        assertEquals("mobvista-app-key", sdk.initMap.get("appKey"));
    }

    @Test
    public void a8Unity() {
        RewardVideoAdapterBase adapter = UnityAdapter.getInstance();
        // "game" has no underscore and reaches onAdInit whole.
        adapter.load(data("game"));
        adapter.load(data("game"));
        expect("onAdInit game", "onAdStartLoad");
        assertFalse(adapter.isReady());
        idleMainLooper();
        assertTrue(adapter.isReady());
        // The zone comes from AdKeys.unityZoneId, or is "defaultZone" when that is null.
        AdKeys.unityZoneId = "rewardedVideo";
        adapter.showVideo();
        AdKeys.unityZoneId = null;
        adapter.showVideo();
        idleMainLooper();
        assertTrue(logged("UnityAds", "show rewardedVideo") && logged("UnityAds", "show defaultZone"));
        // Each show reports onAdView, onRewarded and onAdClosed, in that order.
        expect("onAdLoadSucceeded", "onAdView", "onRewarded", "onAdClosed", "onAdView", "onRewarded", "onAdClosed");
        ((UnityAdapter) adapter).listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "show failed");
        // The show error's message becomes the onAdError text.
        expect("onAdError show failed");
        ((UnityAdapter) adapter).listener.onUnityAdsFinish("defaultZone", UnityAds.FinishState.SKIPPED);
        // A skipped finish closes without onRewarded.
        expect("onAdClosed");
    }

    @Test
    public void a9Vungle() {
        InterstitialAdapterBase adapter = VungleInterstitialAdapter.getInstance();
        // Readiness waits for the idle, and the events then read init, start and success.
        adapter.load(data("app"));
        idleMainLooper();
        assertTrue(adapter.isReady());
        expect("onAdInit app", "onAdStartLoad", "onAdLoadSucceeded");
        adapter.showAd("home");
        idleMainLooper();
        // The interstitial plays without incentive, so no onRewarded appears among the events.
        assertTrue(logged("VunglePub", "playAd incentivized=false"));
        expect("onAdShow", "onAdView", "onAdClosed");
        new VungleEventListener(VungleAdapter.instance).onAdUnavailable("none");
        // An unavailable ad is reported twice: as onAdNoFound, then as onAdError with the given
        // reason.
        expect("onAdNoFound", "onAdError none");
        adapter.onResume(activity);
        adapter.onPause(activity);
        assertTrue(logged("VunglePub", "onResume") && logged("VunglePub", "onPause"));
    }

    @Test
    public void a10VungleVersion() {
        VungleVersionReporter.reportVersion();
        // The message follows the format of AdapterBase.logVersion, with platform "vungle" as the
        // tag.
        assertTrue(logged("vungle", "sdk version VungleDroid/4.0.3, expected VungleDroid/4.0.3"));
    }

    @Test
    public void adIdSplitGivesThePlacementOrAborts() {
        // The adId must split on '_' into exactly two parts, the second being the placement.
        // "unit" (one part) and "a_b_c" (three) stop without any event, null data reports an
        // error, and "123_456" loads placement 456.
        MobvistaInterstitialAdapter adapter = MobvistaInterstitialAdapter.getInstance();
        adapter.load(data("unit"));
        adapter.load(data("a_b_c"));
        expect();
        adapter.load(null);
        expect("onAdError adData is null!");
        adapter.load(data("123_456"));
        expect("onAdInit 456", "onAdStartLoad");
    }

    @Test
    public void rewardVideoReadyNeedsBothFlags() {
        MobvistaRewardVideoAdapter adapter = MobvistaRewardVideoAdapter.getInstance();
        adapter.load(data("mv_video"));
        idleMainLooper();
        assertTrue(adapter.isReady());
        // A click clears the adapter's flag; the handler's stays set.
        new MobvistaRewardVideoListener(adapter).onVideoAdClicked("video");
        assertFalse(adapter.isReady());
        // A fresh load sets both flags again.
        adapter.load(data("mv_video"));
        idleMainLooper();
        assertTrue(adapter.isReady());
        // A show clears the handler's flag at once; the adapter's only when the show is reported.
        adapter.showVideo();
        assertFalse(adapter.isReady());
    }

    @Test
    public void batmobiHandsOutFiveInTurnThenReloads() {
        // getNativeAd hands out the five loaded ads in turn, Ad 0 to Ad 4, with no events. Taking
        // the fifth starts a reload and clears ready, and the next ad is a new object that is
        // again named Ad 0.
        BatmobiNativeAdapter adapter = BatmobiNativeAdapter.getInstance();
        adapter.load(data("unit"));
        idleMainLooper();
        // The load's events are dropped, so the loop checks only the hand-outs.
        events.clear();
        List<Ad> first = new ArrayList<Ad>();
        for (int i = 0; i < 5; i++) {
            expect();
            first.add(adapter.getNativeAd());
            assertEquals("Ad " + i, first.get(i).getName());
        }
        expect("onAdStartLoad");
        assertFalse(adapter.isReady());
        idleMainLooper();
        assertTrue(adapter.isReady());
        Ad next = adapter.getNativeAd();
        assertEquals("Ad 0", next.getName());
        assertFalse(first.contains(next));
        expect();
    }

    @Test
    public void vungleRewardsOnlyACompletedVideo() {
        VungleAdapter adapter = VungleAdapter.instance;
        adapter.load(data("app"));
        idleMainLooper();
        events.clear();
        // TYPE_VIDEO plays incentivized and reports onRewarded before the close.
        adapter.showAd(AdType.TYPE_VIDEO);
        idleMainLooper();
        assertTrue(logged("VunglePub", "playAd incentivized=true"));
        expect("onAdShow", "onAdView", "onRewarded", "onAdClosed");
        // With false as the first flag, onAdEnd reports only the close, with no reward.
        new VungleEventListener(adapter).onAdEnd(false, false);
        expect("onAdClosed");
    }
}
