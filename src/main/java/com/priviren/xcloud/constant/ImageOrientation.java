/*
 * Names image orientations by the string values "1" to "8"; fromValue resolves a value string to
 * its constant.
 */
package com.priviren.xcloud.constant;

//图片方向
public enum ImageOrientation {
	
	NORMAL("1"),										//正常
	MIRROR_HORIZONTAL("2"),							//水平镜像
	BOTTOM_ROTATE_180("3"),							//180度底部旋转
	MIRROR_VERTICAL("4"),								//垂直镜像
	MIRROR_HORIZONTAL_AND_ROTATE_270("5"),		//水平镜像并顺时针旋转270度
	RIGHT_ROTATE_90("6"),							//顺时针旋转90度
	MIRROR_HORIZONTAL_AND_ROTATE_90("7"),			//水平镜像并顺时针旋转90度
	LEFT_BOTTOM_ROTATE_270("8");						//顺时针旋转270度
	
	private String value;
	
	private ImageOrientation(String value) {
		this.value = value;
	}
	
	public final static ImageOrientation fromValue(String value) {
		for (ImageOrientation orientation : values()) {
			// equals is called on the constant's own value, so a null argument simply fails to
			// match and the method returns null.
			if (orientation.value.equals(value)) {
				return orientation;
			}
		}
		return null;
	}
	
}
