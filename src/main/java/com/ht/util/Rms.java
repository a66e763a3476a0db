package com.ht.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ht.LdzjAndroidc;

/**
 * The game's saved records, kept on the device across starts.
 */
public class Rms {
	private static SharedPreferences records() {
		// Every record lives in the current activity's private preferences file "rms", so a record
		// outlives a restart.
		return LdzjAndroidc.getActivity().getSharedPreferences("rms", Context.MODE_PRIVATE);
	}

	/**
	 * A key never written reads as "".
	 */
	public static String readRms(String key) {
		return records().getString(key, "");
	}

	public static void writeRms(String key, String value) {
		// commit writes before returning, so a launch right after this reads the new value.
		records().edit().putString(key, value).commit();
	}
}
