/*
 * Tags stored values by type code 0 to 5; fromCode and getCode convert between constant and
 * number.
 */
package com.priviren.xcloud.constant;

//数据类型
public enum DataType {
	
	STRING(0),
	BOOLEAN(1),
	INT(2),
	DATA(3),
	LONG(4),
	FLOAT(5);
	
	private int code;
	
	private DataType(int code) {
		this.code = code;
	}
	
	public final static DataType fromCode(int code) {
		for (DataType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// Codes outside 0 to 5 give null rather than a default.
		return null;
	}
	
	public final int getCode() {
		return code;
	}
	
}
