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
         this.activity.handleIndexZeroAction();
      } else if (this.activity.index == 3) {
         this.activity.handleIndexThreeAction();
      }

   }
}
