/*
 * Gets the same NearlistDialogBean that NearlistView gets from NearPresenterImpl.loadNearlist,
 * through its own method.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.nearby.model.bean.NearlistDialogBean;

public interface NearlistDialogView extends BaseView2<NearlistPresenter> {
    void showNearlistDialog(NearlistDialogBean bean);
}
