/*
 * Decodes a local image file into an ARGB_8888 Bitmap sized for the screen. decodeFile opens a
 * read-only descriptor and hands it to decodeFileDescriptor. That method checks the path, reads
 * only the image bounds, and picks a sample size from calculateInSampleSize against twice the
 * screen's pixel count. It then decodes, raising the sample size after each OutOfMemoryError.
 * Every failure path yields null, and the descriptor is closed before returning.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;

// 图片解码器
public final class BitmapDecoder {
	/**
	 * 计算采样大小：不大于8时取2的N次方数值，否则取8的倍数
	 * 
	 * @param options
	 *            带有目标图片大小的选项值
	 * @param maxNumOfPixels
	 *            图片的像素数量
	 * @return 采样大小
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int maxNumOfPixels) {
		// 原始图片宽度
		double w = options.outWidth;
		// 原始图片高度
		double h = options.outHeight;

		// Example: a 4000x3000 image on a 1080x1920 screen gives a limit of 4,147,200 pixels;
		// 12,000,000 / 4,147,200 is about 2.89, its square root about 1.70, so lowerBound is 2.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = 128;

		if (upperBound >= lowerBound && maxNumOfPixels == -1) {
			lowerBound = 1;
		}

		// Above 8 the bound is rounded up to a multiple of 8: lowerBound 10 gives 8 * (17 / 8) =
		// 16.
		if (lowerBound <= 8) {
			// 使用大于等于lowerBound的最小的2的N次方
			// 例如lowerBound=3，则使用4；当lowerBound=5，则使用8
			int sampleSize = 1;
			while (sampleSize < lowerBound) {
				// 移位运算符，sampleSize依次取1、2、4、8
				sampleSize <<= 1;
			}
			return sampleSize;
		} else {
			// 否则使用8的倍数
			return 8 * ((lowerBound + 7) / 8);
		}
	}

	/**
	 * 从文件中获取图片内容
	 * 
	 * @param pathName
	 *            本地文件路径
	 * @return Bitmap
	 */
	public static Bitmap decodeFile(String pathName) {
		Bitmap bm = null;

		try {
			// The descriptor is opened before any path check; decodeFileDescriptor closes it on
			// every path, including rejection.
			bm = decodeFileDescriptor(pathName, openFileDescriptor(pathName));
		} catch (Exception e) {
			Log.e("newifiJD", "got exception decoding bitmap ", e);
			e.printStackTrace();
		}

		return bm;
	}

	private static Bitmap decodeFileDescriptor(String pathName,
			ParcelFileDescriptor pfd) {
		// Missing, directory or hidden paths are rejected before decoding, and the passed
		// descriptor is still closed so it is not leaked.
		if (pathName == null || TextUtils.isEmpty(pathName)
				|| new File(pathName).exists() == false
				|| new File(pathName).isDirectory()
				|| new File(pathName).isHidden()) {
			closeQuietly(pfd);
			return null;
		}

		Bitmap bm = null;

		try {
			// Reopens only when the caller passed null, which happens when decodeFile's open
			// failed; a second failure returns null.
			if (pfd == null) {
				pfd = openFileDescriptor(pathName);
			}

			if (pfd == null) {
				return bm;
			}

			BitmapFactory.Options opt = new BitmapFactory.Options();
			FileDescriptor fd = pfd.getFileDescriptor();

			// The first pass fills outWidth and outHeight without allocating pixels, and the
			// sample size below depends on them.
			opt.inJustDecodeBounds = true;
			BitmapManager.getInstance().decode(fd, opt);

			// A width or height of -1 means the header could not be read, so decoding stops with
			// null.
			if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
				return bm;
			}

			opt.inSampleSize = calculateInSampleSize(opt,
					SystemUtils.getScreenWidth() * SystemUtils.getScreenHeight()
							* 2);

			opt.inJustDecodeBounds = false;
			opt.inDither = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// Each OutOfMemoryError clears the thumbnail memory cache, requests GC and retries
			// with inSampleSize one larger; once a failed attempt used exactly 8 the loop stops
			// and bm stays null, so a start of 2 allows attempts at 2 through 8.
			while (true) {
				try {
					bm = BitmapManager.getInstance().decode(fd, opt);
					break;
				} catch (OutOfMemoryError ex) {
					ThumbnailCache.getInstance().clearMemCache();
					System.gc();

					if (opt.inSampleSize != 8) {
						opt.inSampleSize++;
					} else {
						break;
					}
				}
			}
		} catch (Throwable e) {
			// Any other error ends the decode with whatever bm holds, normally null.
			e.printStackTrace();
		} finally {
			closeQuietly(pfd);
		}

		return bm;
	}

	/**
	 * Closes a descriptor if present and ignores any error, so callers in finally blocks are not
	 * interrupted.
	 */
	private static void closeQuietly(ParcelFileDescriptor fd) {
		try {
			if (fd != null) {
				fd.close();
			}
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * Returns null for a null or empty path or when the file cannot be opened; callers must handle
	 * null.
	 */
	private static ParcelFileDescriptor openFileDescriptor(String pathName) {
		ParcelFileDescriptor pfd = null;

		if (pathName == null || TextUtils.isEmpty(pathName)) {
			return pfd;
		}

		try {
			pfd = ParcelFileDescriptor.open(new File(pathName),
					ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (FileNotFoundException e) {
			// Ignore this exception
		}

		return pfd;
	}
}
