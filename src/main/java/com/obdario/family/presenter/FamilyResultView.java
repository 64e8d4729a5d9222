/*
 * View receiving member-action results with the friend or target user they concern.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface FamilyResultView extends BaseView2<FamilyView> {

    void onResult(BaseBean result,String friendId);
}
