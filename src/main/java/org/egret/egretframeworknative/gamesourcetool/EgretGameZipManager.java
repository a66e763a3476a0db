/*
 * Coordinates one game zip download. doDownloadGameZip builds a manager whose LocalRuntimeLibrary
 * starts from the version saved in the runtime's version file, or from an empty version when
 * debug.no_cache is "1". It then gives the library a ZipManagerListener, and that step starts the
 * update check on the executor. The static startListener and pendingCallback are handed to the new
 * manager and then cleared. The static instance is dropped on game start, on shutdown and on I/O
 * error. Once set, the cancelled flag silences later callbacks.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.engine.OptionLab;

/**
 * egret game zip file download
 */
public class EgretGameZipManager {
    private String downloadUrl;
    private boolean downloading;
    public boolean cancelled;
    static EgretGameZipManager instance = null;
    private static GameZipListener startListener;
    ZipTaskListener taskListener;
    GameZipListener gameListener;
    LocalRuntimeLibrary runtimeLibrary;

    private static ZipTaskListener pendingCallback;

    public EgretGameZipManager(String zip_root , String download_url) {
        downloadUrl = download_url;
        String currentVersion = "";
        EgretRuntime runtime = null;
        if (GL2JNIView.instance != null) {
            runtime = GL2JNIView.instance.getEgretRuntime();

        }
        // OptionLab seeds debug.no_cache with "1", so the saved version is ignored unless that
        // option is changed.
        if (OptionLab.getInstance().getDebugNoCache()) {
            Log.d("EgretGameZipManager" , "debug.no_cache = 1");
            runtimeLibrary = new LocalRuntimeLibrary(downloadUrl , "" , zip_root);
        } else {
            File f = runtime != null ? runtime.getVersionFile() : null;
            if (f != null && f.exists() && f.isFile()) {
                try (DataInputStream is = new DataInputStream(new FileInputStream(f))) {
                    // Reads the string ZipManagerListener writes with writeUTF. A missing, empty
                    // or unreadable file leaves the version empty, and the error is swallowed.
                    currentVersion = is.readUTF();
                } catch (Exception e) {

                }
            }
            runtimeLibrary = new LocalRuntimeLibrary(downloadUrl , currentVersion , zip_root);
        }
    }

    /**
     * cancelled is set before library.cancel, so the onIOError that cancel triggers reaches
     * ZipManagerListener already cancelled. That call only clears the static instance.
     */
    private void cancel() {
        if (!cancelled) {
            cancelled = true;
            if (this.runtimeLibrary != null) {
                this.runtimeLibrary.cancel();
                this.runtimeLibrary = null;
            }
        }
    }

    public static void setStartListener(GameZipListener listener) {
        startListener = listener;
    }

    private void notifyGameStart() {
        if (null != this.gameListener) {
            this.gameListener.onGameStart();
        }
    }

    /**
     * gameListener comes from the static startListener, not the argument.
     */
    private void beginDownload(GameZipListener listener) {
        gameListener = startListener;
        if (null != gameListener) {
            gameListener.onDownloadStart();
        }
        downloading = true;

        // Setting the callback queues the update check, so this must come after gameListener and
        // downloading are set.
        runtimeLibrary.setCallback(new ZipManagerListener(this));
    }

    /**
     * Replaces any previous instance without cancelling it. taskListener is assigned before
     * download so that onStarted fires.
     */
    public static void doDownloadGameZip(String zip_root , String download_url) {
        Log.i("EgretGameZipManager" , "doDownloadGameZip , zipRoot : " + zip_root + "; downloadUrl = " + download_url);
        instance = new EgretGameZipManager(zip_root , download_url);
        instance.taskListener = pendingCallback;
        instance.download(startListener);
        pendingCallback = null;
        startListener = null;
    }

    /**
     * Notifies the game listener, then drops the instance so a later download starts fresh.
     */
    protected static void onGameStart() {
        if (null != instance) {
            instance.notifyGameStart();
        }
        instance = null;
    }

    public static void shutdown() {
        if (null != instance) {
            instance.cancel();
        }
        instance = null;
    }

    /**
     * A second call on the same manager only logs an error and returns.
     */
    public void download(GameZipListener listener) {
        if (this.downloading) {
            Log.e("EgretGameZipManager" , " EgretGameZipManager 正在下载Zip！ ");
            return;
        }

        if (this.taskListener != null) {
            this.taskListener.onStarted();
        }
        this.beginDownload(listener);
    }
}
