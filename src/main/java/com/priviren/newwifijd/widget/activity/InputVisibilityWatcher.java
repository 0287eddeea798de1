/*
 * Keeps the login screen's clear-password button in step with a text field. It is visible while
 * the field has text and invisible (4) when the text is empty or null.
 */
package com.priviren.newwifijd.widget.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class InputVisibilityWatcher implements TextWatcher {
    final LoginActivity activity;

    InputVisibilityWatcher(LoginActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Per TextWatcher, start is where the change begins, before is how many chars were
        // replaced and count is how many were inserted. All three are printed on each change.
        System.out.println("count:" + count + "   start\uff1a" + start + "  before:" + before);
        if (s != null && s.length() > 0) {
            this.activity.clearPasswordButton.setVisibility(0);
        }
        if (s == null || s.length() == 0) {
            this.activity.clearPasswordButton.setVisibility(4);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
