/*
 * Forwards FileDownloader progress to the RuntimeLibrary's onDownloadProgress. It is used when the
 * zip goes to a separate directory before being copied into the update directory.
 */
package org.egret.egretframeworknative.gamesourcetool;

/**
 * 下载到 SD 目录时的进度转发
 */
class UpdateProgressForwarder implements ProgressListener{
    final RuntimeLibrary library;

    UpdateProgressForwarder(RuntimeLibrary library) {
        this.library = library;
    }

    @Override
    public void onProgress(int current, int total) {
        this.library.onDownloadProgress(current, total);
    }
}
