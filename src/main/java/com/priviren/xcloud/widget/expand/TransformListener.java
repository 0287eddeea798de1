package com.priviren.xcloud.widget.expand;

/**
 * Tranform Listener
 * 针对于图片变换属性的回调接口
 */
public interface TransformListener {

	/**
	 * Receives the image's width and height with its current offset, scale and rotation.
	 */
	public void transform( int width, int height, float x, float y, float scale, float rotate );
}
