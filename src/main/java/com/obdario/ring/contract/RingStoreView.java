/*
 * View contract for the ring store listing, fed from the network or the cache. It also receives
 * operation details and a signal when loading fails.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ring.entity.OperationBean;
import com.obdario.ring.entity.RingStoreDataBean;

public interface RingStoreView extends BaseView2<RingPresenter> {
    
    void showStoreError();
    
    void showOperation(OperationBean operationBean);
    
    void showRingStore(RingStoreDataBean ringStoreData);
}
