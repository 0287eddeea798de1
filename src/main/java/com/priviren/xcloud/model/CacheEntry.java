/*
 * Pairs a cache key (a url) with the path of the local file cached for it; the one-argument
 * constructor leaves the path null until setFilePath fills it in.
 */
package com.priviren.xcloud.model;

import java.util.Date;

/**
 * 本地缓存文件记录：缓存键（url）与缓存文件路径
 */
public final class CacheEntry extends BaseModel {
    private String localFileUrl;
    private String localAbsPath;

    public CacheEntry(String localFileUrl) {
        super();
        this.localFileUrl = localFileUrl;
    }

    public CacheEntry(String localFileUrl, String localAbsPath, Date updateTime) {
        super();
        this.localFileUrl = localFileUrl;
        this.localAbsPath = localAbsPath;
        // lastUpdateTime is inherited from BaseModel, and only this constructor sets it.
        this.lastUpdateTime = updateTime;
    }

    public final String getLocalFileUrl() {
        return localFileUrl;
    }

    public final String getLocalAbsPath() {
        return localAbsPath;
    }

    public final void setFilePath(String localAbsPath) {
        this.localAbsPath = localAbsPath;
    }
}
