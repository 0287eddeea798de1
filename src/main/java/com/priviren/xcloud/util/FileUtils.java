package com.priviren.xcloud.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件与存储路径工具
 */
public final class FileUtils {

	private static final String ILLEGAL_CHARS = "[\\\\:*?\"<>|]";

	private FileUtils() {
	}

	/**
	 * 存储卡根目录
	 */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 应用在存储卡上的根目录
	 */
	public static String getRootPath() {
		return getStoragePath() + Constants.getAppDirectory();
	}

	/**
	 * 应用的缓存目录
	 */
	public static String getCacheDir() {
		return AppSession.getInstance().getContext().getCacheDir().getAbsolutePath();
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 存储卡剩余空间（字节）
	 */
	public static long getAvailableSpace() {
		if (!isStorageAvailable()) {
			return 0;
		}
		StatFs stat = new StatFs(getStoragePath());
		return stat.getAvailableBytes();
	}

	public static boolean hasEnoughSpace(long size) {
		return getAvailableSpace() > size;
	}

	/**
	 * 建好应用根目录及下载临时目录
	 */
	public static void prepareStorage() {
		new File(getRootPath() + File.separator + Constants.DOWNLOAD_TEMP_DIR).mkdirs();
	}

	/**
	 * 建好上级目录后创建文件，文件已存在则不动
	 */
	public static boolean createFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).delete();
	}

	/**
	 * 删除目录下的所有内容，目录本身保留
	 */
	public static boolean clearDirectory(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		boolean result = dir.isDirectory();
		if (children != null) {
			for (File child : children) {
				result &= child.isDirectory() ? deleteDirectory(child.getAbsolutePath()) : child.delete();
			}
		}
		return result;
	}

	public static boolean deleteDirectory(String path) {
		return clearDirectory(path) && new File(path).delete();
	}

	public static boolean copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			createFile(to);
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static byte[] readFileBytes(String path) {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int offset = 0;
			int len;
			while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
				offset += len;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		} finally {
			close(in);
		}
		return data;
	}

	public static boolean writeFileBytes(String path, byte[] data) {
		OutputStream out = null;
		try {
			createFile(path);
			out = new FileOutputStream(path);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public static String readText(String path) {
		return new String(readFileBytes(path));
	}

	public static boolean writeText(String path, String text) {
		return writeFileBytes(path, text.getBytes());
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件名中不能出现的字符换成replacement（路径分隔符/保留）
	 */
	public static String replaceIllegalChars(String path, String replacement) {
		return path.replaceAll(ILLEGAL_CHARS, replacement);
	}

	public static boolean isValidFileName(String name) {
		return !TextUtils.isEmpty(name) && !name.contains("/") && !name.matches(".*" + ILLEGAL_CHARS + ".*")
				&& !".".equals(name) && !"..".equals(name);
	}

	/**
	 * 去掉重复及末尾的分隔符
	 */
	public static String normalizePath(String path, String separator) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		String sep = java.util.regex.Pattern.quote(separator);
		String result = path.replaceAll("(" + sep + ")+", java.util.regex.Matcher.quoteReplacement(separator));
		if (result.length() > separator.length() && result.endsWith(separator)) {
			result = result.substring(0, result.length() - separator.length());
		}
		return result;
	}

	public static String normalizePath(String path) {
		return normalizePath(path, File.separator);
	}

	public static String getFileName(String path, String separator) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		String normalized = normalizePath(path, separator);
		return normalized.substring(normalized.lastIndexOf(separator) + separator.length());
	}

	public static String getFileName(String path) {
		return getFileName(path, File.separator);
	}

	/**
	 * 上级目录，没有则为空串
	 */
	public static String getParentPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		String normalized = normalizePath(path);
		int index = normalized.lastIndexOf(File.separator);
		return index > 0 ? normalized.substring(0, index) : (index == 0 ? File.separator : "");
	}

	/**
	 * 扩展名（不含点，小写），没有则为空串
	 */
	public static String getExtension(String fileName) {
		String name = getFileName(fileName);
		int index = name == null ? -1 : name.lastIndexOf('.');
		return index < 0 ? "" : name.substring(index + 1).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * 去掉扩展名的文件名
	 */
	public static String getBaseName(String fileName) {
		String name = getFileName(fileName);
		int index = name == null ? -1 : name.lastIndexOf('.');
		return index < 0 ? name : name.substring(0, index);
	}

	public static String getMimeType(String fileName) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(fileName));
		return type == null ? "*/*" : type;
	}

	public static String getMimeType(File file) {
		return getMimeType(file.getName());
	}

	/**
	 * 字节数转成不带空格的文字，如"12.5KB"
	 */
	public static String formatSize(long size) {
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		if (unit == 0) {
			return size + units[0];
		}
		return String.format(Locale.ENGLISH, "%.1f", value) + units[unit];
	}

	public static String toWindowsPath(String path) {
		return path.replace('/', '\\');
	}

	/**
	 * 本地请求路径转为设备上的路径：Windows设备用反斜杠分隔，其余不变
	 */
	public static String toRemotePath(String path, Device device) {
		if (device != null && device.getDeviceType() == DeviceType.WIN) {
			String windowsPath = toWindowsPath(path);
			return windowsPath.startsWith("\\") ? windowsPath.substring(1) : windowsPath;
		}
		return path;
	}
}
