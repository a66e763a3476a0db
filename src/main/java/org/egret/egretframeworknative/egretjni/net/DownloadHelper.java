/*
 * Native code starts downloads here. A handler is made only if the target's parent directory
 * exists or can be created, and it is then registered with DownloadManager by URL. Only the first
 * handler for a URL opens a temp file and sends a GET. Later handlers wait in the group and
 * receive the shared results through the native methods under their own requestId.
 */
package org.egret.egretframeworknative.egretjni.net;

import android.util.Log;

import java.io.File;

public class DownloadHelper {
	private static final String LOG_TAG = "JAVA_DownloadHelper";
	
	public static void download(int requestId, String url, String outFile)
	{
		DownloadHandler handler = createListener(requestId, url, outFile);
		if(handler == null)
		{
			// A directory that cannot be created is reported at once as a failed download.
			nativeDownloadResult(requestId, false);
			return;
		}
		boolean notifyRequest = DownloadManager.getInstance().add(handler) ;
		if(true == notifyRequest)
		{
			if(handler != null)
			{
				handler.openTempFile();
				// The temp file is opened before the request is queued, so data is not lost to a
				// missing stream.
				HttpRequestManager.addRequest(url, "", "GET", handler);
			}
		}
		else
		{
			Log.d(LOG_TAG, "download repeat url = " + url);
		}
	}

	
	public static DownloadHandler createListener(int requestId, String url, String outFile)
	{
		File outPath = new File(outFile);
		File dirs = outPath.getParentFile();
		DownloadHandler handler = null;
		// Returns null when mkdirs fails, or when the path exists but is not a directory.
		if(!dirs.exists() && !dirs.mkdirs())
		{
			Log.e(LOG_TAG, "cant create dirs for file = " + outFile);
		}
		else if(dirs.exists() && dirs.isDirectory())
		{
			handler = new DownloadHandler(requestId, url, outFile);
		}
		return handler;
	}
	
	static native void nativeGettedData(int requestId, byte[] data, int length,int total);
	static native void nativeDownloadResult(int requestId, boolean success);	
	static native void nativeUnzipResult(int requestId, String outFilePath, boolean success, boolean isZip);
	static native void nativeUnzipStep(int requestId, String step, String outFilePath);
	static native void nativeRequestResult(int requestId, boolean success, int code);
}
