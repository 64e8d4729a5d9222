/*
 * Shows the clear icon while the watched field holds text and hides it once the field is empty.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;

class BindMobileTextWatcher extends SimpleTextWatcher {
    final BindMobileActivity activity;

    BindMobileTextWatcher(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including programmatic setText, so emptying the field by
        // any route hides the icon.
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearIcon.setVisibility(View.GONE);
        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
        }
    }
}
