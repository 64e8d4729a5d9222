/*
 * Handles taps on child views of a back-look list item in PinLianBackLookActivity. After a
 * fast-click guard, only the view with id clickLayout acts, and its integer tag chooses the
 * action: open a chat with the item's user, send an accost through the presenter with source
 * "reviewlist", or ask the presenter to check the back-look entry.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.nearby.presenter.LookPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class BackLookChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PinLianBackLookActivity activity;

    BackLookChildClickListener(PinLianBackLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps inside ClickUtils' fast-click window are dropped, so no action runs twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        BackLookBean bean = (BackLookBean)adapter.getData().get(position);
        if (view.getId() == R.id.clickLayout) {
            // Tag values other than 0, 1 and 2 do nothing.
            switch ((int)view.getTag()) {
                case 0:
                    Intent intent = new Intent(activity, NewChatActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    intent.putExtra("KEY_USERINFO_BASE", 1);
                    activity.startActivity(intent);
                    break;
                case 1:
                    ((LookPresenterImpl) activity.presenter).accost(bean.getUserid(), "reviewlist");
                    break;
                case 2:
                    ((LookPresenterImpl) activity.presenter).checkBackLook(bean);
                    break;
            }
        }
    }
}
