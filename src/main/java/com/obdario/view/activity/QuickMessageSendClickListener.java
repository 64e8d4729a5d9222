/*
 * Send button handler that starts QuickMessageTask2 with the trimmed quick message text from
 * SetNewQuickMessageActivity.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.chat.asynctask.QuickMessageTask2;
import com.obdario.common.util.StringUtils2;

class QuickMessageSendClickListener implements View.OnClickListener {
    final SetNewQuickMessageActivity activity;

    QuickMessageSendClickListener(SetNewQuickMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Blank or whitespace-only text sends nothing. Otherwise the task gets "1", an empty
        // string and the trimmed text.
        if (!StringUtils2.isNullOrEmpty(this.activity.contentEdit.getText().toString().trim())) {
            (new QuickMessageTask2(this.activity)).execute(new String[]{"1", "", this.activity.contentEdit.getText().toString().trim()});
        }
    }
}
