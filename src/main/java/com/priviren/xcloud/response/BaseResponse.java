/*
 * Base for the reply types. parseHeader reads the BasicResponseHeader object of a JSON reply into
 * the success flag, error code and message, and every subclass checks these before reading its own
 * body fields.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xcloud返回数据基类
 */
public class BaseResponse extends BaseModel {

    /**
     * Defaults to false, so a null, malformed or header-less reply counts as failed.
     */
    protected boolean success;

    /**
     * Stays -1 until a header ErrorCode is read or a subclass calls resetErrorCode.
     */
    protected int errorCode = -1;

    protected String errorMessage;

    public static void parseHeader(String resStr, BaseResponse response) {
        try {
            if (resStr == null) {
                response.success = false;
            } else {
                JSONObject mainObj = new JSONObject(resStr);

                // Each of the three header keys is optional and read on its own, and a missing key
                // leaves that field at its prior value. A JSONException ends parsing but keeps any
                // fields already set.
                if (mainObj.has("BasicResponseHeader")) {
                    JSONObject headerObj = (JSONObject) mainObj.get("BasicResponseHeader");
                    if (headerObj.has("Success")) {
                        response.success = headerObj.getBoolean("Success");
                    }

                    if (headerObj.has("ErrorCode")) {
                        response.errorCode = headerObj.getInt("ErrorCode");
                    }

                    if (headerObj.has("ErrorMessage")) {
                        response.errorMessage = headerObj.getString("ErrorMessage");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean isSuccess() {
        return success;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void resetErrorCode() {
        errorCode = 0;
    }

    @Override
    public String toString() {
        return "DTConnectionBaseResponse [isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
