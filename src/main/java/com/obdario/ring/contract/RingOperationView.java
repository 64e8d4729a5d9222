/*
 * View contract for operation screens. RingPresenterImpl reports each operation task's result or
 * error here, and also the ring info from loadRingInfoDetail.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ring.entity.OperationBean;
import com.obdario.ring.entity.RingInfoDataBean;

public interface RingOperationView extends BaseView2<RingPresenter> {
    
    void showOperationResult(OperationBean operationBean);
    
    void showRingInfo(RingInfoDataBean arg);
    
    void showSendResult(OperationBean operationBean);
    
    void showCollectResult(OperationBean operationBean);
    
    /**
     * The follow and send error callbacks receive only an OperationBean that came inside a
     * NetError and has non-null data.
     */
    void showFollowError(OperationBean operationBean);
    
    void showFollowResult(OperationBean operationBean);
    
    void showSendError(OperationBean operationBean);
}
