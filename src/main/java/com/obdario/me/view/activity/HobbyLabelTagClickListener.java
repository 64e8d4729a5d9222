/*
 * Toggles a hobby tag's selection when its item is tapped, keeping the item's isSelected flag, the
 * tag view's colours and the category's list of chosen values in step. Selecting is refused with a
 * toast once the category already holds its maximum count. Otherwise the flag, styling and list
 * change together, and the activity is told through onLabelSelectChanged for both select and
 * deselect.
 */
package com.obdario.me.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData.ConfData.ConfItemData;
import com.obdario.me.model.binder.UserExtConfBinder;

/**
 * 个人标签的Tag点击回调
 */
class HobbyLabelTagClickListener implements BaseItemBinder.OnItemClickListener<ConfItemData> {
    final HobbyLabelActivity activity;

    HobbyLabelTagClickListener(HobbyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, ConfItemData confItemData) {
        if (confItemData != null) {
            // The view holder is read from a view tag under the rel_user_ext_conf id; the cast
            // assumes the binder stored it there, and both branches below restyle its tv_value.
            UserExtConfBinder.ViewHolder userExtConfHolder = (UserExtConfBinder.ViewHolder) view.getTag(R.id.rel_user_ext_conf);
            if (confItemData.getIsSelected() == 0) {
                //如果没有选中就选中
                if (confItemData.getItemDatas().size() >= confItemData.getMax_select_count()) {
                    AppHelper.showToast(AppUtils.newStringBuilder("每个分类最多选择").append(confItemData.getMax_select_count()).append("项").toString());
                    return;
                }
                confItemData.setIsSelected(1);
                // 设置标签的选中状态
                int colorRes;
                int bgRes;
                // Each category type from 1 to 6 gets its own text colour and background pair, and
                // any other type falls to the default pair; default sitting before case 1 changes
                // nothing because every case ends with break.
                switch (confItemData.getType()) {
                    case 2:
                        colorRes = R.color.common_c_80a1de;
                        bgRes = R.drawable.shape_label_bg_e0f1ff;
                        break;
                    case 3:
                        colorRes = R.color.common_c_eb8e8e;
                        bgRes = R.drawable.shape_label_bg_fde7ec;
                        break;
                    case 4:
                        colorRes = R.color.common_c_9074cc;
                        bgRes = R.drawable.shape_label_bg_ded6ff;
                        break;
                    case 5:
                        colorRes = R.color.common_c_e6954f;
                        bgRes = R.drawable.shape_label_bg_ffefdb;
                        break;
                    case 6:
                        colorRes = R.color.common_c_43b0d3;
                        bgRes = R.drawable.shape_label_bg_d9f3f7;
                        break;
                    default:
                        colorRes = R.color.common_c_bd9335;
                        bgRes = R.drawable.shape_label_bg_f8f0ca;
                        break;
                    case 1:
                        colorRes = R.color.common_c_7baa8f;
                        bgRes = R.drawable.shape_label_bg_d9f3db;
                        break;
                }

                AppUtils.setTextColorRes(ApplicationBase.instance, colorRes, userExtConfHolder.tv_value);
                userExtConfHolder.tv_value.setBackgroundResource(bgRes);

                // 记录该分类已选的标签
                confItemData.getItemDatas().add(confItemData.getValue());
            } else {
                //否则取消选中
                userExtConfHolder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_7e7d80));
                // Deselecting restores the neutral colour and background and removes the value, so
                // the list shrinks and frees a slot for the next limit check.
                confItemData.setIsSelected(0);
                userExtConfHolder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_f7f5fa);
                confItemData.getItemDatas().remove(confItemData.getValue());
            }
            // Reached after either toggle but not after a rejected selection, so the activity only
            // hears about real changes.
            activity.onLabelSelectChanged(confItemData);
        }
    }
}
