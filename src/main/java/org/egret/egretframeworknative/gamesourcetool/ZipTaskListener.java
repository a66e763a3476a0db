/*
 * Coarse task lifecycle. EgretGameZipManager calls onStarted when a download begins, and
 * ZipManagerListener calls onFinished on success and onFailed on I/O error.
 */
package org.egret.egretframeworknative.gamesourcetool;

public interface ZipTaskListener {

    void onStarted();

    void onFinished();

    void onFailed();
}
