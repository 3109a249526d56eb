/*
 * Stand-in for the hm_FrameWork file helper (com.hemaapp.hm_FrameWork.util.FileUtil),
 * written from the app's callers. Directories end with a separator.
 */
package com.hemaapp.hm_FrameWork.util;

import java.io.File;

import android.content.Context;

public class FileUtil {
	/** 应用文件目录 */
	public static String getFileDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = context.getFilesDir();
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 临时文件目录 */
	public static String getTempFileDir(Context context) {
		File dir = new File(getFileDir(context) + "temp");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 删除文件或目录（含其内容） */
	public static void deleteFile(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null)
				for (File child : children)
					deleteFile(child);
		}
		file.delete();
	}

	/** 文件或目录的大小（字节） */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists())
			return 0;
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				size += getFolderSize(child);
		return size;
	}
}
