/*
 * Orders UploadFile tasks by last update time, newest first, by comparing the second argument's
 * time against the first. Elements that are not UploadFile make the cast throw.
 */
package com.priviren.xcloud.services.impl;

import java.util.Comparator;

import com.priviren.xcloud.model.UploadFile;

/**
 * 按最后更新时间倒序排列任务
 */
final class TaskTitleComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        UploadFile task1 = (UploadFile) o1;
        UploadFile task2 = (UploadFile) o2;
        return task2.getLastUpdateTime().compareTo(task1.getLastUpdateTime());
    }
}
