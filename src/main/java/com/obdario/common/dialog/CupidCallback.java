/*
 * Async-task callback for the cupid open request that toasts the returned content text on success
 * and ignores errors.
 */
package com.obdario.common.dialog;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.more.asynctask.OpenCupidAsyncTask;

/** 打开丘比特后提示返回的内容 */
class CupidCallback implements AsyncTaskCallback {

  /**
   * The dialog argument is not kept; the callback holds no state.
   */
  CupidCallback(CupidDialog cupidDialog) {
  }

  @Override
  public void doAfterAscTaskSuccess(Object result) {
    // The result must be an OpenCupidBean; null or empty content shows no toast.
    OpenCupidAsyncTask.OpenCupidBean response = (OpenCupidAsyncTask.OpenCupidBean) result;

    if (!StringUtils2.isNullOrEmpty(response.getContent())) {
      ToastUtils.show(response.getContent());
    }

  }

  @Override
  public void doAfterAscTaskError(NetError error) {

  }

}
