/*
 * Result callback that refills the share dialog's list with the loaded blog entries and refreshes
 * its adapter; failed requests leave the list untouched.
 */
package com.obdario.common.dialog;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.entity.ShareBlogBean;

class ShareBlogCallback implements BaseRequestTask.ResultCallback {

  final PlDynamicShareDialog dialog;

  ShareBlogCallback(PlDynamicShareDialog plDynamicShareDialog) {
    this.dialog = plDynamicShareDialog;
  }

  @Override
  public void onSuccess(Object result) {
    ShareBlogBean bean = (ShareBlogBean) result;

    // Cleared first, so null or empty data leaves the list empty instead of keeping old entries;
    // the result must be a ShareBlogBean.
    dialog.shareBlogs.clear();
    if (DisplayUtils.isNotEmpty(bean.getData())) {
      dialog.shareBlogs.addAll(bean.getData());
    }
    dialog.shareAdapter.notifyDataSetChanged();
  }

  @Override
  public void onError(NetError error) {

  }

}
