/*
 * Static helpers that convert between Drawable and Bitmap, undo the EXIF orientation stored in an
 * image file, and make round-cornered or grayscale copies. rotateByExif gets the tag from
 * readOrientation through the metadata-extractor library, turns it into mirror flags and an angle,
 * and applies them with one Matrix. readOrientation never returns null, so the switch always gets
 * a value.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.constant.ImageOrientation;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.io.File;

public final class BitmapUtils {

	public static Bitmap toBitmap(final Drawable drawable) {
		if (drawable == null)
			return null;
		// The drawable must be a BitmapDrawable; any other type makes this cast throw
		// ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	public static final Bitmap rotateByExif(final String path,
			final Bitmap bitmap) {
		// A null bitmap, or a width or height of -1, returns null rather than the input.
		if (bitmap == null || bitmap.getHeight() == -1
				|| bitmap.getWidth() == -1)
			return null;
		ImageOrientation orientation = readOrientation(path);
		boolean flipVertical = false;
		boolean flipHorizontal = false;
		float angle = 0;
		switch (orientation) {
		case MIRROR_HORIZONTAL_AND_ROTATE_90:
			flipHorizontal = true;
			angle = 90;
			break;
		case MIRROR_HORIZONTAL:
			flipHorizontal = true;
			break;
		case MIRROR_VERTICAL:
			flipVertical = true;
			break;
		case BOTTOM_ROTATE_180:
			angle = 180;
			break;
		case LEFT_BOTTOM_ROTATE_270:
			angle = 270;
			break;
		case RIGHT_ROTATE_90:
			angle = 90;
			break;
		case NORMAL:
			break;
		case MIRROR_HORIZONTAL_AND_ROTATE_270:
			flipHorizontal = true;
			angle = 270;
			break;
		default:
			break;
		}
		// NORMAL and any unlisted orientation skip this block and return the same bitmap object,
		// not a copy.
		if (angle != 0 || flipHorizontal || flipVertical) {
			Matrix matrix = new Matrix();
			// Mirror
			if (flipVertical) {
				// vertical flip
				matrix.postScale(1, -1);
			}
			// The scales are applied before the rotation about the centre, so
			// MIRROR_HORIZONTAL_AND_ROTATE_90 mirrors first and then turns 90 degrees;
			// createBitmap sizes the output to the transformed bounds.
			if (flipHorizontal) {
				// horizontal flip
				matrix.postScale(-1, 1);
			}
			// Rotate
			matrix.postRotate(angle, bitmap.getWidth() * 0.5f,
					bitmap.getHeight() * 0.5f);
			// Because the fallback returns the input, callers cannot tell an unrotated result from
			// one that needed no rotation.
			try {
				return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, false);
			} catch (OutOfMemoryError e) {
				// 内存不足时返回原图
				return bitmap;
			}
		}
		return bitmap;
	}

	public static Drawable toDrawable(final Bitmap bitmap) {
		return bitmap == null ? null : (Drawable) new BitmapDrawable(bitmap);
	}

	private static ImageOrientation readOrientation(final String filePath) {
		try {
			// A null or missing path, an unreadable file or an absent tag all end at NORMAL,
			// through the catch or the fall-through.
			Metadata metadata = ImageMetadataReader.readMetadata(new File(
					filePath));
			ExifIFD0Directory dir = metadata
					.getDirectory(ExifIFD0Directory.class);
			if (dir != null) {
				// 274: EXIF Orientation
				String v = dir.getString(274);
				ImageOrientation o = ImageOrientation.fromValue(v);
				if (o != null){
					return o;
				}
			}
		} catch (Exception exception) {
			// 读取失败时按正常方向处理
		}
		return ImageOrientation.NORMAL;
	}

	/**
	 * 生成圆角图像
	 * @param image 图片位图
	 */
	public static Bitmap roundCorners(Bitmap image) {
		// Paints an opaque rounded rectangle with 10-pixel radii on a cleared, transparent canvas,
		// then draws the image with SRC_IN, so only pixels inside that shape keep their colour.
		Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
		RectF rectf = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectf, 10, 10, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(image, rect, rect, paint);
		return output;
	}

	/**
	 * 转成灰度图像
	 * @param image 图片位图
	 */
	public static Bitmap toGrayscale(Bitmap image) {
		Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 reduces each pixel to its luminance and keeps its alpha.
		cm.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(image, 0, 0, paint);
		c.save();
		return bitmap;
	}

}
