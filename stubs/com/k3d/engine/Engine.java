// Stand-in for the K3D engine (not served): static access to the running engine's parts.
package com.k3d.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.k3d.engine.core.GLRenderer;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.shape.Sprite;
import com.k3d.engine.service.EngineService;
import com.k3d.engine.service.StageService;

import java.util.ArrayList;

public class Engine {
	private static Stage stage;
	private static GLRenderer renderer;
	private static MyGLSurfaceView surfaceView;
	private static Handler messageHandler, mainHandler;
	private static Queue queue = new Queue();
	private static BackStack backStack = new BackStack();
	private static TouchState touchState = new TouchState();
	private static final SceneManager sceneManager = new SceneManager();
	static StageService stageService;
	static EngineService engineService;

	public static void reset() {
		stage = null;
		renderer = null;
		surfaceView = null;
		messageHandler = mainHandler = null;
		queue = new Queue();
		backStack = new BackStack();
		touchState = new TouchState();
		stageService = null;
		engineService = null;
	}

	public static Stage stage() { return stage; }
	public static void setStage(Stage s) { stage = s; }
	public static Context context() { return stage == null ? null : stage.context; }
	public static Context getContext() { return context(); }
	public static void setRenderer(GLRenderer r) { renderer = r; }
	public static GLRenderer getRenderer() { return renderer; }
	public static void setSurfaceView(MyGLSurfaceView v) { surfaceView = v; }
	public static MyGLSurfaceView surfaceView() { return surfaceView; }
	public static void setMessageHandler(Handler h) { messageHandler = h; }
	public static Handler getHandler() { return messageHandler; }
	public static void setStageService(StageService s) { stageService = s; }
	public static void setEngineService(EngineService s) { engineService = s; }
	public static Queue glQueue() { return queue; }
	public static Queue getRenderThread() { return queue; }
	public static BackStack backStack() { return backStack; }
	public static BackStack getKeyDispatcher() { return backStack; }
	public static SceneManager sceneManager() { return sceneManager; }
	public static SceneManager getSceneManager() { return sceneManager; }
	public static TouchState touchState() { return touchState; }

	public static Handler mainHandler() {
		if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	/** The GL queue: posted tasks run at the next frame. */
	public static class Queue {
		private final ArrayList<Runnable> tasks = new ArrayList<>();

		public void post(Runnable r) {
			synchronized (tasks) { tasks.add(r); }
			if (surfaceView != null) surfaceView.requestRender();
		}

		public void run() {
			Runnable[] now;
			synchronized (tasks) {
				now = tasks.toArray(new Runnable[0]);
				tasks.clear();
			}
			for (Runnable r : now) r.run();
		}
	}

	/** Back key targets: the last registered entry still on the stage gets onBack(), once. */
	public static class BackStack {
		private final ArrayList<Sprite> entries = new ArrayList<>();

		public void register(Sprite s) { entries.add(s); }
		public void setTarget(Sprite s) { entries.add(s); }

		public void dispatchBack() {
			while (!entries.isEmpty()) {
				Sprite s = entries.remove(entries.size() - 1);
				if (s.onStage()) {
					s.onBack();
					return;
				}
			}
		}
	}

	public static class SceneManager {
		public void show(DisplayObject o) { stage.root.addChild(o); }
		public void setScene(DisplayObject o) { show(o); }
	}

	/** Whether a touch is down, and where (raw pixels) it went down. */
	public static class TouchState {
		public boolean down;
		public float x, y;

		public void reset() {
			down = false;
			x = y = 0;
		}
	}
}
