package org.egret.file;

/**
 * Calls the handler's unzip on whatever thread runs this Runnable.
 */
class UnzipTask implements Runnable {
	private final TaskExecutor handler;

	UnzipTask(TaskExecutor handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.unzip();
	}
}
