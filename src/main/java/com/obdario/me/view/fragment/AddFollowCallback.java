/*
 * Handles the result of a follow request for one user in a follow list. It first hides the loading
 * dialog, then stops if the fragment's context is no longer usable. On success it copies the
 * server's follow flag into the shared UserBaseInfo, asks the list to redraw that user's row, and
 * broadcasts the new follow state under the follow-status event code. Any server message is shown
 * as a toast, whether or not the request succeeded.
 */
package com.obdario.me.view.fragment;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;

class AddFollowCallback implements AscTaskCallback {
    final UserBaseInfo userInfo;
    final FollowMeFragment fragment;
    final String userId;

    AddFollowCallback(FollowMeFragment fragment, UserBaseInfo userInfo, String userId) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.userId = userId;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Runs before the context check, so the dialog is dismissed even when the rest is skipped.
        fragment.hideLoading();
        if (com.rensavio.obdario.commonlibrary.utils.ActivityUtils.isInvalid(fragment.getContext())) {
            return;
        }
        if (baseBean instanceof AddFollowBean) {
            if (baseBean.getErrno() == 0) {
                userInfo.setIsfollowed(((AddFollowBean) baseBean).getIsfollowed());
                fragment.bindItems(new UserItemRefresher(userInfo));
                EventMessage eventMessage = new EventMessage("EVENT_CODE_0016",
                        new FocusStatusData(userId, true));
                EventPublisher.getInstance().sendEvent(eventMessage);
            }
            if (CommonUtils.isNotEmpty(baseBean.getContent())) {
                ToastUtils.show(baseBean.getContent());
            }
        }
    }
}
