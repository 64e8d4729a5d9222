/*
 * Text watcher that keeps no reference to the activity it is given and reacts to no text change.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class BindMobileTextWatcherStub extends SimpleTextWatcher {
    BindMobileTextWatcherStub(BindMobileActivity activity) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
