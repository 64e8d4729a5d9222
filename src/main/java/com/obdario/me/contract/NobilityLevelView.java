/*
 * Single callback receiving the result of a nobility-level check, for a ProfilePresenter view.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.CheckNobilityLevelBean;

public interface NobilityLevelView extends BaseView2<ProfilePresenter> {

    void onNobilityLevelChecked(CheckNobilityLevelBean bean);

}
