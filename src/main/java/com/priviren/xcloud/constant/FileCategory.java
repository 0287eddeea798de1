/*
 * Sorts files into categories by extension: fromFileName takes the text after the last dot,
 * lower-cases it and checks it against the extension lists in Constants through containsExtension,
 * returning NONE when nothing matches.
 */
package com.priviren.xcloud.constant;

import android.text.TextUtils;

import com.priviren.xcloud.config.Constants;

public enum FileCategory {
	IMAGE(0),										//图片
	AUDIO(1),										//音频
	VIDEO(2),										//视频
	DOCUMENT(3),								//文档
	INSTALLPACKAGE(4),					//安装包
	ZIP(5),											//压缩包
	TORRENT(6),														//种子文件
	
	NONE(9);																//未知
	
	private int code;
	
	private FileCategory(int code) {
		this.code = code;
	}
	
	public final static FileCategory fromFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return NONE;
		} else {
			// lastIndexOf picks only the final suffix, so "backup.tar.gz" is classified by "gz".
			int idx = fileName.lastIndexOf(".");
			if (idx == -1) {
				return NONE;
			} else {
				// A trailing dot leaves an empty extension, which containsExtension rejects, so
				// the result is NONE.
				String extension = fileName.substring(idx + 1).toLowerCase();
				// The lists are tried in this order and the first hit wins, so an extension that
				// appears in two lists gets the earlier category.
				if (containsExtension(extension, Constants.IMAGE_EXTENSIONS)) {
					return IMAGE;
				} else if (containsExtension(extension, Constants.AUDIO_EXTENSIONS)) {
					return AUDIO;
				} else if (containsExtension(extension, Constants.VIDEO_EXTENSIONS)) {
					return VIDEO;
				} else if (containsExtension(extension, Constants.DOCUMENT_EXTENSIONS)) {
					return DOCUMENT;
				} else if (containsExtension(extension, Constants.INSTALL_PACKAGE_EXTENSIONS)) {
					return INSTALLPACKAGE;
				} else if (containsExtension(extension, Constants.ZIP_EXTENSIONS)) {
					return ZIP;
				} else if (containsExtension(extension, Constants.TORRENT_EXTENSIONS)) {
					return TORRENT;
				} else {
					return NONE;
				}
			}
		}
	}
	
	/**
	 * The comparison is exact and case-sensitive, and fromFileName lower-cases the extension
	 * first, so only lower-case list entries can ever match there.
	 */
	public static boolean containsExtension(String extension, String[] extensions) {
		if (TextUtils.isEmpty(extension) || extensions == null) {
			return false;
		} else {
			for (int i = 0; i < extensions.length; i++) {
				if (extension.equals(extensions[i])) {
					return true;
				}
			}
			return false;
		}
	}
	
}
