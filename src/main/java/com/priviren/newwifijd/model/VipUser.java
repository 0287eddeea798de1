/*
 * Plain holder of a VIP user's passport, VIP and creation times, rate limits, a percentage and a
 * flag, extending BaseModel. Values are kept exactly as set; nothing here parses or validates
 * them.
 */
package com.priviren.newwifijd.model;

import com.priviren.xcloud.model.BaseModel;

public final class VipUser extends BaseModel {

	private String vipTime;
	/**
	 * Written by setCreateTime; toString labels it createTime.
	 */
	private String createTime2;

	private String downlimit;
	private int flag;
	

	private String passport;

	private String upPersent;

	/**
	 * Limits and percentage are stored as strings, with no numeric range enforced.
	 */
	private String upRatelimit;

	public final String getPassport() {
		return passport;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final void setCreateTime(String createTime) {
		this.createTime2 = createTime;
	}

	public final String getVipTime() {
		return vipTime;
	}

	public final void setDownlimit(String downlimit) {
		this.downlimit = downlimit;
	}

	public final void setPassport(String passport) {
		this.passport = passport;
	}

	public final void setUpPersent(String upPersent) {
		this.upPersent = upPersent;
	}

	public final void setUpRatelimit(String upRatelimit) {
		this.upRatelimit = upRatelimit;
	}

	public final void setVipTime(String vipTime) {
		this.vipTime = vipTime;
	}

	/**
	 * flag is not included in the output.
	 */
	@Override
	public final String toString() {
		return "VipUser [createTime=" + createTime2 + ", downlimit=" + downlimit + ", passport=" + passport + ", upPersent=" + upPersent
				+ ", upRatelimit=" + upRatelimit + ", vipTime=" + vipTime + "]";
	}

}
