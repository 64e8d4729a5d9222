/*
 * Click listener that makes any click on its view call getInviteConf on the finish fragment it was
 * built with.
 */
package com.obdario.login.fragment.registercy;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RegisterCYFinishFragment fragment;

    FinishClickListener(RegisterCYFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getInviteConf();
    }
}
