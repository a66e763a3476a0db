package org.egret.file;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool of worker threads for background work.
 */
public class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();
	/**
	 * A cached pool: each task starts at once, on a new thread if none is idle.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
