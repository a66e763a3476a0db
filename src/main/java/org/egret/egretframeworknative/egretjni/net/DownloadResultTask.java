/*
 * When the GL view's queue runs it, delivers one handler's final download outcome to native code
 * under that handler's requestId.
 */
package org.egret.egretframeworknative.egretjni.net;

class DownloadResultTask implements Runnable
{
	final DownloadHandler handler;
	final boolean success;
	DownloadResultTask(DownloadHandler handler, boolean success)
	{
		this.handler = handler;
		this.success = success;
	}
	public void run()
	{
		DownloadHelper.nativeDownloadResult(handler.requestId, success);
	}
}
