/*
 * Handles the outcome of an async task for MainTabActivity: on success it rebuilds the tab bar
 * from scratch, and on error it only files a report.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.control.init.PrefsStore;

class MainTabTaskCallback implements AsyncTaskCallback {
   final MainTabActivity activity;

   MainTabTaskCallback(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void doAfterAscTaskError(NetError error) {
      CommonUtils.reportBuglyLog("", "");
   }

   @Override
   public void doAfterAscTaskSuccess(Object result) {
      Logger.log("MainTabActivity", "");
      // Listeners, tabs and tab ids are all cleared before initTabs(false), so the rebuilt tabs
      // are not added on top of the old ones. homepageTab is reread from the stored
      // "obdario_homepage" value, defaulting to empty.
      this.activity.tabLayout.clearOnTabSelectedListeners();
      this.activity.tabLayout.removeAllTabs();
      this.activity.tabIds.clear();
      this.activity.homepageTab = PrefsStore.getString("obdario_homepage", "");
      this.activity.initTabs(false);
   }
}
