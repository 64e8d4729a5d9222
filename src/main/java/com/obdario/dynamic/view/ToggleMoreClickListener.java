/*
 * Flips the activity's shareWeibo flag on each click and passes code 3 to updateShareState.
 */
package com.obdario.dynamic.view;

import android.view.View;

class ToggleMoreClickListener implements View.OnClickListener {

   final Dynamic_PublicActivity activity;

   ToggleMoreClickListener(Dynamic_PublicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.shareWeibo = !this.activity.shareWeibo;
      this.activity.updateShareState(3);
   }
}
