package com.obdario.family.activity;

import android.view.View;

import com.obdario.family.presenter.FamilyPresenter;

/**
 * 家族界面刷新点击监听
 */
class FamilyRefreshClickListener implements View.OnClickListener {

    final FamilyActivity activity;

    FamilyRefreshClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter may be null. The cast assumes a FamilyPresenter, or it throws
        // ClassCastException.
        if(null != activity.presenter){
            ((FamilyPresenter) activity.presenter).checkFamily();
        }
    }
}
