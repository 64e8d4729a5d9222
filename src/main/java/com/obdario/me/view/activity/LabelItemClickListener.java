/*
 * Toggles a label item's selection when it is tapped in the label list. The view holder comes from
 * the clicked view's tag. Selecting adds the item's value to its selection list and restyles the
 * text, unless that list already holds the maximum. Deselecting undoes both steps. Each toggle
 * that goes through ends by refreshing the screen title.
 */
package com.obdario.me.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.UserExtConfBinder;

class LabelItemClickListener implements BaseItemBinder.OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> {
    final LabelActivity activity;

    LabelItemClickListener(LabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void OnItemClick(View view, UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData) {
        // The holder is read from the tag keyed rel_user_ext_conf, and the cast needs a
        // UserExtConfBinder.ViewHolder stored there.
        UserExtConfBinder.ViewHolder viewHolder = (UserExtConfBinder.ViewHolder) view.getTag(R.id.rel_user_ext_conf);
        if (itemData.getIsSelected() == 0) {
            // The limit counts values already in the list. With a maximum of 3 and 3 stored, a
            // fourth selection is refused, the toast names the limit and the title is not
            // refreshed.
            if (itemData.getItemDatas().size() >= itemData.getMax_select_count()) {
                ToastUtils.showToast(AppUtils.newStringBuilder("标签最多选择").append(itemData.getMax_select_count()).append("").toString());
                return;
            }
            itemData.setIsSelected(1);
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_feca77, viewHolder.tv_value);
            viewHolder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_white_20);
            itemData.getItemDatas().add(itemData.getValue());
        } else {
            // Deselecting restores white text and the default background, then removes the value
            // that selecting added.
            viewHolder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.white));
            itemData.setIsSelected(0);
            viewHolder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_default);
            itemData.getItemDatas().remove(itemData.getValue());
        }
        this.activity.updateTitle();
    }
}
