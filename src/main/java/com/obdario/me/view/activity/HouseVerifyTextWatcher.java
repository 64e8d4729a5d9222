/*
 * Re-checks the house verification screen's submit state after every edit to a text field this
 * watcher is attached to.
 */
package com.obdario.me.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class HouseVerifyTextWatcher extends SimpleTextWatcher {
    final PLHouseVerifyActivity activity;

    HouseVerifyTextWatcher(PLHouseVerifyActivity pLHouseVerifyActivity) {
        this.activity = pLHouseVerifyActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateSubmitState();
    }
}
