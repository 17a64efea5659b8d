/*
 * Static helpers for closing several streams at once and for copying one file to another.
 */
package cn.belsator.mny.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamUtil {
	/**
	 * Closes each non-null stream in order; a failing close is printed and skipped so the rest
	 * still close, and a null or empty argument does nothing.
	 */
	public static void close(Closeable... streams) {
		if (streams==null||streams.length==0){
			return;
		}

		for (Closeable stream:streams){
			if (stream==null) continue;
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean copyFile(File srcFile,File saveFile){
		boolean b= false;
		File target_dir = saveFile.getParentFile();
		// Creates missing parent folders first; if that fails, nothing is opened and false is
		// returned.
		if (target_dir.exists()||target_dir.mkdirs()){
			BufferedInputStream is=null;
			BufferedOutputStream os=null;
			try {
				is = new BufferedInputStream(new FileInputStream(srcFile));
				os = new BufferedOutputStream(new FileOutputStream(saveFile));
				byte[] bytes = new byte[4096];
				int len;
				while ((len = is.read(bytes))!=-1){
					os.write(bytes,0,len);
				}
				os.flush();
				b = true;
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				// Runs on success and on failure, closing input before output.
				close(is,os);
			}
		}
		return b;
	}
}
