/*
 * Text watcher for UserDetailActivity5 whose afterTextChanged does nothing.
 */
package com.obdario.login.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class NoopTextWatcher extends SimpleTextWatcher {
    NoopTextWatcher(UserDetailActivity5 userdetailactivity5) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
