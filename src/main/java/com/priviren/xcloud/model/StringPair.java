/*
 * Holds two strings as an ordered pair. Both default to empty under the no-argument constructor,
 * and no setters exist to change them afterwards.
 */
package com.priviren.xcloud.model;

/**
 * 自定义键值对对象
 */
public final class StringPair extends BaseModel {
	private String first = "";
	private String second = "";
	
	public StringPair() {
		
	}
	
	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

	public final String getFirst() {
		return first;
	}
	
	public final String getSecond() {
		return second;
	}
}
