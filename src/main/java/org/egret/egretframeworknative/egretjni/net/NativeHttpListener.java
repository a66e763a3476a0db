/*
 * ResponseHandler that forwards results and data chunks to native code, tagged with its requestId,
 * and drops both once its canceled flag is set.
 */
package org.egret.egretframeworknative.egretjni.net;

public class NativeHttpListener extends ResponseHandler {
    String requestUrl;

    public NativeHttpListener(String requestUrl, int requestId) {
        this.requestUrl = requestUrl;
        this.requestId = requestId;
    }

    @Override
    public void onRequestResult(boolean success, int code) {
        if (!this.canceled) {
            NativeHttpRequestHelper.nativeRequestResult(this.requestId, success, code);
        }
    }

    @Override
    public void onData(byte[] data, int length, int total) {
        if (!this.canceled) {
            NativeHttpRequestHelper.nativeGettedData(this.requestId, data, length, total);
        }
    }
}
