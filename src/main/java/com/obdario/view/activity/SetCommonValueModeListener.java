/*
 * On tap, saves the value being edited in SetCommonValueActivity: index 0 saves the nickname,
 * index 3 saves the industry, and any other index does nothing.
 */
package com.obdario.view.activity;

import android.view.View;

class SetCommonValueModeListener implements View.OnClickListener {
   final SetCommonValueActivity activity;

   SetCommonValueModeListener(SetCommonValueActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (this.activity.index == 0) {
         SetCommonValueActivity.saveNickname(this.activity);
      } else if (this.activity.index == 3) {
         SetCommonValueActivity.saveIndustry(this.activity);
      }

   }
}
