/*
 * View contract that receives the RingInfoDataBean produced by RingPresenterImpl's loadRingInfo.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ring.entity.RingInfoDataBean;

public interface RingInfoView extends BaseView2<RingPresenter> {
    
    void showRingInfo(RingInfoDataBean ringInfoDataBean);
}
