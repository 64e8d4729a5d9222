/*
 * Routes taps in the family detail popup list by menu id. Id 1 asks the activity to report the
 * family, id 3 toggles following through the FamilyPresenter, and any other id is ignored.
 */
package com.obdario.family.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.family.presenter.FamilyPresenter;

/**
 * 家族信息详情弹窗列表点击监听，包括举报家族、关注/取消关注家族
 */
class FamilyInfoDetailMenuClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {

    final FamilyInfoDetailActivity activity;

    FamilyInfoDetailMenuClickListener(FamilyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, final ListDialogBinder.ListDialogBean bean) {
        switch (bean.getMenuId()) {
            case 1:
                activity.reportFamily();
                break;
            // The status sent is the opposite of followStatus: "1" sends "2", and any other value,
            // null included, sends "1". If the presenter is null, nothing is sent.
            case 3:
                //关注/取消关注
                if(null != activity.presenter){
                    ((FamilyPresenter) activity.presenter).followFamily(activity.familyId, "1".equals(activity.followStatus)?"2":"1");
                }
                break;
        }
    }

}
