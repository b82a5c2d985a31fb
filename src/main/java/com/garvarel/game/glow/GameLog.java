/*
 * Thin wrappers that send info and error messages to Logcat under one fixed tag.
 */
package com.garvarel.game.glow;

import android.util.Log;

public class GameLog {
	public static void info(String msg) {
		Log.i("FingerGame",msg);
	}
	
	public static void error(String msg) {
		Log.e("FingerGame",msg);
	}
}
