/*
 * Generic key-value record with one slot per supported value type (string, boolean, int, date,
 * long, float) plus a DataType tag. Each setter writes only its own slot, and nothing here ties
 * the tag to a slot, so readers must use the getter matching what was stored. Unset slots keep
 * Java defaults: null, false or 0.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.constant.DataType;

import java.util.Date;

/**
 * 公用数据表
 */
public final class GlobalData extends BaseModel {

    private String key;
    private String strValue;
    private boolean flag;
    private int intValue;
    private Date dateValue;
    private long longValue;
    private float floatValue;
    /**
     * Set independently of the value setters; storing a value does not update it.
     */
    private DataType dataType;// 数据类型
    
    public GlobalData() {
    	
	}

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getStrValue() {
        return strValue;
    }

    public final void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final int getIntValue() {
        return intValue;
    }

    public final void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public final Date getDateValue() {
        return dateValue;
    }

    public final void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public final long getLongValue() {
        return longValue;
    }

    public final void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public final float getFloatValue() {
        return floatValue;
    }

    public final void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }

    public final DataType getDataType() {
        return dataType;
    }

    public final void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names (mStr for strValue, mBoolean for flag, and so
        // on), which matters when searching logs.
        return "GlobalData{" +
                "key='" + key + '\'' +
                ", mStr='" + strValue + '\'' +
                ", mBoolean=" + flag +
                ", mInt=" + intValue +
                ", mDate=" + dateValue +
                ", mLong=" + longValue +
                ", mFloat=" + floatValue +
                ", dataType=" + dataType +
                '}';
    }

}
