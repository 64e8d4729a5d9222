package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.live.car.CarStoreActivity;

/**
 * Tap on the car shown on a profile: on another user's page it opens the car store; one's own page
 * opens nothing.
 */
class CarClickListener implements View.OnClickListener {
    final UserInfoDetailFragmentJZ fragment;

    CarClickListener(UserInfoDetailFragmentJZ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || fragment.getActivity() == null) {
            return;
        }
        if (CommonUtils.emptyIfNull(fragment.userId).equals(UserManager.getInstance().getUserId())) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), CarStoreActivity.class));
    }
}
