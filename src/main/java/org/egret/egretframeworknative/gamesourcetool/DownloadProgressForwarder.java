/*
 * Forwards FileDownloader byte counts to the RuntimeLibrary's onDownloadProgress when the zip
 * downloads straight into the update directory.
 */
package org.egret.egretframeworknative.gamesourcetool;

/**
 * 从网络下载文件的状态监听
 */
class DownloadProgressForwarder implements ProgressListener{
    final RuntimeLibrary library;

    DownloadProgressForwarder(RuntimeLibrary library) {
        this.library = library;
    }

    @Override
    public void onProgress(int current, int total) {
        this.library.onDownloadProgress(current, total);
    }
}
