/*
 * Receives the remark result and, after wechat or nickname saves succeed, the value that was
 * submitted.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.SetRemarkBean;

public interface SetRemarkView extends BaseView2<SetRemarkPresenter> {
    void showRemarkResult(SetRemarkBean remarkBean);
    void showWechatUpdated(String wechat);
    void showNicknameUpdated(String nickname);
}
