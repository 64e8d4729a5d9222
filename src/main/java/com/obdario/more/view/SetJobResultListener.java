/*
 * Receives the job chosen in the picker for SetJobActivity. An empty or null choice is ignored. A
 * choice equal to the activity's current job just closes the screen. Any other choice is returned
 * to the caller with result code 4 under the "job" extra.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.util.StringUtils2;
import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.activity.UserBaseInfoActivity;

class SetJobResultListener implements ViewMiddle.JobSelectListener {
    final SetJobActivity activity;

    SetJobResultListener(SetJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String selectJobResult) {
        if (!StringUtils2.isNullOrEmpty(selectJobResult)) {
            // An unchanged job finishes the screen without calling setResult, so the caller
            // receives no job extra.
            if (selectJobResult.equals(this.activity.job)) {
                this.activity.finish();
                return;
            }
            // The intent only carries the extra; setResult returns it to whichever activity
            // started this one.
            Intent intent = new Intent(this.activity, UserBaseInfoActivity.class);
            intent.putExtra("job", selectJobResult);
            this.activity.setResult(4, intent);
            this.activity.finish();
        }
    }
}
