/*
 * Receives the NearlistDialogBean from NearPresenterImpl.loadNearlist when the presenter was built
 * with this view.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.nearby.model.bean.NearlistDialogBean;

public interface NearlistView extends BaseView2<NearlistPresenter> {
    void showNearlist(NearlistDialogBean bean);
}
