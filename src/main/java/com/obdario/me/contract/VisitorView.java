/*
 * Callbacks a VisitorPresenterImpl uses to deliver visitor results to its screen.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.entity.BackLookBean;

/**
 * onNetResult, which the presenter calls on failures, comes from BaseView2.
 */
public interface VisitorView extends BaseView2<VisitorPresenter> {

    /**
     * 访客查询回调
     */
    void onVisitorIdLoaded(String visitorId, int start);

    /**
     * 访客状态检查后回调
     */
    void onVisitorStatus(BackLookBean backLookBean);

    /**
     * 解锁访客回调
     */
    void onVisitorListLoaded(String userId, UnLockUserBean unLockUserBean);

}
