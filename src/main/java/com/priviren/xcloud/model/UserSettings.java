/*
 * Holds a user's preferences as boolean switches plus an observed path. The wifi-only and
 * charge-only switches take their defaults from AppSession.getInstance() each time an instance is
 * constructed, while the other switches start false. clone and copySettings both return a
 * field-by-field copy, or null if copying fails.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.AppSession;

/**
 * 保存用户配置信息类
 */
public final class UserSettings extends BaseModel {
    //视频照片密码key
    private boolean photoPass;
    //仅wifi传输
    private boolean onlyWifi = AppSession.getInstance().isOnlyWifiTransferDefault();
    //仅充电时可用
    private boolean chargeOnly = AppSession.getInstance().isChargeOnlyDefault();
    //记住登陆
    private boolean rememberLogin;
    //智能备份
    private boolean changeOpenSync;
    /**
     * Like the other switches, this is a plain flag with no side effects when set.
     */
    private boolean wifiAutoSync;//wifi状态自动同步
    /**
     * Stored as given, without the path normalization other models apply.
     */
    private String observerPath;// 观察的目标路径

    public final void setObserverPath(String observerPath) {
        this.observerPath = observerPath;
    }

    public final void setPhotoPass(boolean photoPass) {
        this.photoPass = photoPass;
    }

    public final boolean isPhotoPass() {
        return photoPass;
    }

    public final void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public final boolean isOnlyWifi() {
        return onlyWifi;
    }

    public final void setRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
    }

    public final boolean isRememberLogin() {
        return rememberLogin;
    }

    @Override
    public final Object clone() {
        // Delegates to copySettings, so both calls return the same kind of copy and the same null
        // on failure.
        return copySettings();
    }

    public final String getObserverPath() {
        return observerPath;
    }


    
    public final void setChargeOnly(boolean chargeOnly) {
        this.chargeOnly = chargeOnly;
    }

    public final void setWifiAutoSync(boolean wifiAutoSync) {
        this.wifiAutoSync = wifiAutoSync;
    }
    
    public final boolean isChargeOnly() {
        return chargeOnly;
    }

    public final void setChangeOpenSync(boolean changeOpenSync) {
        this.changeOpenSync = changeOpenSync;
    }

    public final boolean isWifiAutoSync() {
        return wifiAutoSync;
    }

    public final boolean isChangeOpenSync() {
        return changeOpenSync;
    }

    /**
     * 复制Settings，失败时返回null
     */
    public final UserSettings copySettings() {
        UserSettings settings = null;
        try {
            // Object.clone copies fields without running constructors or field initializers, so
            // the copy keeps the current switch values rather than fresh AppSession defaults. The
            // extras map inherited from BaseModel is shared with the original, not copied.
            settings = (UserSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return settings;
    }

    @Override
    public final String toString() {
        // The labels mix plain field names with is-prefixed names such as isChargeOnly, which
        // matters when searching logs.
        return "Setting{" +
                "id=" + id +
                ", photoPass=" + photoPass +
                ", onlyWifi=" + onlyWifi +
                ", rememberLogin=" + rememberLogin +
                ", observerPath='" + observerPath + '\'' +
                ", isChangeOpenSync=" + changeOpenSync +
                ", isChargeOnly=" + chargeOnly +
                ", isWifiAutoSync=" + wifiAutoSync +
                '}';
    }

}
