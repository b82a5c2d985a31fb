// Stand-in for the K3D engine (not served): the app's default preferences.
package com.k3d.engine.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.k3d.engine.Engine;

public class Prefs {
	private final SharedPreferences prefs;

	private Prefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static Prefs get() {
		return new Prefs(PreferenceManager.getDefaultSharedPreferences(Engine.context()));
	}

	public int getInt(String key, int def) { return prefs.getInt(key, def); }

	public void putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); }
}
