/*
 * Callback contract receiving one MyNobleBean from loadNobleById.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.more.entity.MyNobleBean;

public interface NobleView extends BaseView2<NoblePresenter> {
    void showMyNoble(MyNobleBean bean);
}
