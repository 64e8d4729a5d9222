/*
 * Click handler that passes the tap to SetCommonValueActivity.handleBack, which holds all of the
 * back logic.
 */
package com.obdario.view.activity;

import android.view.View;

class SetCommonValueActionListener implements View.OnClickListener {
   final SetCommonValueActivity activity;

   SetCommonValueActionListener(SetCommonValueActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.handleBack();
   }
}
