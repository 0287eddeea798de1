package com.priviren.newwifijd.common;

public enum TfCardState {
	
	/*
	 * 已损坏
	 */
	Damaged,
	
	/*
	 * 已插入
	 */
	Insert,
	
	/*
	 * 已拔出
	 */
	PullOut,
	
	/*
	 * 只读
	 */
	ReadOnly,
	
	/*
	 *空间满
	 */
	SpaceIsFull,
	
	/*
	 * 空间满且不可写
	 */
	SpaceIsFullAndIsReadOnly,
	
	/*
	 * 未知
	 */
	Unknow;
}
