/*
 * View contract that RingPresenterImpl feeds one user's MineDataBean, which is null when nothing
 * is cached.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ring.entity.MineDataBean;

public interface MineDataDetailView extends BaseView2<RingPresenter> {
    
    void showMineDataDetail(MineDataBean mineDataBean);
}
