/*
 * Reads a whole text file into one string with the platform default charset.
 */
package org.egret.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 工具类，用于文件读取
 */
public class FileUtil {
	/**
	 * 根据文件读取出内容
	 */
	public static String readFile(File file){
		String content = null;
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);
			StringBuilder builder = new StringBuilder();
			String line;
			while((line = bufferedReader.readLine()) != null){
				// readLine drops line breaks and none are added back, so "a\nb" becomes "ab".
				builder.append(line);
			}
			content = builder.toString();
		} catch (Exception e) {
			// Any error, a missing file included, is printed, and null is returned rather than
			// partial text.
			e.printStackTrace();
		} finally{
			try {
				if(bufferedReader != null){
					// Closing the BufferedReader closes the FileReader too, so the second close
					// has no further effect.
					bufferedReader.close();
				}
				if(fileReader != null){
					fileReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
		
	}
}
