/*
 * Click listener that closes the rule dialog it was built with whenever the attached view is
 * tapped.
 */
package com.obdario.me.view.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PromoteRuleDialog dialog;

    DismissClickListener(PromoteRuleDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
