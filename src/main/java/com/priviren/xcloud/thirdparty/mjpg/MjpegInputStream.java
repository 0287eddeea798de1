/*
 * Reads a multipart MJPEG stream one part at a time. It finds the boundary bytes to measure the
 * part header, then takes the frame length from the header's Content-Length. If that fails, it
 * searches for the header-end bytes instead. It then reads that many bytes and decodes them into a
 * Bitmap. mark and reset return the stream to the part start after each scan, so the scanned bytes
 * are read again.
 */
package com.priviren.xcloud.thirdparty.mjpg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Properties;

public final class MjpegInputStream extends DataInputStream {
	private byte[] boundary;
	private byte[] headerEnd;
	private int frameLength;

	/**
	 * Consumes bytes one at a time, up to 40100, and returns how many were read through the last
	 * byte of the first match, or -1. After a mismatch it restarts at 1 if that byte equals the
	 * pattern's first byte. For example, pattern AB over X, A, B returns 3.
	 */
	private static int indexOfPattern(DataInputStream dataInputStream,
			byte[] pattern) throws IOException {
		int patternIndexPoint = 0, index;
		for (index = 0; index < 40100; index++) {
			byte b = (byte) dataInputStream.readUnsignedByte();
			if (b == pattern[patternIndexPoint]) {
				patternIndexPoint++;
				if (patternIndexPoint == pattern.length) {
					return index + 1;
				}
			} else {
				patternIndexPoint = b == pattern[0] ? 1 : 0;
			}
		}
		return -1;
	}

	public final Bitmap readFrame() throws IOException {
		// One mark at the part start serves both resets below; its limit equals the search cap in
		// indexOfPattern.
		mark(40100);

		int headerLength = indexOfPattern(this, boundary);
		// Subtracting the boundary length leaves the count of bytes before the boundary: a 10-byte
		// boundary ending at byte 250 gives 240.
		headerLength = headerLength < 0 ? -1 : headerLength - boundary.length;

		reset();
		if (headerLength < 0) {
			throw new IOException("Frame boundary not found");
		}
		byte[] header = new byte[headerLength];
		readFully(header);

		try {
			ByteArrayInputStream headerInputStream = new ByteArrayInputStream(
					header);
			Properties headerProperties = new Properties();
			headerProperties.load(headerInputStream);
			// Without a Content-Length entry, parseInt(null) throws NumberFormatException, which
			// switches to the header-end search.
			frameLength = Integer.parseInt(headerProperties
					.getProperty("Content-Length"));
		} catch (NumberFormatException ne) {
			frameLength = indexOfPattern(this, headerEnd);
		} catch (Exception e) {
			e.printStackTrace();
			frameLength = indexOfPattern(this, headerEnd);
		}

		// Returns to the part start, so the header is skipped and the frame is read from the same
		// place however far the fallback search advanced.
		reset();
		if (frameLength < 0) {
			throw new IOException("Invalid frame length: " + frameLength);
		}
		skipBytes(headerLength);
		byte[] frameData = readBytes(frameLength);

		return BitmapFactory.decodeStream(new ByteArrayInputStream(frameData));
	}

	private byte[] readBytes(int length) throws IOException {
		// Copies in chunks of at most 8192 bytes. readFully throws EOFException if the stream ends
		// early, and a length of 0 gives an empty array, which decodeStream turns into null.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 40100));
		byte[] buffer = new byte[Math.min(length, 8192)];
		int remaining = length;
		while (remaining > 0) {
			int count = Math.min(remaining, buffer.length);
			readFully(buffer, 0, count);
			out.write(buffer, 0, count);
			remaining -= count;
		}
		return out.toByteArray();
	}

	protected MjpegInputStream() {
		super(null);
	}
}
