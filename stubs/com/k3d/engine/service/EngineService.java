// Stand-in for the K3D engine (not served): kept by Engine, read by nothing.
package com.k3d.engine.service;

public class EngineService {
}
