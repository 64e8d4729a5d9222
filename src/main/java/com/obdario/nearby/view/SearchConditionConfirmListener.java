package com.obdario.nearby.view;

import android.app.Activity;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;

class SearchConditionConfirmListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SearchConditionConfirmListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while config is null. A blank tag returns RESULT_OK to the caller, and
        // a non-blank tag opens a deep link instead.
        if (this.activity.config != null) {
            if (CommonUtils.isBlank(this.activity.config.getTag())) {
                this.activity.setResult(Activity.RESULT_OK);
            } else {
                DeepLinkHandler.handleUrl(this.activity.config.getTag(), this.activity);
            }
            this.activity.finish();
        }
    }
}
