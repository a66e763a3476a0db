/*
 * Extracts a zip archive into a directory and copies single files through file channels. unzipFile
 * picks an extractor by a static mode flag. In mode 0, EGTZipUtil reports to the caller's listener
 * directly and the outcome is the return value. Otherwise ZipExtractor reports to a new
 * UnzipHelper, whose callbacks forward events to the wrapped listener and do nothing when it is
 * null.
 */
package org.egret.egretframeworknative.gamesourcetool;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.egret.egretframeworknative.DownloadListener;
import org.egret.egretframeworknative.EGTZipUtil;
import org.egret.egretframeworknative.RuntimeListener;
import org.egret.egretframeworknative.ZipExtractor;

//解压类
public class UnzipHelper implements RuntimeListener {
    /**
     * Copies all of src over dst in one channel transfer, from offset 0 for the source's size; the
     * finally block closes both channels and streams even if the transfer throws.
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        Log.i("Helper","src:" + src.getAbsolutePath() + "; dst:" + dst.getAbsolutePath());

        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);

        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();

        try
        {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            inChannel.close();
            outChannel.close();
            inStream.close();
            outStream.close();
        }
    }
	
	public UnzipHelper(){}
	
	public UnzipHelper(DownloadListener listener){
		this.listener = listener;
	}

    DownloadListener listener;
    // 0: unzip with EGTZipUtil, otherwise with ZipExtractor
    private static int unzipMode = 0;
    //oldParth  eg：  sdcard/aa.zip
    //toPath    eg:   sdcard/temp/
    public static boolean unzipFile(File oldFile, File toPath, String password, DownloadListener listener){
        // Any exception from unzip is logged and becomes a false return; the password is used only
        // by the other branch.
        if (unzipMode == 0){
            EGTZipUtil zipUtil = new EGTZipUtil();
            zipUtil.setListener(listener);
            //unzip
            boolean result = true;
            try {
                zipUtil.unzip(oldFile.getAbsolutePath(), toPath.getAbsolutePath());
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
                Log.e("Helper","unzip(\""+oldFile+"\",\""+toPath+"\")  error ");
            }
            return result;
        }
        else{
            ZipExtractor extractor = new ZipExtractor();
            // This true only means extraction started; the real outcome arrives later through this
            // class's callbacks.
            extractor.extract(oldFile.getAbsolutePath(), toPath.getAbsolutePath(), password, new UnzipHelper(listener));
            return true;
        }
    }

    @Override
    public void onFinish(){
        Log.i("helper", "helper unzipSuccess listener = " + listener);
        if (listener != null) {
            listener.onUnzipResult("",true,true);
        }
    }
    @Override
    public void onPercent(int v){
        if (listener != null) {
            // v is reported against a fixed total of 100, so onPercent(40) becomes
            // onUnzipProgress(40, 100).
            listener.onUnzipProgress(v,100L);
        }
    }
    @Override
    public void onError(String s){
        if (listener != null) {
            listener.onUnzipResult("",false,false);
        }
    }
    @Override
    public void onStep(String s){
        // Reports the same failed result as onError, and the step text is not passed on.
        if (listener != null) {
            listener.onUnzipResult("",false,false);
        }
    }

}
