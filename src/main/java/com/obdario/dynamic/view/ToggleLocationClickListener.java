/*
 * Flips the activity's shareQq flag on each click and passes code 2 to updateShareState.
 */
package com.obdario.dynamic.view;

import android.view.View;

class ToggleLocationClickListener implements View.OnClickListener {


   final Dynamic_PublicActivity activity;

   ToggleLocationClickListener(Dynamic_PublicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.shareQq = !this.activity.shareQq;
      this.activity.updateShareState(2);
   }
}
