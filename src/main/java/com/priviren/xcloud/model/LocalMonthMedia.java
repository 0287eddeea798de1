/*
 * Groups local files by month, holding the file list, its count, a month label and a
 * representative creation date. Numeric year and month are derived from that date. setCreateDate
 * keeps createDate, year and monthNumber in step, while the label is set separately and is not
 * checked against the date.
 */
package com.priviren.xcloud.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 本地文件列表按创建时间分月封装类
 */
public final class LocalMonthMedia extends BaseModel {

    /**
     * Shared by all instances; it formats a date as a four-digit year, a dash and a two-digit
     * month.
     */
    static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    private String month;
    private int count;
    private Date createDate;
    private List localFileList;
    private boolean checked = false;// 是否被选中
    private boolean flag = false;
    private int year;// 按月分组的年，月
    private int monthNumber;

    public final String getMonth() {
        return this.month;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final void setLocalFileList(List localFileList) {
        this.localFileList = localFileList;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setCreateDate(Date createDate) {
        this.createDate = createDate;
        // A null date clears createDate but leaves year and monthNumber as they were.
        if (createDate != null) {
            try {
                // Splitting the formatted text on the dash puts the year in part 0 and the month
                // in part 1. parseInt drops the month's leading zero, so "07" becomes 7.
                String[] dateString = monthFormat.format(createDate).split("-");
                year = Integer.parseInt(dateString[0]);
                monthNumber = Integer.parseInt(dateString[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final List getLocalFileList() {
        return localFileList;
    }

    public final Date getCreateDate() {
        return this.createDate;
    }

    @Override
    public final Object clone() {
        // Shallow copy: the clone shares localFileList with the original, so changes to the list
        // through one are visible through the other.
        LocalMonthMedia obj = null;
        try {
            obj = (LocalMonthMedia) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public final String toString() {
        return "LocalMonthMedia [month=" + month + ", count=" + count + ", createDate=" + createDate + ", localFileList=" + localFileList + "]";
    }

}
