/*
 * Starts FamilySearchActivity from the family home screen when the search view is clicked, using
 * an explicit Intent without extras.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;

/**
 * 家族首页搜索监听，跳转家族搜索界面
 */
class FamilySearchClickListener implements View.OnClickListener {

    final FamilyActivity activity;

    FamilySearchClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FamilySearchActivity.class);
        activity.startActivity(intent);
    }
}
