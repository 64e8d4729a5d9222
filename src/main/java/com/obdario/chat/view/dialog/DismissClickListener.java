/*
 * Click handler that dismisses its InfoVerifyDialog; that dialog uses it for its close button.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final InfoVerifyDialog owner;

    DismissClickListener(InfoVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
