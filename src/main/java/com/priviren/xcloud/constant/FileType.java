package com.priviren.xcloud.constant;

//文件类型
public enum FileType {
	
	/**
	 * Codes differ from FileCategory: here 0 is a directory, not an image.
	 */
	TYPE_DIR(0),			//目录
	TYPE_IMAGE(1),		//图片
	TYPE_AUDIO(2),		//音频
	TYPE_VIDEO(3),		//视频
	TYPE_DOCUMENT(4),	//文档
	TYPE_APPLICATION(5),	//应用程序
	TYPE_OTHER(6);		//其它
	
	private int code;
	
	private FileType(int code) {
		this.code = code;
	}
	
}
