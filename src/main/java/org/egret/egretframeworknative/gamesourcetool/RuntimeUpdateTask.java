/*
 * Runnable that calls its library's checkUpdate with the library's name, the download URL, on an
 * executor thread.
 */
package org.egret.egretframeworknative.gamesourcetool;

class RuntimeUpdateTask implements Runnable {
    final RuntimeLibrary library;

    RuntimeUpdateTask(RuntimeLibrary library) {
        this.library = library;
    }

    @Override
    public void run() {
        this.library.checkUpdate(this.library.name);
    }
}
