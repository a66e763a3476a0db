/*
 * Performs one HTTP request for a ResponseHandler and streams the response body to it in chunks.
 * The start method queues an HttpRequestTask on the shared TaskExecutor, and the worker thread
 * then calls sendRequest. sendRequest opens the connection and writes a UTF-8 body for non-empty
 * POSTs. It then passes each read buffer to onData and reports the outcome through
 * onRequestResult. Its finally block clears the listener and calls manager.release, so a wrapper
 * serves a single request. shutdown only marks the wrapper and cancels the handler; it does not
 * abort a request that is already running.
 */
package org.egret.egretframeworknative.egretjni.net;

import android.os.Build;
import android.util.Log;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.egret.file.TaskExecutor;

class HttpWrapper {
    final HttpRequestManager manager;
    private String url;
    private String method;
    private String body;
    ResponseHandler listener;
    /**
     * Stays 0 for a queued request. start returns 4 after shutdown and 3 when the listener is
     * missing. sendRequest sets 3 on a non-200 response.
     */
    private int status = 0;
    /**
     * Reset to 404 at the start of every sendRequest, so a request that fails before a response
     * code is read reports 404.
     */
    private int responseCode = 404;
    private int contentLength = 0;
    private boolean shuttingDown = false;

    public HttpWrapper(HttpRequestManager manager, String url, String body, String method, ResponseHandler listener) {
        this.manager = manager;
        this.url = url;
        this.body = body;
        this.method = method;
        this.listener = listener;
    }

    public void sendRequest() {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        this.responseCode = 404;

        try {
            URL requestUrl;
            try {
                boolean succeeded = true;
                Log.i("JAVA_HttpWrapper", "request url = " + this.url);
                requestUrl = new URL(this.url);
                connection = (HttpURLConnection)requestUrl.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(10000);
                // Lets the server compress the body; the read loop below chooses gzip decoding
                // only when the returned Content-Encoding is exactly "gzip".
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestMethod(this.method);
                connection.setDefaultUseCaches(false);
                // Together with the http.keepAlive property set in the finally block, this keeps
                // connections from being reused.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    connection.setRequestProperty("Connection", "close");
                }

                // Only POST with a non-empty body writes output, and the method is compared
                // case-sensitively; a GET or an empty POST sends no body.
                if (this.method.equals("POST") && this.body != null && this.body.length() > 0) {
                    byte[] bodyBytes = this.body.getBytes("utf8");
                    // Fixed-length streaming sends the body without buffering it to compute a
                    // length; Content-Length is also set explicitly below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        connection.setFixedLengthStreamingMode(bodyBytes.length);
                    }

                    connection.setRequestProperty("Content-Length", String.valueOf(bodyBytes.length));
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(bodyBytes);
                    outputStream.flush();
                    outputStream.close();
                }

                // Is -1 when the server sends no length, and that value is passed as total to
                // every onData. For gzip responses it is the encoded length, while the chunks
                // passed on are decoded, so the byte counts can exceed it.
                this.contentLength = connection.getContentLength();
                // This call triggers the exchange if it has not happened yet. If it throws, the
                // catch below reports responseCode still at 404.
                this.responseCode = connection.getResponseCode();
                String encoding = connection.getContentEncoding();
                Log.i("JAVA_HttpWrapper", "contentLength = " + this.contentLength + "; _encode = " + encoding + "; responseCode = " + this.responseCode);
                // Any code other than 200 counts as failure, including other 2xx codes such as
                // 204.
                if (this.responseCode != 200) {
                    this.status = 3;
                    this.listener.onRequestResult(false, this.responseCode);
                    succeeded = false;
                } else {
                    inputStream = connection.getInputStream();
                    // The same 10240-byte buffer is reused for every chunk, so a handler must
                    // consume or copy the first read bytes before onData returns.
                    byte[] buffer = new byte[10240];
                    if (encoding == null || !encoding.equals("gzip")) {
                        while(true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }

                            this.listener.onData(buffer, read, this.contentLength);
                        }
                    } else {
                        // 用gzip流包装现有网络流
                        GZIPInputStream gzis = new GZIPInputStream(inputStream);

                        try {
                            int read;
                            while(true) {
                                read = gzis.read(buffer);
                                // The gzip loop stops on any read of 0 or less, while the plain
                                // loop stops only on -1.
                                if (read <= 0) {
                                    break;
                                }

                                this.listener.onData(buffer, read, this.contentLength);
                                // Adds a 10 ms pause per decoded chunk; a 1 MB body read in full
                                // 10240-byte chunks takes about 103 reads, about one extra second.
                                // An InterruptedException here goes to the outer catch.
                                Thread.sleep(10L);
                            }
                        } catch (EOFException e) {
                            // gzip 流提前结束：数据不完整，按请求失败处理
                            this.listener.onRequestResult(false, this.responseCode);
                            // Skips the success report below, but the streams are still closed and
                            // the connection released.
                            succeeded = false;
                        } finally {
                            if (gzis != null) {
                                gzis.close();
                            }
                        }
                    }

                    // Closing and nulling here lets the finally block skip a second close and
                    // disconnect.
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }

                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }

                // True only for a 200 response whose body ended without an EOFException.
                if (succeeded) {
                    this.listener.onRequestResult(true, this.responseCode);
                    this.listener = null;
                    return;
                }
            } catch (Exception e) {
                // Handles malformed URLs, timeouts, I/O errors and interruption. It reports
                // whatever response code was read, or 404.
                Log.i("JAVA_HttpWrapper", "request urlStr = " + this.url + "; Error ; is is_shutdown = " + this.shuttingDown);
                this.listener.onRequestResult(false, this.responseCode);
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            this.listener = null;
            // Runs on every exit path, including the successful return above.
            this.manager.release();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sets a JVM-wide property, so it affects every later HttpURLConnection in the
            // process, not just this wrapper.
            System.setProperty("http.keepAlive", "false");  // 禁用keep-alive
        }

    }

    /**
     * Queues the request unless the wrapper is shut down or has no listener. It returns the status
     * field as it stands, which is 0 unless an earlier request changed it.
     */
    public int start() {
        if (this.shuttingDown) {
            this.status = 4;
        } else if (this.listener == null) {
            Log.i("JAVA_HttpWrapper", " httplistener can't be null ");
            this.status = 3;
        } else {
            TaskExecutor.getInstance().execute(new HttpRequestTask(this));
        }

        return this.status;
    }

    /**
     * Does not stop a running sendRequest. Later callbacks are suppressed only by handlers that
     * check their canceled flag, as NativeHttpListener does.
     */
    public void shutdown() {
        this.shuttingDown = true;
        if (this.listener != null) {
            this.listener.cancel();
        }

    }

    /**
     * Only logs the URL when the wrapper is collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Log.i("JAVA_HttpWrapper", "HttpWrapper finalize url = " + this.url);
    }
}
