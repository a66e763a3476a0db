/*
 * Keeps a game library under rootDir up to date from a downloaded zip. setCallback stores the
 * callback and queues a RuntimeUpdateTask on the shared executor. That task's checkUpdate resolves
 * version info, and downloads the zip when its path differs from currentVersion. loadVersion then
 * extracts the zip into rootDir, and each stage is reported through the callback. cancel sets
 * stopped, which skips scheduling and downloading and mutes most callbacks. Download progress and
 * the onIOError raised by cancel itself still pass through.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.egret.egretframeworknative.DownloadListener;
import org.egret.file.TaskExecutor;

public abstract class RuntimeLibrary implements DownloadListener {
    /**
     * Holds the downloaded zip until it is extracted and deleted.
     */
    private File updateDir; // updatePath
    protected File rootDir;   // rootPath
    String name; // 下载地址
    // 当前正在使用的文件版本
    private String currentVersion;

    protected ZipVersionInfo info;

    private LibraryCallback callback; // 显示提示信息
    private boolean stopped;

    public RuntimeLibrary(String name , String currentVersion , String rootDir) {
        this.name = name;
        // A null version becomes empty, so the isEmpty and equals checks never see null.
        this.currentVersion = currentVersion == null ? "" : currentVersion;
        this.rootDir = new File(rootDir);

        // Created eagerly; a failure is only logged, and downloadToUpdateDir tries mkdirs again.
        this.updateDir = new File(rootDir , "update");
        if (!this.updateDir.exists()) {
            if (!this.updateDir.mkdirs()) {
                Log.e("EgretRuntimeLibrary" , this.updateDir + " mkdirs() fails");
            }
        }
    }

    public abstract ZipVersionInfo resolveInfo(String fileName);

    /**
     * Does not interrupt a running download. It reports onIOError at once, and stopped blocks
     * later results.
     */
    public void cancel() {
        this.stopped = true;
        if (null != this.callback) {
            this.callback.onIOError();
        }
    }

    // 下载进度 ，  onProgress
    public void onDownloadProgress(int cur , int total) {
        if (null != this.callback) {
            this.callback.onDownloadProgress(cur , total);
        }
    }

    // 解压进度  ，  onProgress
    @Override
    public void onUnzipProgress(long cur , long total) {
        if (this.stopped || null == this.callback)
            return;

        this.callback.onUnzipProgress(cur , total);
    }

    @Override
    public void onUnzipStep(String info, String step) {
        if (this.stopped || null == this.callback)
            return;

        this.callback.onUnZipStep(info, step);
    }

    @Override
    public void onUnzipResult(String fileName , boolean isFirst , boolean isOK) {
        if (this.stopped || null == this.callback)
            return;

        if (isOK) {
            this.callback.onSuccess();
        } else {
            this.callback.onIOError();
        }
    }

    public void setCallback(LibraryCallback c) {
        this.callback = c;
        this.scheduleLoad(this.currentVersion);
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    /**
     * checkUpdate runs on the executor thread, so setCallback returns before any network work
     * starts.
     */
    private void scheduleLoad(String version) {
        if (!this.stopped) {
            TaskExecutor.getInstance().execute(new RuntimeUpdateTask(this));
        }
    }

    /**
     * Returns false when stopped, when info has no full path, or when the download throws. Since
     * getSdRoot returns null, the zip goes to the update directory.
     */
    private boolean updateLibrary(ZipVersionInfo info) {
        if (this.stopped)
            return false;

        String fullPath = info.getFullPath();
        if (null == fullPath)
            return false;

        String zipName = info.getZipName();
        File runtimeRootInSdRoot = this.getSdRoot();
        Log.i("EgretRuntimeLibrary" , "runtimeRootInSdRoot :" + runtimeRootInSdRoot);
        try {
            if (null == runtimeRootInSdRoot) {
                this.downloadToUpdateDir(fullPath , zipName);
            } else {
                this.downloadFile(fullPath, zipName, runtimeRootInSdRoot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Any exception from resolveInfo is reported as onIOError unless stopped, and null is
     * returned, so checkUpdate does nothing more.
     */
    private ZipVersionInfo fetchInfo(String fileName) {
        ZipVersionInfo info = null;
        try {
            info = this.resolveInfo(fileName);
        } catch (Exception e) {
            if (!this.stopped && null != this.callback) {
                this.callback.onIOError();
            }

            e.printStackTrace();
        }

        return info;
    }

    /**
     * synchronized, so two queued tasks for the same library run their checks one at a time.
     */
    final synchronized void checkUpdate(String fileName) {
        ZipVersionInfo info = this.fetchInfo(fileName);
        if (info != null) {
            String zipFile = info.getZipPath();
            // 更新文件
            if (!zipFile.equals(this.currentVersion)) {
                if (this.updateLibrary(info)) {
                    if (!this.stopped && null != this.callback) {
                        this.callback.onDownloadSuccess();
                    }

                    this.loadVersion();
                } else if (!this.stopped && null != this.callback) {
                    this.callback.onDownloadFailed();
                    if (!this.currentVersion.isEmpty()) {
                        this.callback.onSuccess();
                    } else {
                        this.callback.onIOError();
                    }
                }
            } else if (!this.stopped && null != this.callback) {
                // The saved version equals the zip path, so the existing files are reported as
                // ready without downloading.
                this.callback.onSuccess();
            }
        }
    }

    /**
     * Does nothing but log when the update directory is missing. currentVersion switches to the
     * new full path before extraction, so readers of getCurrentVersion during extraction already
     * see it; it is restored if extraction fails.
     */
    public void loadVersion() {
        String runtimeInfo = this.currentVersion;
        if (this.updateDir.exists()) {
            String _updateFile = this.updateDir.getAbsolutePath() + "/" + this.info.getZipName();
            this.currentVersion = this.info.getFullPath();
            if (this.extractArchive(new File(_updateFile))) {
                runtimeInfo = this.info.getFullPath();
            } else {
                // 解压失败：仍用原来的版本，并报告出错
                this.currentVersion = runtimeInfo;
                this.onUnzipResult(_updateFile , false , false);
            }
        }
        Log.d("EgretRuntimeLibrary" , "load version " + runtimeInfo);
    }

    private boolean extractArchive(File archiveFile) {
        boolean unzipped = UnzipHelper.unzipFile(archiveFile , this.rootDir , null , this);
        // The zip is unzipped first, but the && chain runs delete next. A failed delete makes the
        // result false even when unzipping succeeded.
        return archiveFile.delete() && this.rootDir.exists() && unzipped;
    }

    /**
     * Deletes only the direct entries; a non-empty subdirectory fails to delete, and that is only
     * logged.
     */
    private void clearUpdateDir() {
        File[] files = this.updateDir.listFiles();

        // 删除缓存下的所有文件
        Log.i("EgretRuntimeLibrary" , "clearUpdateRoot libraryRootInUpdateRoot:" + this.updateDir + "; files :" + files);
        if (null != files && files.length > 0) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.i("EgretRuntimeLibrary" , "deleting " + file.getAbsolutePath() + " : fails");
                }
            }
        }

    }

    private File getSdRoot() {
        return null;
    }

    /**
     * Empties an existing update directory so that only the new zip remains. If mkdirs fails, it
     * logs and returns without downloading or throwing.
     */
    private void downloadToUpdateDir(String url , String fileName) throws IOException {
        if (!this.updateDir.exists()) {
            if (!this.updateDir.mkdirs()) {
                Log.i("EgretRuntimeLibrary" , this.updateDir + " mkdirs() fails");
                return;
            }
        } else {
            this.clearUpdateDir();
        }

        File zipFile = new File(this.updateDir , fileName);
        (new FileDownloader()).setListener(new DownloadProgressForwarder(this)).downloadToFile(url , zipFile.getAbsolutePath());
    }

    /**
     * Downloads into the given directory, then replaces the update directory's contents with a
     * copy of the zip.
     */
    private void downloadFile(String url , String fileName , File dir) throws IOException {
        File zipFile = new File(dir , fileName);
        (new FileDownloader()).setListener(new UpdateProgressForwarder(this)).downloadToFile(url , zipFile.getAbsolutePath());
        this.clearUpdateDir();
        UnzipHelper.copyFile(zipFile , new File(this.updateDir , fileName));
    }
}
