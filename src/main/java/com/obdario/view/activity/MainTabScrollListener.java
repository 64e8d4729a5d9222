/*
 * Slides the bottom tab bar along with content scrolling by moving its bottom margin between 0
 * (fully shown) and minus its height (fully hidden). It asks the activity to snap the bar when
 * scrolling stops.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obdario.common.view.scroll.ScrollManager;

class MainTabScrollListener implements ScrollManager.ScrollEventListener {
   final MainTabActivity activity;

   MainTabScrollListener(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      this.activity.scrollY = scrollY;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.activity.bottomTabView.getLayoutParams();
      // A positive delta means scrolling down, which hides the bar. For example, with a height of
      // 120, a margin of -100 and a delta of 50, the new margin is -150, clamped to -120.
      int delta = scrollY - oldScrollY;
      if (delta > 0) {
         // If the bar is already fully hidden, return without touching its layout params.
         if (layoutParams.bottomMargin <= -this.activity.bottomTabView.getHeight()) {
            return;
         }

         int newMargin = layoutParams.bottomMargin - delta;
         if (newMargin < -this.activity.bottomTabView.getHeight()) {
            layoutParams.bottomMargin = -this.activity.bottomTabView.getHeight();
         } else {
            layoutParams.bottomMargin = newMargin;
         }
      } else {
         // Scrolling up or not moving reveals the bar. Because delta is zero or negative,
         // subtracting it raises the margin: -30 with a delta of -50 gives 20, clamped to 0.
         if (layoutParams.bottomMargin >= 0) {
            return;
         }

         int newMargin = layoutParams.bottomMargin - delta;
         if (newMargin >= 0) {
            layoutParams.bottomMargin = 0;
         } else {
            layoutParams.bottomMargin = newMargin;
         }
      }

      this.activity.bottomTabView.setLayoutParams(layoutParams);
   }

   @Override
   public void onScrollStateChanged(int state) {
      // snapBottomTab runs only when the scroll state is 0, not during active scrolling.
      if (state == 0) {
         this.activity.snapBottomTab();
      }

   }
}
