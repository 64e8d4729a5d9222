/*
 * Loads the next page of the guard list each time the pull-to-refresh list reports its last item
 * visible, which gives endless scrolling.
 */
package com.obdario.view.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class GuardListRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
   final GuardListActivity activity;

   GuardListRefreshListener(GuardListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLastItemVisible() {
      this.activity.loadNextPage();
   }
}
