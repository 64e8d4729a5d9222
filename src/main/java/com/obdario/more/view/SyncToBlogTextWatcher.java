/*
 * Watches the activity's input text and keeps two views current: the sync-to-blog layout and a
 * character counter shown out of 36. Length is measured as GB18030 bytes divided by two, so one
 * CJK character counts as 1 and one ASCII character as half, rounded down.
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

import java.io.UnsupportedEncodingException;

class SyncToBlogTextWatcher implements TextWatcher {
    final setInternalActivity activity;

    SyncToBlogTextWatcher(setInternalActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        int length = 0;
        int length2;
        // The visibility check runs only when the app config flag equals "1"; otherwise syncLayout
        // is not touched.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
            try {
                // Example: "ab" encodes to 2 bytes giving 1, "abc" to 3 bytes giving 1, and two
                // CJK characters to 4 bytes giving 2.
                length2 = s.toString().getBytes("GB18030").length / 2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A failed encoding counts as 0, so the layout is then shown only if the limit
                // parses below 0.
                length2 = 0;
            }
            // Shown only when the count exceeds the limit.
            if (length2 > StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
                this.activity.syncLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.syncLayout.setVisibility(View.GONE);
            }
        }
        // Empty text skips the encoding and shows "0/36" directly.
        if (s.length() <= 0) {
            this.activity.maxLengthView.setText("0/36");
            return;
        }
        try {
            length = s.toString().getBytes("GB18030").length / 2;
            // The 36 is only shown in the counter; this watcher does not cut text that goes past
            // it. Example: "abc" gives "1/36".
            this.activity.maxLengthView.setText(length + "/36");
        } catch (UnsupportedEncodingException e2) {
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit sets the input text color back to black.
        this.activity.inputEditText.setTextColor(Color.BLACK);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
