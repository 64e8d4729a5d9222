/*
 * Focus listener for UserDetailActivity5 that logs every focus change under the activity's TAG,
 * and calls doNothing on the activity when the view loses focus.
 */
package com.obdario.login.activity;

import android.view.View;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;

class FocusLossListener implements View.OnFocusChangeListener {
    final UserDetailActivity5 activity;

    FocusLossListener(UserDetailActivity5 userdetailactivity5) {
        activity = userdetailactivity5;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // The cast reaches the TAG field declared on BaseCommonActivity.
        Logger.debug(((BaseCommonActivity) activity).TAG, (new StringBuilder()).append("hasFocus==").append(flag).toString());
        if (!flag) {
            activity.doNothing();
        }
    }
}
