/*
 * Makes sure an accost is in effect before the bottom view reloads its data. If the accost for the
 * shown user has expired, it sends a new accost request tagged "userinfo" and reloads only when
 * that request succeeds; otherwise it reloads at once. Nothing happens when no user info is bound.
 */
package com.obdario.nearby.view.userinfoview;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;

class FollowClickListener implements View.OnClickListener {
    final UserinfoBottomViewTypePL typeView;

    FollowClickListener(UserinfoBottomViewTypePL bottomView) {
        typeView = bottomView;
    }

    @Override
    public void onClick(View view) {
        if (typeView.userInfo == null) {
            return;
        }
        if (AccostManager.getInstance().isAccostExpired(typeView.userInfo.getUserid())) {
            if (typeView.userInfo == null) {
                return;
            }
            new AccostSender(typeView.getContext(), typeView.userInfo.getUserid(), "userinfo")
                    .sendAccostRequest(new AccostResultCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Empty error messages are dropped so no blank toast appears, and the
                            // view is not reloaded on error.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtils.show(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            typeView.loadData();
                        }
                    });
        } else {
            typeView.loadData();
        }
    }
}
