/*
 * Base for HTTP callbacks, which receive data chunks and then a final result; cancel only sets a
 * flag that subclasses check.
 */
package org.egret.egretframeworknative.egretjni.net;

public abstract class ResponseHandler {

	protected int requestId = -1;
	public boolean canceled = false;
	

	public abstract void onRequestResult(boolean success, int code);
	public abstract void onData(byte[] data, int length, int total);
	public void cancel() {
		canceled = true;
	}
}
