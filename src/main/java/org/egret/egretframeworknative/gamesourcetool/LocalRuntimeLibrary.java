/*
 * RuntimeLibrary whose version info is built once from the download URL passed as name.
 * resolveInfo ignores its argument and returns that same object.
 */
package org.egret.egretframeworknative.gamesourcetool;

public class LocalRuntimeLibrary extends RuntimeLibrary {
    public LocalRuntimeLibrary(String name , String currentPath , String rootPath) {
        super(name, currentPath, rootPath);
        this.info = new ZipVersionInfo(name);
    }

    @Override
    public ZipVersionInfo resolveInfo(String fileName) {
        return info;
    }
}
