package org.egret.egretframeworknative.gamesourcetool;

/**
 * 监听Zip文件状态变化
 *
 * 文件下载成功 onDownloadSuccess，开始游戏onGameStart
 *
 */
public interface GameZipListener {

    /**
     * Zip文件准备完成
     */
    public void onSuccess();

    /**
     * 开始从网络下载Zip文件
     */
    public void onDownloadStart();

    /**
     * 从网络下载Zip文件完成
     */
    public void onDownloadSuccess();

    /**
     * 网络下载文件失败
     */
    public void onDownloadFailed();


    /**
     * Unzip progress, forwarded unchanged from LibraryCallback.onUnzipProgress.
     */
    public void onUnzipProgress(long current, long total);

    /**
     * 下载 Zip 仅做UI显示
     *
     * @param current : 当前已经下载的进度
     * @param total： 总长度
     */
    public void onProgress(String fileName, int current, int total);

    /**
     * 开始游戏
     */
    public void onGameStart();

    /**
     * IO 出错
     */
    public void onIOError();

    /**
     * A named unzip step for a file, forwarded unchanged from the library.
     */
    public void onUnZipStep(String fileName, String step);
}
