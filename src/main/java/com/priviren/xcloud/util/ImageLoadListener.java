/*
 * Callbacks through which a picture download reports its start, progress, completion and failure.
 */
package com.priviren.xcloud.util;

/**
 * 图片下载过程的回调
 */
public interface ImageLoadListener {

	/**
	 * 开始接收图片数据
	 */
	public void onStart(String path);

	public void onProgress(String path, long totalSize, long receivedSize);

	/**
	 * 图片已完整保存
	 */
	public void onComplete(String path);

	public void onError();
}
