/*
 * Polls the manager's queue every 100 ms until stopped is set, then cancels whatever is still
 * queued.
 */
package org.egret.egretframeworknative.egretjni.net;

class RequestLoop implements Runnable {
	final HttpRequestManager manager;

	RequestLoop(HttpRequestManager manager) {
		this.manager = manager;
	}

	public void run() {
		while (!manager.stopped) {
			manager.processQueue();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.cancelPending();
	}
}
