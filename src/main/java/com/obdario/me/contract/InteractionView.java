package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.me.model.bean.LikeUserListBean;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;

/**
 * 互动，点赞我的
 */
public interface InteractionView extends BaseView2<InteractionPresenter> {

    /**
     * 点赞回调
     */
    void onLikeUserList(LikeUserListBean bean, int start);

    /**
     * 收藏状态检查后回调
     */
    void onBackLookStatus(BackLookBean backLookBean);

    /**
     * 打招呼后回调
     */
    void onAccostResult(AccostResult result, String userId, String msg);

    /**
     * 解锁用户回调
     */
    void onUnlockUser(String userId, UnLockUserBean unLockUserBean);

    /**
     * 列表对话框配置回调
     */
    void onNearlistDialog(NearlistDialogBean bean);

}
