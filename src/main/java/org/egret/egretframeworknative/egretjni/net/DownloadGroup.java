/*
 * Holds the handlers that share one URL. getTasks returns the live list, so later additions show
 * through.
 */
package org.egret.egretframeworknative.egretjni.net;

import java.util.ArrayList;

public class DownloadGroup {
	ArrayList<DownloadHandler> tasks = new ArrayList<DownloadHandler>();

	public ArrayList<DownloadHandler> getTasks() {
		return tasks;
	}
	public void addTask(DownloadHandler task)
	{
		tasks.add(task);
	}
}
