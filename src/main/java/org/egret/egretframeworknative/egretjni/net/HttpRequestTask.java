/*
 * Runnable that runs one HttpWrapper's blocking sendRequest on whatever thread the executor gives
 * it.
 */
package org.egret.egretframeworknative.egretjni.net;

class HttpRequestTask implements Runnable {
    final HttpWrapper wrapper;

    HttpRequestTask(HttpWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.sendRequest();
    }
}
