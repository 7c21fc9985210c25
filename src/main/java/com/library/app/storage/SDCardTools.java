/*
 * Provides static helpers for checking external storage, creating, checking and deleting files,
 * reading a file name from a URL, and summing and formatting the sizes of a folder's direct
 * entries under SD_PATH. The instance side deletes a folder's files on a background thread. After
 * each file is removed, that thread posts the running byte total to a Handler, which passes it to
 * the registered OnDeleteProgressListener.
 */
package com.library.app.storage;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.text.DecimalFormat;

public class SDCardTools {
	/**
	 * Root of external storage with a trailing separator; the folder names passed to the methods
	 * below are appended to it directly.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory() + File.separator;
	private OnDeleteProgressListener mDeleteProgressListener;
	
	
	public void setOnDeleteProgressListener(
			OnDeleteProgressListener mDeleteProgressListener) {
		this.mDeleteProgressListener = mDeleteProgressListener;
	}
	/**
	 * 判断SDCard是否存在
	 * @return
	 */
	public static boolean isExistSDcard(){
		// Only the MEDIA_MOUNTED state counts as present, so read-only media also returns false.
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 按传过来的path创建文件夹
	 * @param path
	 */
	public static void isExist(String path) {
		File file = new File(path);
		if(isExistSDcard()){
			if (!file.exists()) {
				// mkdir creates only the last path level, so the parent must already exist;
				// nothing happens when storage is not mounted.
				file.mkdir();
			}
		}
	}
	/**
	 * 判断文件或文件夹是否存在
	 * @param path
	 * @return  存在 true 不存在 false
	 */
	public static boolean exists(String path) {
		File file = new File(path);
		return file.exists();
	}
	/**
	 * 删除文件
	 * @param path 文件路径
	 * @return true 删除成功 false 删除失败
	 */
	public static boolean delFiel(String path) {
		if (exists(path)) {
			File file = new File(path);
			return file.delete();
		}
		return false;
	}
	/**
	 * 通过文件名获取文件Uri
	 * @param parentDir 文件上一级目录
	 * @param fileName 文件名称
	 * @return 存在 返回文件全路径 不存在 返回null
	 */
	public static String getFileUri(String parentDir, String fileName) {
		// The separator is appended before joining, so parentDir may be given with or without a
		// trailing slash.
		File file = new File(parentDir + File.separator, fileName);
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * 通过URL截取文件名
	 * @param strURL
	 * @return
	 */
	public static String getFileName(String strURL) {
		// Keeps the text after the last slash, so "a/b/c.png" gives "c.png"; with no slash,
		// lastIndexOf returns -1 and the whole string is returned.
		return strURL.substring(strURL.lastIndexOf("/") + 1,
				strURL.length());
	}
	
	
	/**
	 * 计算文件夹文件总大小
	 * @param folderName
	 * @return 返回格式化后文件大小
	 */
	public static String calculationFolder(String folderName) {
		// 初始化分配0个字节
		long size = 0;
		if (isExistSDcard()) {
			File file = new File(SD_PATH + folderName);
			File[] flist = file.listFiles();
			if (flist != null) {
				for (File f : flist) {
					// Only direct entries are summed, and a subdirectory adds just its own
					// File.length, not its contents.
					size += f.length();
				}
			}
		}
		return formetFileSize(size);
	}
	/**
	 * 获取文件夹下所有文件
	 * @param folderName
	 * @return 文件列表
	 */
	
	public static File[] getFiles(String folderName) {
		File file = new File(SD_PATH + folderName);
		return file.listFiles();
	}
	/**
	 * 计算文件夹文件总大小
	 * @param folderName
	 * @return 返回文件大小（字节）
	 */
	public static long calculationFolderSize(String folderName) {
		// 初始化分配0个字节
		long size = 0;
		if (isExistSDcard()) {
			File file = new File(SD_PATH + folderName);
			File[] flist = file.listFiles();
			if (flist != null) {
				for (File f : flist) {
					size += f.length();
				}
			} else {
				return size;
			}
		}
		return size;
	}
	
	/**
	 * Running total of bytes deleted; it is never reset, so it keeps growing across deletions on
	 * the same instance.
	 */
	private long length = 0;
	/**
	 * 递归删除文件夹下所有文件
	 */
	private void recursionDeleteFile(File file) {
		if (file.isFile()) {
			length += file.length();
			// The length is added before deleting, because a deleted file reports 0. Directories
			// are walked but never deleted, so the folder tree remains.
			file.delete();
			Message msg = handler.obtainMessage();
			msg.obj = length;
			// Runs on the worker thread, so progress reaches the listener through the handler
			// rather than by a direct call.
			handler.sendMessage(msg);
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null) {
				return;
			}
			for (File f : childFile) {
				recursionDeleteFile(f);
			}
		}
	}
	
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs SDCardTools, and
	 * callbacks run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The long total was autoboxed into msg.obj, so the cast to Long matches.
			Long leng = (Long) msg.obj;
			if(mDeleteProgressListener != null)
				mDeleteProgressListener.onProgress(leng);
		};
	}; 
	/**
	 * 递归删除缓存文件夹下所有文件
	 */
	public void recursionDeleteFile(String folderPath) {
		new DeleteFileThread(folderPath).start();
		
	}
	
	 private class DeleteFileThread extends Thread{
		private String folderName;
		public DeleteFileThread(String folderName) {
			this.folderName = folderName;
		}
		@Override
		public void run() {
			File file = new File(SD_PATH + folderName);
			recursionDeleteFile(file);
		}
	}
	 
	/**
	 * Anything up to 100 bytes shows as "0B". Larger values are divided by 1024 per unit and given
	 * two decimals, so 1536 gives 1536/1024 = 1.5, shown as "1.50K".
	 */
	private static String formetFileSize(long fileSize) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileSize <= 100) {
			fileSizeString = "0B";
		} else if (fileSize > 100 && fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "K";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	public interface OnDeleteProgressListener {
		void onProgress(long leng);
	}
}
