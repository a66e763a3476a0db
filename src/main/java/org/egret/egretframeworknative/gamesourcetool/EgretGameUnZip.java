/*
 * Deploys a local game zip by passing it to ZipExtractor, along with the current runtime's context
 * and an UnzipCallback that tells the runtime when deployment finishes.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.ZipExtractor;

/**
 * deploys a local egret game zip file
 */
public class EgretGameUnZip {

    public static void deployLocalZip(String zip_file , String unzip_dest_path) {
        Log.d("EgretGameUnzip" , "source: " + zip_file + ", target: " + unzip_dest_path);
        ZipExtractor deployment = new ZipExtractor();

        // Needs GL2JNIView.instance to be set; there is no null check here, unlike in the zip
        // manager.
        EgretRuntime runtime = GL2JNIView.instance.getEgretRuntime();
        deployment.deploy(zip_file , unzip_dest_path , runtime.getContext() , new UnzipCallback(runtime));
    }

}
