/*
 * Submit button for university selection, split by scene. In scene "3", a chosen university is
 * saved to the profile through SetUserInfoTask. In scene "1", typed text with no selection becomes
 * a new bean with id "0". The activity finishes in every case.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.entity.UniversityBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.asynctask.SetUserInfoTask;

class UniversitySubmitListener implements View.OnClickListener {
    final UniversitySelectActivity activity;

    UniversitySubmitListener(UniversitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("3".equals(activity.scene)) {
            UserInfo mUserInfo = new UserInfo();
            // In scene "3" with nothing selected, no request is sent.
            if (activity.selectedBean != null) {
                mUserInfo.setUniversityBean((UniversityBean) activity.selectedBean);

                // The activity finishes right after this task starts, so the callback may run
                // after the screen is gone; it only publishes an event and shows a toast.
                new SetUserInfoTask(new AscTaskCallback() {
                    @Override
                    public void doAfterAscTask(BaseBean baseBean) {
                        // A null result gives no event and no toast.
                        if (baseBean != null) {
                            // Publishes the set-university event code through EventPublisher, then
                            // shows the server's content message.
                            AppUtils.sendEventText("nearby_EVENT_CODE_002", "obdario://setuniversity", EventPublisher.getInstance());
                            ToastUtils.show(baseBean.content);
                        }
                    }
                }).execute(new UserInfo[]{mUserInfo});
            }
        } else if ("1".equals(activity.scene)) {
            // Applies only when nothing was picked and the search box holds non-blank text. For
            // example, typing "ABC Univ" without picking gives a bean named "ABC Univ" with id "0"
            // and field "ABC Univ".
            if (activity.selectedBean == null && activity.searchView != null && activity.searchView.getEt_search() != null && CommonUtils.isNotBlank(activity.searchView.getEt_search().getText().toString())) {
                activity.selectedBean = new UniversityBean(activity.searchView.getEt_search().getText().toString());
                activity.selectedBean.setId("0");
                activity.selectedBean.setField(activity.searchView.getEt_search().getText().toString());
            }
        }

        // Any other scene value goes straight to finish.
        activity.finish();
    }
}
