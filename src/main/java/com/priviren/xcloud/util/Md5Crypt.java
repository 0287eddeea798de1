/*
 * Computes an MD5-based crypt string in the "$1$" format. The salt is normalised, and an alternate
 * digest of key, salt and key is mixed in. The state then goes through 1000 further MD5 rounds.
 * The 16-byte result is packed into 22 characters of a 64-symbol alphabet, and null is returned if
 * MD5 is unavailable.
 */
package com.priviren.xcloud.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Crypt {
	/**
	 * Emits nBits characters, low six bits first; bits 1 with nBits 2 gives "/." because index 1
	 * is '/' and index 0 is '.'.
	 */
	private static final String encodeBits(long bits, int nBits) {
		StringBuffer sb = new StringBuffer();

		final String constants = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

		while (--nBits >= 0) {
			sb.append(constants.charAt((int) (bits & 0x3f)));
			bits >>>= 6;
		}

		return sb.toString();
	}

	protected static final String md5Crypt(String key, String salt) {
		return md5CryptWithMagic(key, salt, "$1$");
	}

	private static final String md5CryptWithMagic(String key, String salt,
			String magic) {

		MessageDigest ctx = null;
		MessageDigest ctx1 = null;

		try {
			ctx = MessageDigest.getInstance("md5");
			ctx1 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException ex) {
			System.err.println(ex);
			return null;
		}

		// A leading magic and anything from the first '$' on are dropped, then the salt is cut to
		// 8 characters; "$1$xcloud$x" becomes "xcloud".
		if (salt.startsWith(magic)) {
			salt = salt.substring(magic.length());
		}

		if (salt.indexOf('$') != -1) {
			salt = salt.substring(0, salt.indexOf('$'));
		}

		if (salt.length() > 8) {
			salt = salt.substring(0, 8);
		}

		ctx.update(key.getBytes());
		ctx.update(magic.getBytes());
		ctx.update(salt.getBytes());

		ctx1.update(key.getBytes());
		ctx1.update(salt.getBytes());
		ctx1.update(key.getBytes());

		byte[] finalState = ctx1.digest();

		// Feeds the alternate digest in 16-byte slices until key.length() bytes are added; a
		// 20-character key adds 16, then 4.
		for (int pl = key.length(); pl > 0; pl -= 16) {
			ctx.update(finalState, 0, pl > 16 ? 16 : pl);
		}

		// Zeroing finalState means the loop below adds a zero byte for each set bit of the key
		// length and the key's first byte for each clear bit.
		clearBytes(finalState);

		for (int i = key.length(); i != 0; i >>>= 1) {
			if ((i & 1) != 0) {
				ctx.update(finalState, 0, 1);
			} else {
				ctx.update(key.getBytes(), 0, 1);
			}
		}

		finalState = ctx.digest();

		// Each round alternates digest and key, adding the salt unless i is a multiple of 3 and
		// the key unless i is a multiple of 7; any change here changes every hash.
		for (int i = 0; i < 1000; i++) {
			try {
				ctx1 = MessageDigest.getInstance("md5");
			} catch (NoSuchAlgorithmException ex) {
				return null;
			}

			if ((i & 1) != 0) {
				ctx1.update(key.getBytes());
			} else {
				ctx1.update(finalState, 0, 16);
			}

			if (i % 3 != 0) {
				ctx1.update(salt.getBytes());
			}

			if (i % 7 != 0) {
				ctx1.update(key.getBytes());
			}

			if ((i & 1) != 0) {
				ctx1.update(finalState, 0, 16);
			} else {
				ctx1.update(key.getBytes());
			}

			finalState = ctx1.digest();
		}

		StringBuffer result = new StringBuffer();

		result.append(magic).append(salt).append("$");

		// Five groups of three digest bytes give 4 characters each and byte 11 gives 2, for a
		// 22-character hash part.
		long l = ((finalState[0] & 0xff) << 16)
				| ((finalState[6] & 0xff) << 8) | (finalState[12] & 0xff);
		result.append(encodeBits(l, 4));

		l = ((finalState[1] & 0xff) << 16) | ((finalState[7] & 0xff) << 8)
				| (finalState[13] & 0xff);
		result.append(encodeBits(l, 4));

		l = ((finalState[2] & 0xff) << 16) | ((finalState[8] & 0xff) << 8)
				| (finalState[14] & 0xff);
		result.append(encodeBits(l, 4));

		l = ((finalState[3] & 0xff) << 16) | ((finalState[9] & 0xff) << 8)
				| (finalState[15] & 0xff);
		result.append(encodeBits(l, 4));

		l = ((finalState[4] & 0xff) << 16) | ((finalState[10] & 0xff) << 8)
				| (finalState[5] & 0xff);
		result.append(encodeBits(l, 4));

		l = finalState[11] & 0xff;
		result.append(encodeBits(l, 2));

		clearBytes(finalState);

		return result.toString();
	}

	private static final void clearBytes(byte[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = 0;
		}
	}

}
