/*
 * Dismisses the EditInfoSearchDialog when its root layout, wired in onCreate, receives a click.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

class RootClickListener implements View.OnClickListener {

    final EditInfoSearchDialog owner;

    RootClickListener(EditInfoSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
