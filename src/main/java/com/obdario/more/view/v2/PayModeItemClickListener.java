/*
 * Applies a tap on a PayModeDialog row: a BottomOption item becomes the binder's selectedTag and
 * the whole list rebinds to show it, while any other item type is ignored.
 */
package com.obdario.more.view.v2;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.entity.BottomOption;

class PayModeItemClickListener implements BaseItemBinder.OnItemClickListener{

    final PayModeDialog dialog;

    PayModeItemClickListener(PayModeDialog payModeDialog) {
        this.dialog = payModeDialog;
    }

    @Override
    public void OnItemClick(View itemView, Object item) {
        if (item instanceof BottomOption) {
            BottomOption option = (BottomOption) item;
            dialog.payModeBinder.selectedTag = option.getTag();
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
