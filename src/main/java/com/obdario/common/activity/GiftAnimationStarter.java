/*
 * Starts the held GiftAnimationView's animation when run; the activity argument is accepted but
 * not kept.
 */
package com.obdario.common.activity;

import com.obdario.chat.view.GiftAnimationView;

class GiftAnimationStarter implements Runnable {
   final GiftAnimationView animationView;

   GiftAnimationStarter(CommonGiftPopAnimActivity activity, GiftAnimationView view) {
      this.animationView = view;
   }

   public void run() {
      this.animationView.startAnimation();
   }
}
