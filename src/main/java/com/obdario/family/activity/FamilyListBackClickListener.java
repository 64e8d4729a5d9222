/*
 * Finishes FamilyListActivity when the back view is clicked, leaving the family list screen.
 */
package com.obdario.family.activity;

import android.view.View;

/**
 * 家族列表页面返回监听
 */
class FamilyListBackClickListener implements View.OnClickListener {

    final FamilyListActivity activity;

    FamilyListBackClickListener(FamilyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
