/*
 * Names the distribution channels by string label: fromValue turns a label into a constant,
 * getValue gives the label back, and CHANNEL_DEFAULT is the fallback for anything unknown.
 */
package com.priviren.xcloud.constant;

import android.text.TextUtils;

/**
 * 渠道类型
 */
public enum ChannelType {

	CHANNEL_OTHERS("others"),// 其他
	CHANNEL_GOOGLE("google"),// googleplay
	/**
	 * Returned for an empty, null or unmatched label, so fromValue never returns null.
	 */
	CHANNEL_DEFAULT("xCloud"),
	CHANNEL_91("maket91"),// 91手机市场
	CHANNEL_WANDOUJIA("wandoujia"),// 豌豆荚
	CHANNEL_MUMAYI("mumayi"),// 木蚂蚁
	CHANNEL_HIAPK("hiapk"),// 安卓市场
	CHANNEL_QQ("qq"),// 应用宝
	CHANNEL_LENOVO("lenovo"),// 联想应用商场
	CHANNEL_GFAN("gfan"),// gfan
	CHANNEL_APP_CHINA("appchina"),// 应用汇
	CHANNEL_360("maket360"),// 360
	CHANNEL_GOAPK("goapk"),// goapk
	CHANNEL_NDUO("nduo"),// N多网
	CHANNEL_SLIDEME("Slideme"),// Slideme
	CHANNEL_MOBANGO("Mobango"),// Mobango
	CHANNEL_ANDROID_FREE_WARE("androidfreeware"),
	CHANNEL_MIKANDI("Mikandi"),
	CHANNEL_ANDROIDPIT("androidpit"),
	CHANNEL_AMAZON("Amazon"),
	CHANNEL_SAMSUNG("Samsung");

	private String value;

	private ChannelType(String value) {
		this.value = value;
	}

	public final static ChannelType fromValue(String value) {

		if (TextUtils.isEmpty(value)) {
			return CHANNEL_DEFAULT;
		}
		// Both sides are upper-cased before comparing, so matching ignores case: "SAMSUNG" and
		// "samsung" both give CHANNEL_SAMSUNG.
		value = value.toUpperCase();
		for (ChannelType chnl : values()) {

			if (chnl.getValue().toUpperCase().equals(value)) {
				return chnl;
			}
		}
		return CHANNEL_DEFAULT;
	}

	public final String getValue() {
		return value;
	}
}
