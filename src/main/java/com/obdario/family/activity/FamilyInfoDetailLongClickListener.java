/*
 * Handles a long press on the family introduction by copying the introduction text to the
 * clipboard and showing a toast confirming the copy.
 */
package com.obdario.family.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

/**
 * 家族信息详情界面介绍部分长按监听，长按复制家族介绍
 */
class FamilyInfoDetailLongClickListener implements View.OnLongClickListener {

    final FamilyInfoDetailActivity activity;

    FamilyInfoDetailLongClickListener(FamilyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // When familyInfo is null or StringUtils2 reports the introduction empty, nothing is
        // copied and no toast is shown.
        if(null != activity.familyInfo && !StringUtils2.isEmpty(activity.familyInfo.getIntroduce())){
            //复制
            DensityUtil.copyToClipboard(ApplicationBase.instance, activity.familyInfo.getIntroduce());
            ToastUtils.show("已复制到剪贴板");
        }
        // Returning true marks the long press as handled in every case, so no ordinary click
        // follows it.
        return true;
    }
}
