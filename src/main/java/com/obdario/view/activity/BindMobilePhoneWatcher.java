/*
 * Shows the clear icon of the bind screen's phone field only while the field holds text, and hides
 * it once the field is empty.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;

class BindMobilePhoneWatcher extends SimpleTextWatcher {
    final BindMobileActivityNew activity;

    BindMobilePhoneWatcher(BindMobileActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so pasting text or clearing the field updates the icon at once.
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearIcon.setVisibility(View.GONE);
        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
        }
    }
}
