/*
 * Receives the stages of a RuntimeLibrary update: download progress and result, then unzip
 * progress and steps, then onSuccess or onIOError.
 */
package org.egret.egretframeworknative.gamesourcetool;

/**
 * @ 监听Zip文件状态变化
 */
public interface LibraryCallback {

    public void onSuccess();
    /** 下载进度 ，  onProgress */
    public void onDownloadProgress(int current, int max);
    /** 解压进度 ，  onProgress */
    public void onUnzipProgress(long current, long max);
    public void onIOError();

    public void onUnZipStep(String fileName, String step);
    /** 从网络下载Zip文件完成  */
    public void onDownloadSuccess();
    /** 网络下载文件失败  */
    public void onDownloadFailed();
}
