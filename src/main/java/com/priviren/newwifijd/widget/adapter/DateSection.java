/*
 * Holds one header group of the file grid: the year and month it stands for, a date used only for
 * ordering, its file list and cached size, and a header checkbox state. It also carries one-way
 * flags marking it as today, yesterday or this week, which getHeaderView shows instead of the
 * year/month label.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.Date;
import java.util.List;

final class DateSection {
    int year;
    int month;
    Date date;

    /**
     * Set from items.size() when sections are rebuilt, after recent files are split out; headers
     * report this value, not the live list size.
     */
    int count;

    List items;

    private boolean checked;

    private boolean weekFlag;

    private boolean todayFlag;

    private boolean yesterdayFlag;

    final FileGridAdapter adapter;

    DateSection(FileGridAdapter adapter){
        this.adapter = adapter;

        this.checked = false;

        this.weekFlag = false;

        this.todayFlag = false;

        this.yesterdayFlag = false;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public boolean getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag() {
        this.weekFlag = true;
    }


    public boolean getTodayFlag() {
        return todayFlag;
    }

    public void setTodayFlag() {
        this.todayFlag = true;
    }

    public boolean getYesterdayFlag() {
        return this.yesterdayFlag;
    }

    public void setYesterdayFlag() {
        this.yesterdayFlag = true;
    }

}
