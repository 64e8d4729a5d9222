/*
 * On click, saves through confirmOrSave(0) without the savedBean checks that the confirm listener
 * runs before its confirmOrSave(1).
 */
package com.obdario.family.activity;

import android.view.View;

class ApplyLimitModeAllListener implements View.OnClickListener{
    final ApplyLimit4FamilyActivity activity;
    ApplyLimitModeAllListener(ApplyLimit4FamilyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.confirmOrSave(0);
    }
}
