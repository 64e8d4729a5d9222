/*
 * Closes FamilyActivity by calling its finish() whenever the back view is clicked.
 */
package com.obdario.family.activity;

import android.view.View;

/**
 * 家族界面返回监听
 */
class FamilyBackClickListener implements View.OnClickListener {

    final FamilyActivity activity;

    FamilyBackClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
