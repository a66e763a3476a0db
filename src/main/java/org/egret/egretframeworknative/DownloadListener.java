package org.egret.egretframeworknative;

/**
 * Hears how an unzip goes: progress and steps, then the result.
 */
public interface DownloadListener {
	/**
	 * Both are byte counts of the archive as it is read.
	 */
	void onUnzipProgress(long current, long total);

	void onUnzipStep(String step, String outFilePath);

	void onUnzipResult(String outPath, boolean success, boolean isSync);
}
