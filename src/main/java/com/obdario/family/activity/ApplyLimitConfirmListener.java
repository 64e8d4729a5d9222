/*
 * Checks the join-limit option held in the activity's savedBean and then saves it with
 * confirmOrSave(1). Nothing happens when no option is selected. For the "自定义" option, some
 * out-of-range combinations of wealth and charm values show a toast and stop the save.
 */
package com.obdario.family.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

class ApplyLimitConfirmListener implements View.OnClickListener{
    final ApplyLimit4FamilyActivity activity;
    ApplyLimitConfirmListener(ApplyLimit4FamilyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.savedBean==null)
            return;
        // The three checks below reject these cases: both values outside 0..50, wealth in range
        // with charm above 50, and wealth above 50 with charm in range. Example: two empty fields
        // give -1 and -1, which matches the first check.
        if("自定义".equals(activity.savedBean.getTitle())){
            //如果选择组团模式“自定义”，则进一步检查
            if((activity.savedBean.getWealthValue()<0 || activity.savedBean.getWealthValue()>50)
                    && (activity.savedBean.getCharmValue()<0 || activity.savedBean.getCharmValue()>50)){
                //财富等级,魅力等级设置不能超过50
                ToastUtils.showToast("请输入0~50内的整数");
                return;
            }else if(activity.savedBean.getWealthValue()>=0 && activity.savedBean.getWealthValue()<=50 && activity.savedBean.getCharmValue()>50){
                //财富等级,魅力等级设置不能超过50
                ToastUtils.showToast("请输入0~50内的整数");
                return;
            }else if(activity.savedBean.getWealthValue()>50 && activity.savedBean.getCharmValue()>=0 && activity.savedBean.getCharmValue()<=50){
                //财富等级,魅力等级设置不能超过50
                ToastUtils.showToast("请输入0~50内的整数");
                return;
            }
        }else if("允许任何人申请加入".equals(activity.savedBean.getTitle())){
        }
        // Reached by every title except a blocked "自定义" entry.
        activity.confirmOrSave(1);
    }
}
