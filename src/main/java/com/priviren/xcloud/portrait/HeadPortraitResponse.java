/*
 * Turns a JSON upload reply with status, desc and para keys into a result object, mapping status
 * through UploadResult.fromCode. parse does not propagate exceptions: any failure is caught and
 * printed. The object it returns then has success false and no fields set.
 */
package com.priviren.xcloud.portrait;

import com.priviren.xcloud.f.result.UploadResult;
import org.json.JSONObject;

public final class HeadPortraitResponse {
	
	private UploadResult status;
	
	private String desc;
	
	private String para;
	
	private boolean success = false;
	
	public static HeadPortraitResponse parse(String jsonResonse) {
		HeadPortraitResponse response = new HeadPortraitResponse();
		try {
			JSONObject json = new JSONObject(jsonResonse);
			// getInt and getString throw when a key is missing or cannot be converted, so all
			// three keys must be present. Because every value is read before any is assigned, a
			// failure leaves no field half-filled.
			int status = json.getInt("status");
			String desc = json.getString("desc");
			String para = json.getString("para");
			
			response.status = UploadResult.fromCode(status);
			response.desc = desc;
			response.para = para;
			// Reached only when every read and assignment above has finished without an exception.
			response.success = true;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	public UploadResult getStatus() {
		return status;
	}
	
	/**
	 * Replaces the parsed status without touching success, so success still reports only whether
	 * parsing succeeded.
	 */
	public void setStatus(UploadResult status) {
		this.status = status;
	}
	
	public String getPara() {
		return para;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("HeadPortraitResponse{");
		sb.append("status=").append(status);
		sb.append(", desc='").append(desc).append('\'');
		sb.append(", para='").append(para).append('\'');
		sb.append(", isSuccess=").append(success);
		sb.append('}');
		return sb.toString();
	}
}
