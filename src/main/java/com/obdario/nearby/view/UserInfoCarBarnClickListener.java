package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.user.model.UserInfo;

/**
 * Tap on the car shown on a profile: on another user's page it opens the car store; one's own page
 * opens nothing.
 */
class UserInfoCarBarnClickListener implements View.OnClickListener {
    final UserInfoDetailFragmentPL fragment;
    final UserInfo userInfo;

    UserInfoCarBarnClickListener(UserInfoDetailFragmentPL fragment, UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || userInfo == null || fragment.getActivity() == null) {
            return;
        }
        if (CommonUtils.emptyIfNull(userInfo.getUserid()).equals(UserManager.getInstance().getUserId())) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), CarStoreActivity.class));
    }
}
