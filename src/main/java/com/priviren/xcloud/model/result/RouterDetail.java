/*
 * One row of a router list, with key, label, value, unit, type, extra and note strings. Each row
 * is bound at construction to the RouterListResponse that owns it, and rows sort by sortKey.
 */
package com.priviren.xcloud.model.result;

public final class RouterDetail implements Comparable {

    private String key;
    private String label;
    private String value;
    private String unit;
    private String type;
    private String sortKey;
    private String extra;
    private String note;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public String getSortKey() {
        return sortKey;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int compareTo(Object another) {
        // Both sortKey values must be set, because String.compareTo is called on one and given the
        // other. The order is lexical, so "10" sorts before "9".
        RouterDetail t = (RouterDetail) another;
        return this.sortKey.compareTo(t.sortKey);
    }

    /**
     * Final and set only by the one constructor, so a detail cannot be built without naming its
     * owning list. The field is package-visible and has no getter.
     */
    final RouterListResponse owner;

    public RouterDetail(RouterListResponse owner) {
        this.owner = owner;
    }

}
