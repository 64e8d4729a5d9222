/*
 * Clickable link span for LoginActivity that runs the base click handling, then opens
 * SetHelpActivity with a "url" extra set to UrlConstants.privacyUrl instead of a helpName.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.common.UrlConstants;
import com.obdario.view.activity.SetHelpActivity;

class ServiceUrlClickListener extends LoginActivity.ColorLinkSpan {
    final LoginActivity activity;

    ServiceUrlClickListener(LoginActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(activity, SetHelpActivity.class);
        intent.putExtra("url", UrlConstants.privacyUrl);
        activity.startActivity(intent);
    }
}
