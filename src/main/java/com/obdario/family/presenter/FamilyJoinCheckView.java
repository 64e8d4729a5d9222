/*
 * View for join-eligibility and follow results, which share a single onNetResult error callback.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyFollowBean;

public interface FamilyJoinCheckView extends BaseView2<FamilyView> {
    void onJoinCheck(CheckJoinFamilyBean bean);

    void onFollow(FamilyFollowBean bean);
}
