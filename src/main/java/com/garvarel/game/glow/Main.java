/*
 * Hosts the game in a full-screen activity. It sets window flags, starts the analytics and ad
 * SDKs, builds a GL surface that renders only when dirty, and hands input and back presses to the
 * engine. Startup runs in stages: onCreate calls setupRenderer, then onSurfaceReady fills the
 * Stage metrics and engine services and posts onDrawInit to Engine.glQueue(). onDrawInit shows
 * BackgroundScene and creates the Updater that onFrame drives. Touches are scaled into the static
 * Touch coordinates and posted to the surface, and rendering is continuous only between a down and
 * an up. Write-storage permission is requested on every resume, and refusing it ends the process.
 */
package com.garvarel.game.glow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ew.sdk.SDKAgent;
import com.k3d.engine.Engine;
import com.k3d.engine.MyGLSurfaceView;
import com.k3d.engine.Touch;
import com.k3d.engine.core.GLRenderer;
import com.k3d.engine.core.RendererActivity;
import com.k3d.engine.core.Stage;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class Main extends RendererActivity {
	public static Boolean initialized = false;
	static final ArrayList<String> names = new ArrayList<String>();
	static Date createdAt = new Date();
	static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	private ProgressDialog loadingDialog;
	com.k3d.engine.Updater gameScene;
	BackgroundScene backgroundScene;
	boolean permissionPending = false;
	boolean paused = false;
	/**
	 * Engine code can reach this handler once onDrawInit registers it. Messages 1011 and 1015 show
	 * an indeterminate, non-cancelable Loading dialog, 1012 dismisses it, and 1014 finishes the
	 * activity.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1011:
					loadingDialog = ProgressDialog.show(Main.this, null, "Loading...", true, false);
					break;
				case 1012:
					if (loadingDialog != null) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// Cleared after dismissing, so onDestroy only dismisses a dialog that is
						// still current.
						loadingDialog = null;
					}
					break;
				case 1015:
					loadingDialog = ProgressDialog.show(Main.this, null, "Loading...", true, false);
					break;
				case 1014:
					Main.this.finish();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before content is added, so this call stays ahead of
		// setupRenderer.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		com.k3d.engine.startup.Startup.init();
		paused = false;
		Log.v("K3dEngine", "Activity onCreate");
		Color.parseColor("#000010");
		// The status bar height is stored before the renderer is built. It is 0 if the reflective
		// lookup fails.
		com.k3d.engine.Config.statusBarHeight = getStatusBarHeight(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setupRenderer();

		MobclickAgent.setDebugMode(false);
		com.umeng.analytics.game.UMGameAgent.init(this);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// SDKAgent's lifecycle starts here and is paired with the SDKAgent calls in onPause and
		// onResume.
		SDKAgent.onCreate(this);
		// 打开debug 模式
		SDKAgent.setDebug(true);
		SDKAgent.showInterstitial(this, "home"); // 显示插屏广告
		SDKAgent.showBanner(this, Gravity.BOTTOM); // 显示横幅广告

	}

	@Override
	public void onBackPressed() {
		// dispatchBack runs on Engine.glQueue(), and that is how presses reach scene handlers such
		// as AppPromoScene.onBack. super is never called, so the activity does not finish here.
		// refresh requests a frame because the surface renders only when dirty. Any exception is
		// swallowed.
		try {
			Engine.glQueue().post(new Runnable() {

				@Override
				public void run() {
					Engine.backStack().dispatchBack();
				}

			});
			Engine.surfaceView().onBackKey();
			Engine.surfaceView().refresh();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadingDialog != null)
			loadingDialog.dismiss();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause steps mirror onResume in reverse: the SDK first, then the page end, then the
		// session pause.
		SDKAgent.onPause(this);
		MobclickAgent.onPageEnd("main");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// An empty result array counts as denied. A denial finishes the activity and then kills
		// the process.
		boolean writePermission = grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (!writePermission) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("main");
		MobclickAgent.onResume(this);
		SDKAgent.onResume(this);
		// The check runs on every resume, so the request repeats each time the activity comes back
		// until permission is granted. Request code 0 is not checked when the result arrives.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					0);
		}

	}

	/**
	 * The EGL client version is set before setRenderer, as GLSurfaceView requires. The context is
	 * preserved across pause, and RENDERMODE_WHEN_DIRTY draws only when a frame is requested.
	 */
	private void setupRenderer() {
		stage = new Stage(this);
		GLRenderer renderer = new GLRenderer(stage);

		Engine.setRenderer(renderer);
		surfaceView = new MyGLSurfaceView(this);
		surfaceView.setEGLContextClientVersion(2);
		configureSurface();
		surfaceView.setPreserveEGLContextOnPause(true);
		surfaceView.setRenderer(renderer);
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		Engine.setSurfaceView(surfaceView);
		attachSurface();
	}

	@Override
	public void onSurfaceReady() {
		Engine.setStage(stage);
		stage.clock().reset(0L);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Stage.screenWidth = dm.widthPixels;
		Stage.screenHeight = dm.heightPixels;
		Stage.scaleX = 1.0f;
		Stage.scaleY = 1.0f;
		Engine.setStageService(new com.k3d.engine.service.StageService(stage));
		Engine.setEngineService(new com.k3d.engine.service.EngineService());

		com.k3d.engine.setup.Setup.init();

		Engine.glQueue().post(new Runnable() {
			@Override
			public void run() {
				Main.this.onDrawInit();
			}
		});

	}

	@Override
	public void onDrawInit() {
		Log.v("K3dEngine", "onDrawInit");

		Engine.setMessageHandler(uiHandler);

		backgroundScene = new BackgroundScene();
		Engine.sceneManager().show(backgroundScene);
		Engine.surfaceView().refresh();
		gameScene = new com.k3d.engine.Updater(this.stage);
	}

	@Override
	public void onFrame() {
		if (gameScene != null)
			gameScene.update();
	}

	/**
	 * Reads the platform's internal status_bar_height resource id by reflection and converts it to
	 * pixels. Any failure prints the stack trace and returns 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(resourceId);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Always returns true after passing the event to super. ACTION_DOWN resets touch state and
	 * switches to continuous rendering so drags redraw every frame. ACTION_UP posts the up event
	 * and returns to when-dirty rendering. Other actions only update Touch.x and Touch.y and post
	 * nothing beyond move events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {//当屏幕发生了触屏事件
		super.dispatchTouchEvent(ev);//将监听到的事件继续下发
		//将触屏事件的x，y换算后保存
		float x = ev.getX();
		float y = ev.getY();
		Touch.x = x * Stage.scaleX;
		Touch.y = y * Stage.scaleY;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Engine.touchState().reset();
				Engine.surfaceView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				Engine.surfaceView().postTouch(touchDownEvent);
				break;
			case MotionEvent.ACTION_MOVE:
				Engine.surfaceView().postTouch(touchMoveEvent);
				break;
			case MotionEvent.ACTION_UP:
				Engine.surfaceView().postTouch(touchUpEvent);
				Engine.surfaceView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				break;
		}

		return true;
	}

	/**
	 * Only requests a redraw, and returns false whatever super reports.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Engine.surfaceView().refresh();
		super.onTouchEvent(event);

		return false;
	}
}
