/*
 * Streams a URL into a file in 1 KB reads. After each read it reports the running byte count and
 * the Content-Length to an optional ProgressListener. If the status is not 200 but an input stream
 * is still returned, the download returns quietly and leaves the file empty. Error statuses that
 * make getInputStream throw reach the caller as IOException.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A little util to download files. It supports a progress listener.
 */
public class FileDownloader {

    private ProgressListener listener;

    /**
     * Download a file from url into output stream
     */
    private void download(String url , OutputStream output) throws IOException {
        int downloadedLength = 0;
        // With a null URL or stream it returns without touching the network.
        if (null == url || null == output)
            return;

        URL downloadUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
        // Only the connect timeout is set, so a stalled read can block for as long as the platform
        // default allows.
        urlConnection.setConnectTimeout(30000);

        // Is -1 when unknown and is passed through as total, for example onProgress(1024, -1).
        int totalLength = urlConnection.getContentLength();
        InputStream input;
        try {
            input = urlConnection.getInputStream();
            if (HttpURLConnection.HTTP_OK != urlConnection.getResponseCode()) {
                input.close();
                output.close();
                return;
            }

            int readLth = 0;
            byte[] buffer = new byte[1024];
            while ((readLth = input.read(buffer)) > 0) {
                output.write(buffer , 0 , readLth);
                downloadedLength += readLth;

                if (listener != null) {
                    listener.onProgress(downloadedLength , totalLength);
                }
            }

            input.close();
            output.close();
        } catch (Error err) {
            Log.e("Downloader" , "Downloader error :" + err.toString());
            throw new IOException();
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Set a progress listener
     */
    public FileDownloader setListener(ProgressListener listener) {
        // Returns this so the call can be chained.
        this.listener = listener;
        return this;
    }

    /**
     * Download the file to a specified file
     */
    void downloadToFile(String url , String outFilePath) throws IOException {
        // try-with-resources closes the file even if download already closed it or threw.
        try (FileOutputStream output = new FileOutputStream(outFilePath)) {
            this.download(url , output);
        }
    }
}
