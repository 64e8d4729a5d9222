/*
 * Clickable span that opens the help web activity at the privacy policy URL.
 */
package com.obdario.common.dialog;

import android.content.Intent;
import android.view.View;

import com.obdario.common.UrlConstants;
import com.obdario.view.activity.SetHelpActivity;

class PrivacyPolicySpan extends AgreementDialog.ClickableLinkSpan {
    final AgreementDialog dialog;

    PrivacyPolicySpan(AgreementDialog dialog) {
        // ClickableLinkSpan is an inner class of AgreementDialog, so its constructor must be bound
        // to a dialog instance this way.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(dialog.getContext(), SetHelpActivity.class);
        intent.putExtra("url", UrlConstants.privacyUrl);
        intent.putExtra("common_key_web_type", 0);
        dialog.getContext().startActivity(intent);
    }
}
