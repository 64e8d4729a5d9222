/*
 * OK-button handler for InfoVerifyDialog: it dismisses first, then calls the optional
 * itemClickListener with the clicked view and null data.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final InfoVerifyDialog owner;

    OkClickListener(InfoVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.itemClickListener != null) {
            owner.itemClickListener.OnItemClick(v, null);
        }
    }
}
