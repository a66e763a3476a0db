/*
 * Runs the given extractor's unzip on whichever thread executes this Runnable.
 */
package org.egret.file;

import org.egret.egretframeworknative.ZipExtractor;

public class UnzipTask implements Runnable {
	private final ZipExtractor handler;

	public UnzipTask(ZipExtractor handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.unzip();
	}
}
