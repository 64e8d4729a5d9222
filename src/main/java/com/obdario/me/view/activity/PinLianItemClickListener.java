/*
 * Row tap handler for the liked-users list: after dropping rapid repeat clicks it reads the tapped
 * BackLookBean and either opens that user's profile or hands the bean to the presenter's
 * checkFavorited.
 */
package com.obdario.me.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.me.contract.InteractionPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class PinLianItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
   final PinLianLikeUserActivity activity;

    PinLianItemClickListener(PinLianLikeUserActivity PinLianLikeUserActivity) {
        this.activity = PinLianLikeUserActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickUtils.isFastClick()) {
            BackLookBean userBean = (BackLookBean) adapter.getData().get(position);
            // Only an is_show value of exactly "1" opens the profile directly; null, empty or any
            // other value goes to checkFavorited instead.
            if (TextUtils.equals(userBean.getIs_show(), "1")) {
                this.activity.openUserInfo(userBean);
            } else {
                ((InteractionPresenterImpl) this.activity.presenter).checkFavorited(userBean);
            }
        }
    }
}
