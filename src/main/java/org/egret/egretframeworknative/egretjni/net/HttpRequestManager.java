/*
 * Queues HTTP requests and starts them from a background loop, with at most eight active at once.
 * The singleton is made on first use, and its constructor starts a RequestLoop thread that calls
 * processQueue every 100 ms. shutdown cancels queued requests, destroys DownloadManager and sets
 * stopped, which ends that loop. A later addRequest then builds a fresh manager and thread.
 */
package org.egret.egretframeworknative.egretjni.net;

import android.util.Log;

import java.util.ArrayList;

public class HttpRequestManager 
{
	private static HttpRequestManager instance;

	private int activeCount;
	static int concurrency = 0;

	boolean stopped = false;
	protected ArrayList<HttpWrapper> pendingRequests = new ArrayList<HttpWrapper>();

	private Thread workerThread = null;

	private HttpRequestManager() {
		workerThread = new Thread(new RequestLoop(this));
		startWorker();
	}

	private void startWorker() {
		workerThread.start();
	}

	public static HttpRequestManager getInstance() {
		if (instance == null) {
			instance = new HttpRequestManager();
		}
		return instance;
	}

	public static void shutdown() {
		if (instance != null) {
			instance.stopAll();
		}
		instance = null;
	}
	
	public static void addRequest(String url, String data, String method, ResponseHandler handler)
	{
		HttpRequestManager.getInstance().enqueue(url,data,method, handler);
	}
	private void enqueue(String url, String data, String method, ResponseHandler handler) {
		synchronized (this) {
			Log.d("HttpRequestManager", "url:" + url + "\ndata:" + data + "\nmethod:" + method);
			HttpWrapper httpWrapper = new HttpWrapper(this,url,data,method,
					handler);
			pendingRequests.add(httpWrapper);
		}
	}

	public boolean tryAcquire()
	{
		// processQueue calls this while holding the monitor, which keeps the check and the
		// increment together; at eight active, nothing new starts until release.
		if(activeCount == 8)
		{
			return false;
		}
		activeCount ++;
		return true;
	}
	
	
	public boolean release()
	{
		synchronized (this) {
			// Never lets the count drop below zero, so an extra release returns false.
			if(activeCount > 0)
			{
				activeCount--;
				return true;
			}
			return false;
		}
	}
	
	final void processQueue()
	{
		synchronized (this) {
			while(!pendingRequests.isEmpty() && true == tryAcquire())
			{
				HttpWrapper item = takeNext();
				item.start();
			}
		}
	}
	
	private HttpWrapper takeNext() {
		synchronized (this) {
			HttpWrapper wrapper = null;
			if (pendingRequests != null && !pendingRequests.isEmpty()) {
				wrapper = pendingRequests.get(0);
				// Takes the head of the list, so requests start in the order they were added.
				pendingRequests.remove(wrapper);
			}
			return wrapper;
		}
	}
	public void cancelPending()
	{
		synchronized (this) {
			// Only wrappers still queued are shut down; ones already started are not touched here.
			for(HttpWrapper wrapper : pendingRequests)
			{
				wrapper.shutdown();
			}
			pendingRequests.clear();
		}
	}
	public void stopAll() {
		synchronized (this) {
			cancelPending();
			DownloadManager.destroy();
			stopped = true;
		}
	}
}
