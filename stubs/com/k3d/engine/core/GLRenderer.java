// Stand-in for the K3D engine (not served): the renderer; a frame runs the GL queue then the activity's onFrame.
package com.k3d.engine.core;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.k3d.engine.Engine;
import com.k3d.engine.EngineUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	private final Stage stage;

	public GLRenderer(Stage stage) {
		this.stage = stage;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		((RendererActivity) stage.context).onSurfaceReady();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	@Override
	public void onDrawFrame(GL10 gl) {
		EngineUtils.frameTime = SystemClock.uptimeMillis();
		Engine.glQueue().run();
		((RendererActivity) stage.context).onFrame();
	}

	public void requestRender() {
		if (Engine.surfaceView() != null) Engine.surfaceView().requestRender();
	}
}
