/*
 * Keeps one group of download handlers per URL in a lazily created singleton, so repeated requests
 * for a URL share one transfer. getTasks returns null for an unknown URL. destroy empties the map
 * and drops the instance, so the next getInstance starts empty.
 */
package org.egret.egretframeworknative.egretjni.net;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {

	static DownloadManager instance;

	HashMap<String, DownloadGroup> tasksByUrl = new HashMap<String, DownloadGroup>();

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			instance.clear();
		}
		instance = null;
	}

	public DownloadGroup getGroup(String url) {
		if (tasksByUrl.containsKey(url)) {
			return tasksByUrl.get(url);
		}
		return null;
	}

	public boolean add(DownloadHandler task) {
		DownloadGroup group;
		boolean isFirst = true;
		if (tasksByUrl.containsKey(task.getUrl())) {
			group = tasksByUrl.get(task.getUrl());
			isFirst = false;
		} else {
			group = new DownloadGroup();
			tasksByUrl.put(task.getUrl(), group);
		}
		group.addTask(task);
		// True only for the handler that opened the group: two adds for the same URL return true
		// and then false.
		return isFirst;
	}

	public ArrayList<DownloadHandler> getTasks(String url) {
		DownloadGroup group = getGroup(url);
		if (group != null) {
			return group.getTasks();
		}
		return null;
	}

	public void clear() {
		tasksByUrl.clear();
	}

	public void removeGroup(String url) {
		tasksByUrl.remove(url);
	}

}
