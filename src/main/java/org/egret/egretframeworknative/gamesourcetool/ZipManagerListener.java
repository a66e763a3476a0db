/*
 * Passes RuntimeLibrary callbacks on to an EgretGameZipManager's GameZipListener and
 * ZipTaskListener. Each callback returns early once the manager is cancelled, except onIOError,
 * which clears the static manager instance first. On success it also saves the library's current
 * version to the runtime's version file. The manager's constructor reads that file back on the
 * next run.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.GL2JNIView;

/**
 * 只要下载状态发生改变就通知(主要用做UI显示)
 */
class ZipManagerListener implements LibraryCallback {
    final EgretGameZipManager manager;

    ZipManagerListener(EgretGameZipManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        if (this.manager.cancelled) {
            return;
        }

        Log.i("EgretGameZipManager" , "downloadGameZip onSuccess _updata_listener: %s" + (this.manager.gameListener == null ? "NULL" : "NOT NULL"));
        if (this.manager.gameListener != null) {
            this.manager.gameListener.onSuccess();
        }

        // Without a view there is no runtime and no version file, so the save is skipped.
        EgretRuntime runtime = GL2JNIView.instance != null ? GL2JNIView.instance.getEgretRuntime() : null;
        // 没有运行时就没有版本文件可写
        if (runtime != null) {
            File f = runtime.getVersionFile();
            // 写版本文件
            try (DataOutputStream os = new DataOutputStream(new FileOutputStream(f))) {
                os.writeUTF(this.manager.runtimeLibrary.getCurrentVersion());
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EgretGameZipManager" , "保存当前游戏版本信息文件出错 !文件 : " + f + ";");
            }
        }

        // Reported after the version is written, so the version is already persisted when
        // onFinished fires.
        if (this.manager.taskListener != null) {
            this.manager.taskListener.onFinished();
        }
    }

    // 下载进度 ，  onProgress
    @Override
    public void onDownloadProgress(int current, int total) {
        if (this.manager.cancelled)
            return;

        Log.d("EgretGameZipManager" , "game zip: " + String.valueOf(current) + " / " + String.valueOf(total));
        if (this.manager.gameListener != null) {
            // Progress is always labelled "egret.jar", whatever the zip's actual name.
            this.manager.gameListener.onProgress("egret.jar", current , total);
        }
    }

    // 解压进度
    @Override
    public void onUnzipProgress(long current, long total) {
        if(this.manager.cancelled)
            return;

        if(this.manager.gameListener != null) {
            this.manager.gameListener.onUnzipProgress(current, total);
        }
    }

    // 告诉用户解压步骤
    @Override
    public void onUnZipStep(String fileName, String step) {
        if(this.manager.cancelled)
            return;

        Log.d("EgretGameZipManager" , "onUnzipStep: " + fileName + " / " + step);
        if(this.manager.gameListener != null) {
            this.manager.gameListener.onUnZipStep(fileName, step);
        }
    }

    @Override
    public void onIOError() {
        // Cleared even when cancelled; when the library's cancel triggers this call, shutdown also
        // nulls the instance.
        EgretGameZipManager.instance = null;
        if (!this.manager.cancelled) {
            Log.e("EgretGameZipManager" , "downloadGameZip onIOError");
            if (this.manager.gameListener != null) {
                this.manager.gameListener.onIOError();
            }

            if (this.manager.taskListener != null) {
                this.manager.taskListener.onFailed();
            }
        }
    }


    // 从网络下载Zip文件完成
    @Override
    public void onDownloadSuccess() {
        if(this.manager.cancelled)
            return;

        if(this.manager.gameListener != null) {
            this.manager.gameListener.onDownloadSuccess();
        }
    }


    // 网络下载文件失败
    @Override
    public void onDownloadFailed() {
        // checkUpdate follows this with onSuccess or onIOError, so the task listener is told the
        // outcome there, not here.
        if(this.manager.cancelled)
            return;

        Log.e("EgretGameZipManager" , "downloadGameZip onDownloadFailed");
        if(this.manager.gameListener != null) {
            this.manager.gameListener.onDownloadFailed();
        }
    }
}
