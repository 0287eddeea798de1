package com.priviren.xcloud.widget.expand;

/**
 * Tranform Listener
 * 针对于图片变换属性的回调接口
 */
public interface TransformListener {

	/**
	 * Receives the circle's width and height with its left, top, right and bottom edges.
	 */
	public void onTransform( int width, int height, float left, float top, float right, float bottom );
}
