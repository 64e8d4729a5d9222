/*
 * Removes the held view from the held group when run, so the removal happens whenever this
 * Runnable is executed.
 */
package com.obdario.common.activity;

import android.view.View;
import android.view.ViewGroup;

class GiftViewRemover implements Runnable {
   final ViewGroup group;
   final View view;

   GiftViewRemover(CommonGiftPopAnimActivity activity, ViewGroup group, View view) {
      this.group = group;
      this.view = view;
   }

   public void run() {
      this.group.removeView(this.view);
   }
}
