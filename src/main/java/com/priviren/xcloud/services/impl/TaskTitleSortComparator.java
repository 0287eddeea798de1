/*
 * Sorts UploadFile tasks newest first: b's last update time is compared with a's, which reverses
 * the natural order of the times.
 */
package com.priviren.xcloud.services.impl;

import java.util.Comparator;

import com.priviren.xcloud.model.UploadFile;

/**
 * 按最后更新时间倒序排列任务
 */
final class TaskTitleSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        UploadFile a = (UploadFile) o1;
        UploadFile b = (UploadFile) o2;
        return b.getLastUpdateTime().compareTo(a.getLastUpdateTime());
    }
}
