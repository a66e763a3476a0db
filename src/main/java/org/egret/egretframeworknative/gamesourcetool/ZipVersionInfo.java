/*
 * Stores a zip path and takes the name after its last '/'. For example, "sdcard/game.zip" gives
 * "game.zip", and a path without '/' is kept whole.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

public class ZipVersionInfo {

	private String zipPath;			//sdcard/game.zip
	private String zipName;			//game.zip

	//EXAMPLE     "sdcard/game.zip"
	public ZipVersionInfo(String path) {
		zipPath = path;

		//extract name
		zipName = zipPath.substring(zipPath.lastIndexOf("/") + 1);

		Log.d("Version", "Version current_zip_name = " + zipName);
	}

	public String getZipPath() {
		return zipPath;
	}

	/**
	 * Returns the same field as getZipPath.
	 */
	public String getFullPath() {
		return this.zipPath;
	}
	public String getZipName() {
		return zipName;
	}

	
	
	
	
}
