/*
 * Produces uppercase hexadecimal MD5 strings for files through one shared MessageDigest.
 * getFileMd5 hashes the whole file only up to 50 KB; for larger files it hashes the first and last
 * 25 KB joined together. getFileMd5Mapped hashes the whole file through a memory map, so the two
 * results differ for larger files. Both methods are synchronized on the class because they share
 * the digest, and both return an empty string on error.
 */
package com.priviren.xcloud.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Used by every hashing method; digest() resets it after each use, and it stays null if MD5 is
	 * unavailable.
	 */
	protected static MessageDigest digest = null;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util.");
			e.printStackTrace();
		}
	}

	/**
	 * File文件的MD5值，文件较大时只计算头部和尾部。
	 * @param file 需要进行MD5校验的文件
	 * @return 返回String类型的MD5值
	 */
	public static synchronized String getFileMd5(File file) {
		if (null == file || !file.exists()) {
			return "";
		}
		RandomAccessFile in = null;
		int skip_lenght = 25 * 1024;
		long file_size = file.length();
		byte[] headers = new byte[skip_lenght];
		byte[] tails = new byte[skip_lenght];
		try {
			in = new RandomAccessFile(file, "r");
			byte[] buffer;
			// Example: a 60,000-byte file is over 51,200 bytes, so bytes 0-25,599 and
			// 34,400-59,999 are hashed as one 51,200-byte buffer.
			if (file_size > (2 * skip_lenght)) {
				in.read(headers);
				in.seek(file_size - skip_lenght);
				in.read(tails);
				// 利用现有的headers和tails创建一个Buffer。
				buffer = new byte[headers.length + tails.length];
				System.arraycopy(headers, 0, buffer, 0, headers.length);
				// The tail lands right after the header, since both arrays are 25,600 bytes long.
				System.arraycopy(tails, 0, buffer, tails.length, tails.length);
			} else {
				buffer = new byte[(int) file_size];
				in.read(buffer);
			}

			// 使用字节缓冲区对象update
			digest.update(buffer);
			String md5 = toHexString(digest.digest());
			return md5;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != in) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 文件的MD5值
	 * @param filePath
	 * 文件物理路径
	 * @return MD5值
	 */
	public static String getFileMd5ByPath(String filePath) {
		File file = new File(filePath);
		return getFileMd5(file);
	}
	/**
	 * 转换为十六进制字符串
	 * @return
	 * 转换后的结果
	 */
	private static String toHexString(byte[] b) {
		int len = b.length;
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = 0; i < 0 + len; i++) {
			char c0 = hexDigits[(b[i] & 0xf0) >> 4];
			char c1 = hexDigits[b[i] & 0x0f];
			sb.append(c0);
			sb.append(c1);
		}
		// Each byte gives two digits, so a 16-byte digest becomes 32 characters.
		return sb.toString().toUpperCase();
	}

	public final static synchronized String getFileMd5Mapped(File file) {
		FileInputStream fis = null;
		String md5 = "";
		try {
			fis = new FileInputStream(file);
			FileChannel ch = fis.getChannel();
			// The map covers file.length() bytes from offset 0; a null or missing file throws here
			// and leaves md5 as "".
			MappedByteBuffer bb = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			digest.update(bb);
			md5 = toHexString(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return md5;
	}
}
