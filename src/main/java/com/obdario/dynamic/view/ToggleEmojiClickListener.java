/*
 * Flips the activity's shareMoments flag on each click and passes code 1 to updateShareState.
 */
package com.obdario.dynamic.view;

import android.view.View;

class ToggleEmojiClickListener implements View.OnClickListener {

   final Dynamic_PublicActivity activity;

   ToggleEmojiClickListener(Dynamic_PublicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.shareMoments = !this.activity.shareMoments;
      this.activity.updateShareState(1);
   }
}
