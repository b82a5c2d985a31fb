// Stand-in for the com.vungle.publisher ad SDK (ad service, not rebuilt): the play orientations.
package com.vungle.publisher;

public enum Orientation { autoRotate, matchVideo }
