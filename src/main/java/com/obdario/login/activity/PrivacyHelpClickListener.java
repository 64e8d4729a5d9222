/*
 * Clickable link span for LoginActivity that runs the base span's click handling and then opens
 * SetHelpActivity with helpName set to "agree".
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

class PrivacyHelpClickListener extends LoginActivity.ColorLinkSpan {
    final LoginActivity activity;

    PrivacyHelpClickListener(LoginActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs before the help screen is started.
        super.onClick(v);
        Intent intent = new Intent(activity, SetHelpActivity.class);
        intent.putExtra("helpName", "agree");
        activity.startActivity(intent);
    }
}
