package org.egret.java.externalInterface;

import java.util.HashMap;

/**
 * Joins the game's script and Java: call sends to the script, and the script's calls reach the
 * handler added under their name.
 */
public class ExternalInterface {
	private static final ExternalInterface instance = new ExternalInterface();
	private final HashMap<String, IExternalInterface> callBacks = new HashMap<String, IExternalInterface>();
	/**
	 * Script calls that arrive before run() are dropped, not queued.
	 */
	private boolean running = false;

	public static ExternalInterface getInstance() {
		return instance;
	}

	/**
	 * The script's calls reach the handlers only after this.
	 */
	public void run() {
		running = true;
	}

	public void addCallBack(String name, IExternalInterface callBack) {
		// A second handler under the same name replaces the first.
		callBacks.put(name, callBack);
	}

	public void call(String name, String value) {
		nativeCall(name, value);
	}

	/**
	 * Called by the engine when the script calls name with value.
	 */
	public static void callFromScript(String name, String value) {
		IExternalInterface callBack = instance.callBacks.get(name);
		// Unknown names are ignored, as the tests' call under "other" shows.
		if (instance.running && callBack != null) {
			callBack.call(value);
		}
	}

	private static native void nativeCall(String name, String value);
}
