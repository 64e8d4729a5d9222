/*
 * Clickable span that opens the help activity on the page named agree, with web type 0.
 */
package com.obdario.common.dialog;

import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

class UserAgreementSpan extends AgreementDialog.ClickableLinkSpan {
    final AgreementDialog dialog;

    UserAgreementSpan(AgreementDialog dialog) {
        // Binds the inner superclass ClickableLinkSpan to the enclosing dialog, as its constructor
        // requires.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(dialog.getContext(), SetHelpActivity.class);
        intent.putExtra("helpName", "agree");
        intent.putExtra("common_key_web_type", 0);
        dialog.getContext().startActivity(intent);
    }
}
