/*
 * View contract for an invite screen: a DynamicView presenter delivers invite results, greeting
 * results and follow-ups, and per-position blog actions.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;

public interface DynamicInviteView extends BaseView2<DynamicView> {

	void showInviteResult(DynamicInviteResult result);

	void showAccostResult(AccostInfo accostInfo, String sayhi_enter, String id);

	void onBlogAction(String action, BlogEntity data, int position);

	void showAccostFollowUp(AccostInfo accostInfo, String sayhi_enter, String id);
}
