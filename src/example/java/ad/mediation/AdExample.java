// The ad SDK's part for ad.mediation, under Robolectric; run with: mvn -q test-compile exec:exec@example
package ad.mediation;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.data.AdBase;
import com.ew.sdk.plugin.AdType;
import com.mnt.MntLib;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static java.lang.System.out;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Robolectric's runner provides the Android classes on a plain JVM, so main can run this class
 * through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /**
     * Runs the test below without a test harness, printing every failure's stack trace; the exit
     * status is 1 if any failure was reported, otherwise 0.
     */
    public static void main(String[] args) {
        boolean ok = true;
        for (Failure failure : JUnitCore.runClasses(AdExample.class).getFailures()) {
            System.err.println(failure.getTrace());
            ok = false;
        }
        System.exit(ok ? 0 : 1);
    }

    /**
     * adId stays null for the self-served ads; the network ads pass their unit or app id here, for
     * example "mnt-unit".
     */
    static AdData data(String name, String type, String adId) {
        AdData data = new AdData(name, type);
        data.adId = adId;
        return data;
    }

    /** Loads the adapter, runs what the stand-in posted to the main looper, prints the ready flag. */
    static void load(AdapterBase adapter, AdData data) {
        adapter.load(data);
        idleMainLooper();
        out.println("  " + adapter.getClass().getSimpleName() + " ready " + adapter.isReady());
    }

    /**
     * The trailing " | " lets several fields be joined into one printed line; the cast fails if id
     * names a view that is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText() + " | ";
    }

    @Test
    public void run() throws Exception {
        // The adapters read the activity and context from these static fields, so both must be set
        // before any load.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.activity = activity;
        AppContext.context = activity;
        // Each AdCallback method prints its name, the ad's name/type and, when present and
        // non-null, the second argument, which is the ad id or the error message. Returning null
        // is fine because every method is void.
        AdEvents.callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
                new Class<?>[]{AdCallback.class}, (proxy, method, args) -> {
                    AdBase ad = (AdBase) args[0];
                    out.println("    " + method.getName() + " " + ad.name + "/" + ad.type
                            + (args.length > 1 && args[1] != null ? " " + args[1] : ""));
                    return null;
                });
        // Sends the adapters' Log output to stdout, so it interleaves with the prints.
        ShadowLog.stream = out;

        InterstitialAdapterBase interstitial = SelfInterstitialAdapter.getInstance();
        load(interstitial, data("self", AdType.TYPE_INTERSTITIAL, null));
        // The result is discarded; the call shows only through the EwLog line it writes.
        SelfInterstitialAdapter.hasAdData("home");
        interstitial.showAd("home");
        // Closing the dialog the interstitial opened; the idle lets the close handling that was
        // posted to main run before ready is printed.
        ShadowDialog.getLatestDialog().dismiss();
        idleMainLooper();
        out.println("  closed, ready " + interstitial.isReady());
        // According to the tests, the self interstitial stays ready after a close and only
        // onDestroy clears the flag.
        interstitial.onDestroy(activity);
        out.println("  destroyed, ready " + interstitial.isReady());

        BannerAdapterBase banner = SelfBannerAdapter.getInstance();
        load(banner, data("self", AdType.TYPE_BANNER, null));
        out.println("  getView visible " + (banner.getView().getVisibility() == View.VISIBLE));

        NativeAdapterBase selfNative = SelfNativeAdapter.getInstance();
        // The container must exist before bindView, which puts the ad view into it as its child.
        selfNative.container = new RelativeLayout(activity);
        load(selfNative, data("self", AdType.TYPE_NATIVE, null));
        selfNative.bindView();
        out.println("  bound " + selfNative.container.getChildAt(0).getClass().getSimpleName());
        // The tests show these calls being forwarded and logged under the tag NativeAdView.
        selfNative.onMeasure(0, 0);
        selfNative.onLayout(0, 0, 320, 200);

        // The stand-in's picture URLs, aimed at files written here.
        File pictures = Files.createTempDirectory("mnt").toFile();
        // i from 0 to 9 gives five folders, 0 to 4, each holding icon.png (even i) and
        // 1200x627.png (odd i); for example, i = 3 gives mnt-unit/1/1200x627.png. Every picture is
        // 32x20, the width the wait loop looks for.
        for (int i = 0; i < 10; i++) {
            File file = new File(pictures, "mnt-unit/" + i / 2 + (i % 2 == 0 ? "/icon.png" : "/1200x627.png"));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        MntLib.imageBase = pictures.toURI().toString();
        // The switch is set before initialize, as in the tests.
        SdkSwitches.batmobiEnabled = true;
        BatmobiSdkInitializer.initialize();
        BatmobiNativeAdapter batmobi = BatmobiNativeAdapter.getInstance();
        // The size becomes the bound view's layout params, which are printed as 300x200.
        batmobi.width = 300;
        batmobi.height = 200;
        batmobi.container = new RelativeLayout(activity);
        load(batmobi, data("batmobi", AdType.TYPE_NATIVE, "mnt-unit"));
        // Seven binds go past the five ads that one load hands out, so the output shows the
        // turn-over and the reload. Idling after each bind lets a reload posted to main finish
        // first.
        for (int i = 1; i <= 7; i++) {
            batmobi.bindView();
            View view = batmobi.container.getChildAt(0);
            out.println("  bindView " + i + ": " + text(view, R.id.ew_nativeAdTitle) + text(view, R.id.ew_nativeAdDesc)
                    + text(view, R.id.ew_nativeAdCallToAction) + view.getLayoutParams().width + "x"
                    + view.getLayoutParams().height + ", ready " + batmobi.isReady());
            idleMainLooper();
        }
        ImageView icon = batmobi.container.findViewById(R.id.ew_nativeAdIcon);
        ImageView picture = batmobi.container.findViewById(R.id.ew_nativeAdMedia);
        // The pictures are decoded on ImageLoader threads and set through the main looper, so the
        // loop polls for up to 250 rounds of 20 ms (about 5 s). If the time runs out, whatever the
        // views hold is printed.
        for (int t = 0; t < 250 && (icon.getDrawable().getIntrinsicWidth() != 32 || picture.getDrawable().getIntrinsicWidth() != 32); t++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        out.println("  icon " + icon.getDrawable().getIntrinsicWidth() + "x" + icon.getDrawable().getIntrinsicHeight()
                + ", picture " + picture.getDrawable().getIntrinsicWidth() + "x" + picture.getDrawable().getIntrinsicHeight());

        AdKeys.mobvistaAppId = "mv-app";
        MobvistaSdkInitializer.initialize();
        // The first load is left pending, so the second one, through load(), goes down the
        // repeated-load path. "mv_inter-unit" splits at the underscore into the placement
        // "inter-unit".
        MobvistaInterstitialAdapter.getInstance().load(data("mobvista", AdType.TYPE_INTERSTITIAL, "mv_inter-unit"));
        load(MobvistaInterstitialAdapter.getInstance(), data("mobvista", AdType.TYPE_INTERSTITIAL, "mv_inter-unit"));
        MobvistaInterstitialAdapter.getInstance().showAd("home");
        idleMainLooper();
        load(MobvistaRewardVideoAdapter.getInstance(), data("mobvista", AdType.TYPE_VIDEO, "mv_video-unit"));
        MobvistaRewardVideoAdapter.getInstance().showVideo();
        idleMainLooper();
        MobvistaRewardVideoAdapter.getInstance().onDestroy(activity);

        // Without a zone, showVideo uses "defaultZone", as test a8 shows.
        AdKeys.unityZoneId = "rewardedVideo";
        load(UnityAdapter.getInstance(), data("unity", AdType.TYPE_VIDEO, "unity-game"));
        UnityAdapter.getInstance().showVideo();
        idleMainLooper();

        // Logs the SDK version beside the expected one under the tag "vungle", through
        // AdapterBase.logVersion.
        VungleVersionReporter.reportVersion();
        InterstitialAdapterBase vungle = VungleInterstitialAdapter.getInstance();
        load(vungle, data("vungle", AdType.TYPE_INTERSTITIAL, "vungle-app"));
        vungle.showAd("home");
        idleMainLooper();
        // The video goes through VungleAdapter.instance, not the interstitial; per the tests,
        // TYPE_VIDEO plays incentivized and is rewarded.
        load(VungleAdapter.instance, data("vungle", AdType.TYPE_VIDEO, "vungle-app"));
        VungleAdapter.instance.showAd(AdType.TYPE_VIDEO);
        idleMainLooper();
        // The tests show both calls being logged by VunglePub.
        vungle.onResume(activity);
        vungle.onPause(activity);
    }
}
