/*
 * Records the tapped join-limit option as the activity's savedBean, which the confirm listener and
 * the wealth and charm watchers read later. The custom limit inputs and the soft keyboard appear
 * only for the "自定义" option and are hidden for every other option.
 */
package com.obdario.family.activity;

import android.view.View;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.binder.ApplyLimit4FamilyBinder;

class ApplyLimitItemClickListener implements ApplyLimit4FamilyBinder.OnApplyLimitItemClickListener {
    final ApplyLimit4FamilyActivity activity;
    ApplyLimitItemClickListener(ApplyLimit4FamilyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onApplyLimit4FamilyClick(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean item) {
        // Assigned on every tap, including options without inputs, so confirming checks whichever
        // option was tapped last.
        activity.savedBean=item;
        //区分群组的组团模式“自定义”类型
        if("自定义".equals(StringUtils2.emptyToDefault(item.getTitle()))){
            activity.limitLayout.setVisibility(View.VISIBLE);
            // -1 marks an unset value; in that case the field keeps whatever text it already
            // shows.
            if(-1!=item.getWealthValue()){
                activity.wealthEdit.setText(String.valueOf(item.getWealthValue()));
            }
            if(-1!=item.getCharmValue()){
                activity.charmEdit.setText(String.valueOf(item.getCharmValue()));
            }
            // The wealth field takes focus first so that the keyboard shown next opens on it.
            activity.wealthEdit.requestFocus();
            // 弹出软键盘
            AppHelper.showKeyboard(ApplicationBase.instance, activity.wealthEdit);
        }else{
            activity.limitLayout.setVisibility(View.GONE);
            // 隐藏软键盘
            AppHelper.hideKeyboard(ApplicationBase.instance, activity.wealthEdit);
        }
    }
}
