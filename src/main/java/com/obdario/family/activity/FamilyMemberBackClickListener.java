/*
 * Closes FamilyMemberActivity on a back click by calling its finish(), which ends the family
 * member list screen.
 */
package com.obdario.family.activity;

import android.view.View;

/**
 * 家族成员列表页面返回监听
 */
class FamilyMemberBackClickListener implements View.OnClickListener {

    final FamilyMemberActivity activity;

    FamilyMemberBackClickListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
