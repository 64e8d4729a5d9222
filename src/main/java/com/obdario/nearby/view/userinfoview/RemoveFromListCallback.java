/*
 * Receives the result of removing the shown user from the blacklist. It stops early when the
 * bottom view reports an invalid user, then reads the boolean stored under "suc" in the result
 * map. On success it updates the bottom view's layouts, tells its action helper, shows a toast and
 * publishes an event for the title view.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;

import java.util.Map;

class RemoveFromListCallback implements ParamsCallback {
    final UserinfoBottomViewJZ bottomView;

    RemoveFromListCallback(UserinfoBottomViewJZ bottomViewJZ) {
        super();
        bottomView = bottomViewJZ;
    }

    @Override
    public void onResult(int flag, Map<String,Object> map) {
        // When isUserValid returns false, nothing changes, even if the removal itself succeeded.
        boolean valid = bottomView.isUserValid();
        if (!valid) {
            return;
        }
        boolean isSuccess = (boolean) map.get("suc");
        // On success the blacklist bar is hidden and the buttons are shown.
        // EVENT_CODE_0025 then lets the title view show its more button again.
        if (isSuccess) {
            bottomView.blackLayout.setVisibility(View.GONE);
            bottomView.buttonLayout.setVisibility(View.VISIBLE);
            bottomView.actionHelper.removeFromBlacklist(bottomView.userInfo.getUserid());
            BaseActivity baseActivity = bottomView.activity;
            ToastUtils.show("移出成功");
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0025", null));
        }
    }
}
