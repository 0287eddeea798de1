/*
 * Base for router responses. It holds a success flag that starts false, a TaskResult response type
 * that starts at UNKONW, and an error message that starts null. The accessors are final, so
 * subclasses cannot override them, but the fields are protected so subclasses can read them
 * directly.
 */
package com.priviren.xcloud.router;

import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.model.BaseModel;

public class RouterBaseResponse extends BaseModel {

    protected boolean success = false;
    protected TaskResult responseType = TaskResult.UNKONW;
    protected String errorMsg;

    public final void setResponseType(TaskResult responseType) {
        this.responseType = responseType;
    }

    public final void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final TaskResult getResponseType() {
        return responseType;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Subclasses that do not override toString print this form, with the RouterBaseResponse
        // label instead of their own class name and none of their own fields.
        final StringBuilder sb = new StringBuilder("RouterBaseResponse [");
        sb.append("isSuccess=").append(success);
        sb.append(", responseType=").append(responseType);
        sb.append(", errorMsg=").append(errorMsg);
        sb.append("]");
        return sb.toString();
    }
}
