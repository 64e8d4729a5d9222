/*
 * View contract that RingPresenterImpl feeds the MineDataBean list from the network or the cache;
 * null means nothing is cached.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ring.entity.MineDataBean;

public interface MineDataView extends BaseView2<RingPresenter> {
    
    void showMineDataList(MineDataBean mineDataBean);
}
