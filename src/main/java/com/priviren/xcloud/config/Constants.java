package com.priviren.xcloud.config;

/**
 * Folder names under the app's directory on the phone's storage, and the file extensions of each
 * file category. The app directory is set once by the application before start-up
 * (setAppDirectory); names that start with a separator are appended to a path without one.
 */
public final class Constants {

	private static String appDirectory = "/xcloud";

	/** 应用根目录下的文件夹 */
	public static String LOG_DIR = "/log";
	public static String IMAGE_CACHE_DIR = "/cache/image";
	public static String PREVIEW_CACHE_DIR = "/preview";
	public static String UPLOAD_DIR = "/upload";
	public static String DOWNLOAD_DIR = "/download";
	public static String HEAD_IMAGE_DIR = "/head";
	public static String DOWNLOAD_TEMP_DIR = "temp";
	public static String CACHE_DIR_NAME = "cache";
	public static String CACHE_FOLDER = CACHE_DIR_NAME;
	public static String onlinePlayImageCacheDir = "online";

	/** 存储根目录下的文件夹 */
	public static String LIB_DIR = appDirectory + "/lib";
	public static String IMAGE_DIR = "Pictures";
	public static String AUDIO_DIR = "Music";
	public static String VIDEO_DIR = "Movies";
	public static String DOCUMENT_DIR = "Documents";
	public static String OTHER_DIR = "Download";

	public static final String[] IMAGE_EXTENSIONS = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };
	public static final String[] AUDIO_EXTENSIONS = { "mp3", "wav", "wma", "aac", "flac", "ogg", "m4a", "ape", "amr" };
	public static final String[] VIDEO_EXTENSIONS = { "mp4", "avi", "mkv", "rmvb", "rm", "flv", "3gp", "mov", "wmv", "mpg", "mpeg", "ts", "m4v" };
	public static final String[] DOCUMENT_EXTENSIONS = { "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "wps" };
	public static final String[] TEXT_EXTENSIONS = { "txt", "log", "xml", "html", "htm", "ini" };
	public static final String[] INSTALL_PACKAGE_EXTENSIONS = { "apk" };
	public static final String[] APPLICATION_EXTENSIONS = INSTALL_PACKAGE_EXTENSIONS;
	public static final String[] ZIP_EXTENSIONS = { "zip", "rar", "7z", "tar", "gz" };
	public static final String[] TORRENT_EXTENSIONS = { "torrent" };

	private Constants() {
	}

	public static String getAppDirectory() {
		return appDirectory;
	}

	/**
	 * 设置应用在存储卡上的目录，如"/newifiJd"
	 */
	public static void setAppDirectory(String directory) {
		appDirectory = directory;
		LIB_DIR = appDirectory + "/lib";
	}
}
