/*
 * Caches the label, count and checkbox views of one sticky header, so getHeaderView can rebind a
 * recycled header without looking them up again.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class LabelHolder {

    TextView labelView;

    TextView countView;

    CheckBox checkBox;

    final FileGridAdapter adapter;

    protected LabelHolder(FileGridAdapter adapter) {
        this.adapter = adapter;
    }

}
