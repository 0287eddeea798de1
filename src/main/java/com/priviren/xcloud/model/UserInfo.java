/*
 * Login account record: user name, password, login timer, last login time, and online and tourist
 * flags. User names are stored in lower case wherever this class assigns them.
 */
package com.priviren.xcloud.model;

import android.text.TextUtils;

import java.util.Date;

public final class UserInfo extends BaseModel {
    private String userName;
    private String password;
    private int loginTimer;
    private Date lastLoginTime;
    private boolean online;
    private boolean tourist;

    /**
     * Leaves every field at its default: null name, password and time, a timer of 0 and both flags
     * false.
     */
    public UserInfo() {
        super();
    }

    public UserInfo(String userName, String password, int loginTimer,
                    Date lastLoginTime) {
        super();
        // Example: "Alice" is stored as "alice", while null and "" are stored unchanged.
        if (!TextUtils.isEmpty(userName))
            userName = userName.toLowerCase();
        this.userName = userName;
        this.password = password;
        this.loginTimer = loginTimer;
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setLoginTimer(int loginTimer) {
        this.loginTimer = loginTimer;
    }

    public void setUserName(String userName) {
        // Applies the same lowercasing as the constructor, so a name set later matches one given
        // at construction when the letters are the same.
        if (!TextUtils.isEmpty(userName))
            userName = userName.toLowerCase();
        this.userName = userName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    public int getLoginTimer() {
        return loginTimer;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTourist() {
        return tourist;
    }

    @Override
    public String toString() {
        // The password itself is never printed: a set password shows as six asterisks and an unset
        // one as null.
        return "User [userName=" + userName + ", password=" + (password == null ? null : "******")
                + ", loginTimer=" + loginTimer + ", lastLoginTime="
                + lastLoginTime + ", isOnline=" + online + ", isTourist="
                + tourist + "]";
    }

}
