/*
 * Result of the VIP info request: a status mapped from a numeric code, the user and a message.
 */
package com.priviren.newwifijd.model;

public final class ApiResponse {
	private ResponseCode status;

	private VipUser user;

	private String message;

	public final ResponseCode getStatus() {
		return status;
	}

	/**
	 * For example 200 gives SUCCESS and 209 NOT_VIP; any code not listed, such as 404, becomes
	 * OTHER.
	 */
	public final void setStatus(int status) {
		switch (status) {
		case 200:
			this.status = ResponseCode.SUCCESS;
			break;
		case 505:
			this.status = ResponseCode.ACTIVITY_OVER;
			break;
		case 405:
			this.status = ResponseCode.USER_NOT_BIND;
			break;
		case 209:
			this.status = ResponseCode.NOT_VIP;
			break;
		case 208:
			this.status = ResponseCode.VIP_TIMEOUT;
			break;
		default:
			this.status = ResponseCode.OTHER;
			break;
		}
	}

	public final void setUser(VipUser user) {
		this.user = user;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final VipUser getUser() {
		return user;
	}

}
