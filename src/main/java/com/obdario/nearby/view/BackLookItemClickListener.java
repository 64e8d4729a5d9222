/*
 * Handles item taps on the back-look list. After a fast-click guard, it ignores items of type 0,
 * opens the user's profile when is_show is "1", and otherwise asks the presenter to check the
 * back-look entry.
 */
package com.obdario.nearby.view;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.nearby.presenter.LookPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class BackLookItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PinLianBackLookActivity activity;

    BackLookItemClickListener(PinLianBackLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        BackLookBean bean = (BackLookBean)adapter.getData().get(position);
        // Type 0 items get a full row from BackLookSpanSizeLookup and react to no tap.
        if (bean.getItemType() == 0) {
            return;
        }
        // Any other is_show value, including null, goes to checkBackLook.
        if (TextUtils.equals(bean.getIs_show(), "1")) {
            activity.openUserInfo(bean);
        } else {
            ((LookPresenterImpl) activity.presenter).checkBackLook(bean);
        }
    }
}
