/*
 * Per-user profile holding a local file path and a head portrait path, keyed by a lower-cased user
 * name.
 */
package com.priviren.xcloud.model;

import android.text.TextUtils;

public final class UserProfile extends BaseModel {
    private String userName;

    private String localFilePath;
    private String userHeadPortraitPath;

    /**
     * Leaves the user name null.
     */
    public UserProfile() {
        super();
    }

    /**
     * Lowercases a non-empty name, for example "Bob" becomes "bob", matching UserInfo. The name
     * cannot change afterwards because there is no setter.
     */
    public UserProfile(String userName) {
        super();
        if (!TextUtils.isEmpty(userName))
            userName = userName.toLowerCase();
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
    
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setUserHeadPortraitPath(String userHeadPortraitPath) {
        this.userHeadPortraitPath = userHeadPortraitPath;
    }

    public String getUserHeadPortraitPath() {
        return userHeadPortraitPath;
    }

    @Override
    public String toString() {
        return "User [userName=" + userName + ", localFilePath=" + localFilePath + ", userHeadPortraitPath=" + userHeadPortraitPath + "]";
    }
}
