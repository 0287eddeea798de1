/*
 * Hashes passwords with the MD5-crypt scheme under the fixed salt "xcloud", so every result starts
 * with "$1$xcloud$" and can be recognised or stripped.
 */
package com.priviren.xcloud.util;

public final class CryptUtil {
	public static String encrypt(String raw) {
		if (raw != null) {
			return Md5Crypt.md5Crypt(raw, "xcloud");
		} else {
			return null;
		}
	}

	public static boolean isEncrypted(String pwd) {
		return pwd != null ? pwd.startsWith("$1$xcloud$") : false;
	}

	public static String removePrefix(String pwd) {
		return pwd != null ? pwd.replace("$1$xcloud$", "") : null;
	}

}
