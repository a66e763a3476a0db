package org.egret.egretframeworknative.gamesourcetool;

/**
 * A listener for displaying progress.
 */
public interface ProgressListener {

    /**
     * Called when progress is changed
     */
    void onProgress(int current, int max);
}
