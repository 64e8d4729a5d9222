/*
 * Opens FamilySearchActivity from the family list screen on click, using an explicit Intent that
 * carries no extras.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;

/**
 * 家族列表页面搜索监听，跳转家族搜索界面
 */
class FamilyListSearchClickListener implements View.OnClickListener {

    final FamilyListActivity activity;

    FamilyListSearchClickListener(FamilyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FamilySearchActivity.class);
        activity.startActivity(intent);
    }
}
