/*
 * Downloads one URL into a ".temp" file beside the target, renames it to the target, and extracts
 * names ending in ".zip" into the same directory. Only the first handler for a URL is sent to the
 * HTTP layer. Its callbacks look up every handler registered for that URL in DownloadManager and
 * forward data, results and unzip events to native code under each handler's requestId. The final
 * outcome is queued on the GL thread through DownloadResultTask, and the URL's group is then
 * removed. The canceled flag checked is the receiving handler's own.
 */
package org.egret.egretframeworknative.egretjni.net;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.egret.egretframeworknative.DownloadListener;
import org.egret.egretframeworknative.EGTZipUtil;
import org.egret.egretframeworknative.GL2JNIView;

class DownloadHandler extends ResponseHandler implements DownloadListener{
	/**
	 * Counts every byte passed to notifyData, because the sum is updated before the canceled
	 * check.
	 */
	public int bytesReceived = 0;
	String url;	
	File outFile;
	File tempFile;

	OutputStream output;
	
	public DownloadHandler(int requestId, String url, String outFile)
	{
		this.url = url;
		this.outFile = new File(outFile);
		// The temp path is the target plus ".temp", so "a/b.zip" downloads into "a/b.zip.temp";
		// isZipFile still checks the final name.
		tempFile = new File(outFile + ".temp");
		this.requestId = requestId;
	}
	
	private void postDownloadResult(boolean success)
	{
		// With no live GL view, no result task is queued, and native code gets no final result by
		// this path.
		if(GL2JNIView.instance != null)
		{
			DownloadResultTask task = new DownloadResultTask(this, success);
			GL2JNIView.instance.queueEvent(task);
		}
	}
	private void notifyUnzipStep(String step, String outFilePath)
	{
		DownloadHelper.nativeUnzipStep(this.requestId, step, outFilePath);
	}
	
	private void notifyUnzipResult(String outFileName, boolean success, boolean isZip)
	{
		DownloadHelper.nativeUnzipResult(this.requestId, outFileName, success, isZip);
	}
	
	private void notifyRequestResult(boolean success, int code)
	{
		DownloadHelper.nativeRequestResult(requestId, success, code);
	}
	
	private void notifyData(byte[] data, int length,int total)
	{
		bytesReceived += length;
		if(!canceled)
		{
			DownloadHelper.nativeGettedData(requestId, data, length,total);
		}
	}
	
	private void unzip()
	{
		// Extracts next to the downloaded file and passes this handler as the listener, so its
		// onUnzipStep and onUnzipResult receive the extraction events.
		String outFilePath = outFile.getParent();
		EGTZipUtil.unzip(outFile.getAbsolutePath(), outFilePath, this); 
	}
	private boolean isZipFile()
	{
		String fileName = outFile.getName();
		int pos = fileName.lastIndexOf(".zip");
		// Matches only a trailing ".zip": "game.zip" has pos 4, which equals 8 - 4, so it matches;
		// "a.zip.bak" has pos 1, not 5. The check is case-sensitive, so ".ZIP" is not extracted.
		if(pos != -1 && pos == (fileName.length() - 4))
		{
			return true;
		}
		return false;
	}
	
	public void openTempFile()
	{
		if(tempFile.exists() && tempFile.isFile())
		{
			// Removes a temp file left from an earlier attempt before a new stream is opened on
			// it.
			tempFile.delete();
		}
		
		File tempPath = tempFile.getParentFile();
		if(!tempPath.exists() || !tempPath.isDirectory())
		{
			// The result of mkdirs is not checked; if the directory is still missing,
			// FileOutputStream throws and the catch leaves output null.
			tempPath.mkdirs();
		}
		
		try {
			output = new FileOutputStream(tempFile);
			
		} catch (Exception e) {
			if(output != null)
			{
				try {
					output.flush();
					output.close();
				} catch (Exception e2) {
				}
			}
			// With output null, onData writes nothing and onRequestResult skips the close.
			output = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onData(byte[] data, int length,int total) {
		if(output != null)
		{
			try {
				// Writes the first length bytes of data. The total, the response's content length,
				// is only passed on to the native side.
				output.write(data, 0, length);
				if(!canceled)
				{
					// Forwards to every handler for the URL, this one included, so each native
					// requestId receives the same bytes.
					ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
					if(tasks != null)
					{
						for(DownloadHandler task : tasks)
						{
							task.notifyData(data, length,total);
						}
					}
				}
			} catch (IOException e) {
				// 写入临时文件失败(如磁盘已满)时中止请求，按下载失败处理
				throw new RuntimeException(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestResult(boolean success, int code) {
		// The temp stream is closed first so the file is complete before it is deleted or renamed.
		if (output != null) {
			try {
				output.flush();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!success) {
			// 如果失败(网络中断等),删除临时中转文件
			tempFile.delete();

			// A failure goes to every handler, and then the group is dropped, so a later download
			// of the URL becomes first again and sends a new request.
			if (!canceled) {
				ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
				if (tasks != null) {
					for (DownloadHandler task : tasks) {
						task.notifyRequestResult(false, code);
						task.postDownloadResult(false);
					}
				}
				// 清除所有相同的任务
				DownloadManager.getInstance().removeGroup(url);
			}

		} else {
			// 下载正式文件写入，重命名临时文件
			if (outFile.exists() && outFile.isFile()) {
				outFile.delete();
			}
			boolean ret = tempFile.renameTo(outFile);
			if (!ret) {
				Log.e("JAVA_DownloadHelper", "download rename error outFile = " + outFile);
				// 临时文件没能成为正式文件，按下载失败通知
				onRequestResult(false, code);
				return;
			}
			Log.d("JAVA_DownloadHelper", outFile + " : isExists = " + outFile.exists());

			// The HTTP success reaches all handlers before any extraction, so native code sees the
			// request result for zips too.
			if (!canceled) {
				ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
				if (tasks != null) {
					for (DownloadHandler task : tasks) {
						task.notifyRequestResult(success, code);
					}
				}
			}

			// Non-zip files finish here; for zips, the final result and group removal wait for
			// onUnzipResult.
			if (!isZipFile()) {
				if (!canceled) {
					ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
					if (tasks != null) {
						for (DownloadHandler task : tasks) {
							task.postDownloadResult(true);
						}
					}
					// 清除所有相同的任务
					DownloadManager.getInstance().removeGroup(url);
				}
			} else {
				// 如果是压缩，就要解压
				unzip();
			}
		}
	}

	@Override
	public void onUnzipProgress(long bytesWritten, long totalSize) {
		
	}

	@Override
	public void onUnzipStep(String step, String outFilePath) {
		if(!canceled)
		{
			ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
			if(tasks != null)
			{
				for(DownloadHandler task : tasks)
				{
					task.notifyUnzipStep(step,outFilePath);
				}
			}
		}
	}

	
	@Override
	public void onUnzipResult(String outPath, boolean isUnZipSuccess, boolean isSync) {
		if(!canceled)
		{
			ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
			if(tasks != null)
			{
				for(DownloadHandler task : tasks)
				{
					task.notifyUnzipResult(outPath, isUnZipSuccess, isSync);
				}
			}
		}
		
		// Only a successful extraction posts a final result and removes the group.
		if(isUnZipSuccess && !canceled)
		{
			ArrayList<DownloadHandler> tasks = DownloadManager.getInstance().getTasks(url);
			if(tasks != null)
			{
				for(DownloadHandler task : tasks)
				{
					// isUnZipSuccess is already true inside this branch, so the value posted
					// equals isSync.
					task.postDownloadResult(isUnZipSuccess && isSync);
				}
			}
			// 清除所有相同的任务
			DownloadManager.getInstance().removeGroup(url);
		}
	}
	
	String getUrl()
	{
		return url;
	}
}
