/*
 * Finishes FamilyAtMeActivity when its back view is clicked, closing the @-me list screen.
 */
package com.obdario.family.activity;

import android.view.View;

/**
 * 家族“@我”列表页面返回监听
 */
class FamilyAtMeBackClickListener implements View.OnClickListener {

    final FamilyAtMeActivity activity;

    FamilyAtMeBackClickListener(FamilyAtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
