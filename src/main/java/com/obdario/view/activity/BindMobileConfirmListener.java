/*
 * Confirm button handler for the bind-mobile screen: it writes two per-user preference flags and
 * then closes the activity.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;

class BindMobileConfirmListener implements View.OnClickListener {
    final BindMobileActivity activity;

    BindMobileConfirmListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both keys end in the current user id, so each account keeps its own pair of flags: the
        // showed flag is set to 1 and the sip show flag is reset to 0, both before the screen
        // finishes.
        PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("common_key_bind_mobile_showed_").append(UserManager.getInstance().getUserId()).toString(), 1);
        PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("common_key_sip_bind_mobile_show_").append(UserManager.getInstance().getUserId()).toString(), 0);
        activity.finish();
    }
}
