/*
 * Handles the result of an unfollow request from a followed-users list. On success it removes the
 * user's row, switching to the empty view when no rows remain, and broadcasts that the user is no
 * longer followed. That broadcast uses the same event code as the follow path. Any server message
 * is then shown as a toast.
 */
package com.obdario.me.view.fragment;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.entity.UserBaseInfo;

class DelFollowCallback implements AscTaskCallback {
    final UserBaseInfo userInfo;
    final MyFollowFragment fragment;
    final String userId;

    DelFollowCallback(MyFollowFragment fragment, UserBaseInfo userInfo, String userId) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.userId = userId;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        fragment.hideLoading();
        if (baseBean instanceof DelfollowBean) {
            if (baseBean.getErrno() == 0) {
                fragment.bindItems((items, adapter) -> {
                    // indexOf matches by equals, so the row is found only if the list holds an
                    // equal user entry. The position is read before removal because
                    // notifyItemRemoved needs the old index.
                    int pos = items.indexOf(userInfo);
                    if (pos != -1) {
                        items.remove(userInfo);
                        adapter.notifyItemRemoved(pos);
                    }
                    // This check runs even when the user was not found, so an already empty list
                    // still gets its empty view.
                    if (DisplayUtils.isEmpty(items)) {
                        fragment.updateEmptyView();
                    }
                });
                EventMessage eventMessage = new EventMessage("EVENT_CODE_0016",
                        new FocusStatusData(userId, false));
                EventPublisher.getInstance().sendEvent(eventMessage);
            }
            if (CommonUtils.isNotEmpty(baseBean.getContent())) {
                ToastUtils.show(baseBean.getContent());
            }
        }
    }
}
