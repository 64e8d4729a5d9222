/*
 * Handles taps on child views in the liked-users list. After dropping rapid repeat clicks, it
 * looks up the row's BackLookBean and, for the clickLayout view, uses that view's Integer tag to
 * choose between sending an accost through the presenter and opening a chat with that user.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.me.contract.InteractionPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class PinLianChildClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    final PinLianLikeUserActivity activity;

    PinLianChildClickListener(PinLianLikeUserActivity PinLianLikeUserActivity) {
        this.activity = PinLianLikeUserActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped by ClickUtils.isFastClick, so one burst of taps cannot
        // send two accosts or open two chats.
        if (!ClickUtils.isFastClick()) {
            BackLookBean userBean = (BackLookBean) adapter.getData().get(position);
            if (view.getId() == R.id.clickLayout) {
                // The tag must be an Integer set on clickLayout; 1 sends an accost for the
                // activity's list type, 0 opens chat, and any other value does nothing.
                switch (((Integer) view.getTag()).intValue()) {
                    case 1:
                        ((InteractionPresenterImpl) this.activity.presenter).sendAccost(userBean.getUserid(), this.activity.listType);
                        return;
                    case 0:
                        // The chat screen receives the user id and KEY_USERINFO_BASE set to 1 as
                        // extras.
                        Intent intent = new Intent(this.activity, NewChatActivity.class);
                        intent.putExtra("userid", userBean.getUserid());
                        intent.putExtra("KEY_USERINFO_BASE", 1);
                        this.activity.startActivity(intent);
                        return;
                }
            }
        }
    }
}
