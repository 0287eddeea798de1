package com.priviren.xcloud.callback;

//传输类型
public enum TransferType {
	/**
	 * Declaration order sets ordinal(), so reordering changes ordinal values.
	 */
	TYPE_ONLINE_PLAY,						//在线播放
	TYPE_UPLOAD,							//上传
	TYPE_DOWNLOAD							//下载
}
