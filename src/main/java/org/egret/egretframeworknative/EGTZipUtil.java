package org.egret.egretframeworknative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips an archive into a folder, telling its listener the progress, each entry, then the result.
 */
public class EGTZipUtil {
	private DownloadListener listener;

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Synchronous; throws on failure, when no result is reported.
	 */
	public void unzip(String zip, String dest) throws IOException {
		unzip(new FileInputStream(zip), dest);
		// This is reached only when every entry was written. A throw skips the result.
		listener.onUnzipResult(dest, true, true);
	}

	/**
	 * Writes every entry of source under dest. Progress counts the bytes read of source.
	 */
	void unzip(InputStream source, String dest) throws IOException {
		// available() before any read is taken as the archive's size. The floor of 1 keeps the
		// percent from dividing by zero on an empty or unsized stream.
		long total = Math.max(source.available(), 1);
		ZipInputStream in = new ZipInputStream(source);
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File out = new File(dest, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					// A file entry may come before its folder entry, so each file creates its own
					// parents.
					out.getParentFile().mkdirs();
					OutputStream output = new FileOutputStream(out);
					try {
						for (int read; (read = in.read(buffer)) > 0;) {
							output.write(buffer, 0, read);
						}
					} finally {
						output.close();
					}
				}
				// Reported once the entry is fully written, and for folder entries too.
				listener.onUnzipProgress(total - source.available(), total);
				listener.onUnzipStep(entry.getName(), out.getAbsolutePath());
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Never throws: a failure is reported as a failed result.
	 */
	public static void unzip(String zip, String dest, DownloadListener listener) {
		EGTZipUtil util = new EGTZipUtil();
		util.setListener(listener);
		try {
			util.unzip(zip, dest);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onUnzipResult(dest, false, false);
		}
	}
}
