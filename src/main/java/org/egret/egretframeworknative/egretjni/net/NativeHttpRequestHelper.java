/*
 * Lets native code queue a plain HTTP request whose data and result go to a NativeHttpListener
 * tied to the native requestId.
 */
package org.egret.egretframeworknative.egretjni.net;

public class NativeHttpRequestHelper {

	public static void addHttpRequest(int requestId, String url, String data, String method)
	{
		HttpRequestManager.addRequest(url, data, method, new NativeHttpListener(url,requestId));
	}
	
	
	static native void nativeGettedData(int requestId, byte[] data, int length,int total);
	static native void nativeRequestResult(int requestId, boolean success, int code);
}
