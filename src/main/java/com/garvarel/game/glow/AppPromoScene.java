/*
 * Shows a horizontally scrolling strip of spinner images, sometimes mixed with promotional icons
 * for other apps, and sends each tap either to a store page or to a SpinGlowScene. The constructor
 * fills wheelIcons, builds one ImageLoadSprite per entry inside a ScrollLayer, and fades the layer
 * in. A sprite's slot is its index in wheelIcons, and the spin path uses that index to pick the
 * image. Work that starts activities or dialogs is stored in the shared static Tasks.pending and
 * posted to Engine.mainHandler(). When a spin finishes, the strip is restored, the rate-prompt
 * counter advances and an interstitial is requested.
 */
package com.garvarel.game.glow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.ew.sdk.ExitListener;
import com.ew.sdk.SDKAgent;
import com.k3d.engine.Engine;
import com.k3d.engine.Touch;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.touch.Touchable;
import com.k3d.engine.display.shape.Sprite;
import com.k3d.engine.service.Prefs;
import com.k3d.engine.service.Tasks;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenValue;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppPromoScene extends Sprite {
    /**
     * Holds every icon sprite in its content. It is hidden and deactivated while a spin scene is
     * showing.
     */
    ScrollLayer gameLayer;
    /**
     * These two lists are pools of promotional icons. Their entries are copied into wheelIcons and
     * are never used as sprites directly.
     */
    ArrayList<Integer> topIcons = new ArrayList<Integer>();
    ArrayList<Integer> spinnerIcons = new ArrayList<Integer>();
    ArrayList<Integer> wheelIcons = new ArrayList<Integer>() ;
    private long lastTime = -1;


    public AppPromoScene() {
        // Registered so that back presses dispatched through the engine reach onBack below.
        Engine.backStack().register(this);
        spinnerIcons.add(R.drawable.ic_drawsinnper);
        spinnerIcons.add(R.drawable.ic_drawsinnper2);
        topIcons.add(R.drawable.ic_ttt);
        wheelIcons.add(R.drawable.spinner1);
        wheelIcons.add(R.drawable.spinner2);
        wheelIcons.add(R.drawable.spinner3);
        wheelIcons.add(R.drawable.spinner4);
        wheelIcons.add(R.drawable.spinner5);
        wheelIcons.add(R.drawable.spinner6);
        wheelIcons.add(R.drawable.spinner7);
        wheelIcons.add(R.drawable.spinner8);
        wheelIcons.add(R.drawable.spinner9);
        wheelIcons.add(R.drawable.spinner10);
        wheelIcons.add(R.drawable.spinner11);
        wheelIcons.add(R.drawable.spinner12);
        wheelIcons.add(R.drawable.spinner13);
        wheelIcons.add(R.drawable.spinner14);
        wheelIcons.add(R.drawable.spinner15);
        wheelIcons.add(R.drawable.spinner16);
        wheelIcons.add(R.drawable.spinner17);
        wheelIcons.add(R.drawable.spinner18);
        wheelIcons.add(R.drawable.spinner19);
        wheelIcons.add(R.drawable.spinner20);
        // Promotional icons are inserted only when SDKAgent.getCheckCtrl() returns false.
        // Otherwise the strip holds only the twenty spinner images.
        if (!SDKAgent.getCheckCtrl()) {
            // index1 ranges from 10 to 15 and index2 from 1 to 4, and both are valid for the
            // 20-entry list. Math.round makes each end value half as likely as the middle ones.
            // The top icon is inserted first, so a later insert at index2, which is always
            // smaller, shifts it one place right. For example, index1 = 12 and index2 = 3 leave it
            // at slot 13.
            int index1 = (int) Math.round(Math.random() * 5) + 10;
            int index2 = (int) Math.round(Math.random() * 3) + 1;
            if (!isPackageInstalled(Engine.context(), "tic.tac.toe.games.tictactoe.puzzle.free")) {
                wheelIcons.add(index1, topIcons.get(0));
            }
            // The three spinner checks are mutually exclusive. If neither package is installed,
            // one of the two icons is picked at random. If exactly one is installed, the icon for
            // the other is added. If both are installed, nothing is added.
            if (!isPackageInstalled(Engine.context(), "draw.finger.spinner.game") && !isPackageInstalled(Engine.context(), "com.creative.draw.finger.spinner")) {
                int ran = (int) Math.round(Math.random());//0到1
                wheelIcons.add(index2, spinnerIcons.get(ran));
            }
            if (isPackageInstalled(Engine.context(), "draw.finger.spinner.game") && !isPackageInstalled(Engine.context(), "com.creative.draw.finger.spinner")) {
                wheelIcons.add(index2, spinnerIcons.get(1));
            }
            if (!isPackageInstalled(Engine.context(), "draw.finger.spinner.game") && isPackageInstalled(Engine.context(), "com.creative.draw.finger.spinner")) {
                wheelIcons.add(index2, spinnerIcons.get(0));
            }
        }
        // The layer covers the whole stage and scrolls only horizontally.
        gameLayer = new ScrollLayer((int) Stage.width, (int) Stage.height);
        addChild(gameLayer);
        gameLayer.horizontal = true;

        // Each slot sits 0.7 stage widths after the previous one, starting at the stage center. On
        // a 1000-pixel stage, slot 0 is at x = 500, slot 1 at 1200 and slot 2 at 1900.
        for (int i = 0; i < wheelIcons.size(); i++) {
            final ImageLoadSprite sprite = new ImageLoadSprite(wheelIcons.get(i));
            // slot keeps the list index so the click handler can look up the same drawable in
            // wheelIcons later.
            sprite.slot = i;
            gameLayer.content.addChild(sprite);

            sprite.setX(Stage.width / 2 + i * Stage.width * 0.7f);
            sprite.setY(Stage.height / 2);
            sprite.touchEnabled = true;
            sprite.setClickHandler(new Touchable.ClickHandler() {

                @Override
                public void onClick() {
                    // A promotional drawable opens its store page. Any other drawable is treated
                    // as a spinner and starts a spin.
                    if (sprite.resId == R.drawable.ic_ttt || sprite.resId == R.drawable.ic_drawsinnper_coloring
                            || sprite.resId == R.drawable.svb || sprite.resId == R.drawable.svb_2 || sprite.resId == R.drawable.ic_drawsinnper
                            || sprite.resId == R.drawable.ic_drawsinnper2) {
                        //直接启动安装市场
                        Tasks.pending = new Runnable() {
                            @Override
                            public void run() {
                                // Each promotional drawable logs its own analytics event before
                                // opening the store. Both snake icons open the same package.
                                if (sprite.resId == R.drawable.ic_ttt) {
                                    MobclickAgent.onEvent(Engine.context(), "Tic_Tac_Toe");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "tic.tac.toe.games.tictactoe.puzzle.free"));
                                }
                                if (sprite.resId == R.drawable.svb) {
                                    MobclickAgent.onEvent(Engine.context(), "snakeicon1");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "snake.vs.block.game.free"));
                                }
                                if (sprite.resId == R.drawable.svb_2) {
                                    MobclickAgent.onEvent(Engine.context(), "snakeicon2");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "snake.vs.block.game.free"));
                                }
                                if (sprite.resId == R.drawable.ic_drawsinnper_coloring) {
                                    MobclickAgent.onEvent(Engine.context(), "ic_drawsinnper_coloring");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "com.colorjoy.fidget.spinner.cloring.books"));
                                }
                                if (sprite.resId == R.drawable.ic_drawsinnper) {
                                    MobclickAgent.onEvent(Engine.context(), "ic_drawsinnper");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "draw.finger.spinner.game"));
                                }
                                if (sprite.resId == R.drawable.ic_drawsinnper2) {
                                    MobclickAgent.onEvent(Engine.context(), "ic_drawsinnper2");
                                    Engine.context().startActivity(buildMarketIntent(Engine.context(), "com.creative.draw.finger.spinner"));
                                }
                            }
                        };
                        // The runnable runs through Engine.mainHandler() so that startActivity
                        // runs on that handler's thread. It also replaces whatever Tasks.pending
                        // held before, and showRatePrompt writes to the same field.
                        Engine.mainHandler().post(Tasks.pending);
                    } else {
                        float t0 = -(Stage.width / 2 + sprite.slot * Stage.width * 0.7f);//起始位置
                        // The touch offset from the sprite and the sprite's own drawable are
                        // handed to SpinGlowScene.
                        float t = Touch.offsetFrom(sprite);

                        // The strip is hidden and deactivated while the spin scene is up, and it
                        // is restored in onFinished below.
                        gameLayer.setVisible(false);
                        gameLayer.deactivate();
                        SpinGlowScene spinGlowScene = new SpinGlowScene(t, wheelIcons.get(sprite.slot));
                        Engine.sceneManager().show(spinGlowScene);
                        spinGlowScene.setFinishListener(new SpinGlowScene.FinishListener() {
                            @Override
                            public void onFinished() {
                                // Every finished spin advances the rate-prompt counter, so the
                                // dialog appears on the spin whose stored count reads 3.
                                showRatePrompt();
                                gameLayer.activate();
                                gameLayer.setVisible(true);
                                // Alpha is reset to 0 before the tween, so the strip fades back in
                                // over 0.3 seconds instead of appearing at once.
                                gameLayer.alpha = 0.0f;

                                Tween.to(gameLayer, 0.3f, new TweenValue[]{new TweenValue("alpha", 1.0f)});

                                // The interstitial request is queued on Engine.glQueue() after the
                                // fade has been started.
                                Engine.glQueue().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SDKAgent.showInterstitial((Activity) Engine.context(),"main");
                                    }
                                });

                            }
                        });
                    }
                }
            });
        }

        // The content width is (n - 1) * 0.7w + w, which spans from half a stage left of the first
        // center to half a stage right of the last one. With 20 icons on a 1000-pixel stage this
        // gives 19 * 700 + 1000 = 14300.
        gameLayer.setContentSize((int) (wheelIcons.size() * Stage.width * 0.7f + Stage.width - Stage.width * 0.7f), (int) Stage.height);

        // The initial fade-in from alpha 0 to 1 also takes 0.3 seconds.
        gameLayer.alpha = 0.0f;
        Tween.to(gameLayer, 0.3f, new TweenValue[]{new TweenValue("alpha", 1.0f)});
    }

    /**
     * A null or empty name returns false without querying. Otherwise the result is true when
     * PackageManager finds application info and false on NameNotFoundException. The
     * GET_UNINSTALLED_PACKAGES flag also counts apps that were uninstalled with their data kept.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (packageName == null || "".equals(packageName))
            return installed;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Reads opencount (default 1) and shows RateDialog only when it equals 3. It always writes
     * count + 1. When the stored value starts absent, the dialog appears on the third call and
     * never again, because the count keeps rising.
     */
    final void showRatePrompt() {
        Tasks.pending = new Runnable() {
            @Override
            public void run() {
                int count = Prefs.get().getInt("opencount", 1);
                if (count == 3) {
                    RateDialog dialog = new RateDialog(Engine.context(),
                            Engine.context().getResources().getString(R.string.ratetxt),
                            true, R.string.love_it, R.string.feedback, R.string.hate_it);
                    dialog.setListener(new RateDialog.Listener() {

                        @Override
                        public void onRate() {
                            // Rating opens the store page for this app's own package.
                            Engine.context().startActivity(buildMarketIntent(Engine.context(), "com.garvarel.game.glow"));
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onFeedback() {
                            Intent intent = buildFeedbackIntent(Engine.context());
                            // The email chooser is started only when some activity can handle the
                            // mailto intent. Otherwise a short toast is shown.
                            if (Engine.context().getPackageManager()
                                    .queryIntentActivities(intent, 0).size() > 0) {
                                Engine.context().startActivity(Intent.createChooser(intent,
                                        Engine.context().getString(R.string.send_email)));
                            } else {
                                Toast.makeText(Engine.context().getApplicationContext(), R.string.no_email_client, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                Prefs.get().putInt("opencount", count + 1);
            }
        };
        Engine.mainHandler().post(Tasks.pending);
    }

    /**
     * Builds an ACTION_SENDTO mailto intent. Its subject is the format_feeback_info string filled
     * with the package's last segment, versionName, device model, SDK level and locale. The same
     * text is also logged.
     */
    public static Intent buildFeedbackIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri data = Uri.fromParts("mailto",
                "feedback@support.example",
                null);
        intent.setData(data);
        String gameName = context.getPackageName();
        // Keeps the last package segment; com.garvarel.game.glow gives "glow".
        gameName = gameName.substring(gameName.lastIndexOf(".") + 1);
        // version stays empty if the package lookup fails. The stack trace is printed and the
        // intent is still built.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phoneModel = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Country comes first, for example "US-en". Either part is empty if the default locale
        // lacks it.
        String locale = Locale.getDefault().getCountry() + "-" + Locale.getDefault().getLanguage();

        String text = context.getString(
                R.string.format_feeback_info,
                gameName, version, phoneModel, sdkVersion, locale);
        intent.putExtra(Intent.EXTRA_SUBJECT, text);
        GameLog.info(text);
        return intent;
    }

    /**
     * Prefers a market: handler whose package starts with com.android and pins it with setPackage;
     * the first match wins. If no handler matches, including when other market handlers exist, a
     * plain https ACTION_VIEW intent for the store's web details page is returned instead.
     */
    public static Intent buildMarketIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean found = false;
        if (list != null) {
            for (ResolveInfo resolveInfo : list) {
                if (resolveInfo.activityInfo != null) {
                    if (resolveInfo.activityInfo.packageName != null) {
                        if (resolveInfo.activityInfo.packageName.startsWith("com.android")) {
                            intent.setPackage(resolveInfo.activityInfo.packageName);
                            found = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!found) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
        }
        return intent;
    }

    /**
     * Registers again with the back stack on each back press, then shows SDKAgent's exit prompt.
     * onNo leaves everything unchanged. onExit calls SDKAgent.exit and then kills this process.
     */
    @Override
    public void onBack() {
        Engine.backStack().register(this);
        SDKAgent.showExit((Activity) Engine.context(), new ExitListener() {
            @Override
            public void onNo() {
            }

            @Override
            public void onExit() {
                SDKAgent.exit(Engine.context());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
