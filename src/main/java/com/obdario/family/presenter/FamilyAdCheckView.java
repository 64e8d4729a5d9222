/*
 * View for the ad family and family check requests, whose failures share onNetResult and differ by
 * tag.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;

public interface FamilyAdCheckView extends BaseView2<FamilyView> {
    void onAdFamily(AdFamilyBean bean);

    void onFamilyCheck(FamilyCheckbean bean);
}
