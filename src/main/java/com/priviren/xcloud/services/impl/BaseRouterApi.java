/*
 * Base for the router API singletons. It gives subclasses the shared AppSession and a parser that
 * turns a reply's BasicResponseHeader into a RouterBaseResponse carrying a success flag and a
 * TaskResult.
 */
package com.priviren.xcloud.services.impl;

import org.json.JSONException;
import org.json.JSONObject;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.router.RouterBaseResponse;

public abstract class BaseRouterApi {

	protected AppSession core = AppSession.getInstance();

	/**
	 * Starts from a failed response, so malformed JSON or a missing header returns success false.
	 * On an error, the code is mapped with TaskResult.fromValue. An authentication error also
	 * clears RouterAuthManager's cancelled flag, so the next checkLogin verifies again instead of
	 * reporting SUCCESS.
	 */
	protected static RouterBaseResponse parseResponse(final String source) {
		RouterBaseResponse response = new RouterBaseResponse();
		response.setSuccess(false);
		try {
			JSONObject objJson = new JSONObject(source);
			if (objJson.has("BasicResponseHeader")) {

				objJson = (JSONObject) objJson.get("BasicResponseHeader");
				Boolean success = (Boolean) objJson.get("Success");

				if (success) {
					response.setSuccess(true);
					response.setResponseType(TaskResult.SUCCESS);
				} else {
					Integer errorCode = (Integer) objJson.get("ErrorCode");
					response.setResponseType(TaskResult.fromValue(errorCode));
					if (TaskResult.FAILED_AUTHENTICATION.getValue() == errorCode) {
						RouterAuthManager.getInstance().resetCancel();

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
