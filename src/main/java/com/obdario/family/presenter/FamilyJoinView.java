/*
 * View that receives the outcome of a family join request.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.data.bean.FamilyJoinResult;

public interface FamilyJoinView extends BaseView2<FamilyView> {
    void onJoinResult(FamilyJoinResult result);
}
