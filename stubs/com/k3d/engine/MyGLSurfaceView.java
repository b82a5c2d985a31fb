// Stand-in for the K3D engine (not served): a GLSurfaceView that never starts a GL thread; frames run on the main looper.
package com.k3d.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.k3d.engine.input.GestureHandler;

import java.util.ArrayList;

public class MyGLSurfaceView extends GLSurfaceView {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::frame;
	private Renderer renderer;
	private int renderMode = RENDERMODE_CONTINUOUSLY;
	private boolean attached, created, scheduled;
	private long lastFrame = -16;

	public MyGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Only stores the renderer; GLSurfaceView would start its GL thread here and throw on a second
	 * call.
	 */
	@Override
	public void setRenderer(Renderer renderer) { this.renderer = renderer; }

	@Override
	public void setRenderMode(int mode) {
		renderMode = mode;
		if (mode == RENDERMODE_CONTINUOUSLY) requestRender();
	}

	@Override
	public int getRenderMode() { return renderMode; }

	/** Asks for one frame, no sooner than 16 ms after the last one. */
	@Override
	public void requestRender() {
		if (scheduled || !attached) return;
		scheduled = true;
		handler.postAtTime(frame, Math.max(SystemClock.uptimeMillis(), lastFrame + 16));
	}

	public void refresh() { requestRender(); }

	public void onBackKey() { requestRender(); }

	/** Queues a touch on the GL queue with the touch point and event of this moment. */
	public void postTouch(final Runnable touch) {
		final float x = Touch.x, y = Touch.y;
		final MotionEvent event = Touch.event;
		Engine.glQueue().post(() -> {
			Touch.x = x;
			Touch.y = y;
			Touch.event = event;
			ArrayList<GestureHandler> handlers = new ArrayList<>(GestureHandler.handlers);
			touch.run();
			if (event != null) for (GestureHandler h : handlers) h.feed(event);
		});
	}

	private void frame() {
		scheduled = false;
		if (!attached || renderer == null || Engine.surfaceView() != this) return;
		lastFrame = SystemClock.uptimeMillis();
		if (!created) {
			created = true;
			// Null GL10 and EGLConfig here, where GLSurfaceView passes live ones.
			renderer.onSurfaceCreated(null, null);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			renderer.onSurfaceChanged(null, dm.widthPixels, dm.heightPixels);
		}
		renderer.onDrawFrame(null);
		if (renderMode == RENDERMODE_CONTINUOUSLY) requestRender();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		requestRender();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = created = scheduled = false;
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	// No GL thread: the holder callbacks and pause/resume have nothing to reach.
	@Override public void onPause() {}
	@Override public void onResume() {}
	@Override public void surfaceCreated(SurfaceHolder holder) {}
	@Override public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}
	@Override public void surfaceDestroyed(SurfaceHolder holder) {}
	@Override public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable done) { done.run(); }
}
