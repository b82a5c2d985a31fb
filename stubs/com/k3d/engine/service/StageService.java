// Stand-in for the K3D engine (not served): kept by Engine, read by nothing.
package com.k3d.engine.service;

import com.k3d.engine.core.Stage;

public class StageService {
	public StageService(Stage stage) {}
}
