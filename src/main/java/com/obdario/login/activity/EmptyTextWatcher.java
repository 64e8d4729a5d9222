/*
 * Text watcher for UserDetailActivity5 whose afterTextChanged reads the text length when text is
 * present and changes no state.
 */
package com.obdario.login.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class EmptyTextWatcher extends SimpleTextWatcher {
    EmptyTextWatcher(UserDetailActivity5 userdetailactivity5) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            editable.length();
        }
    }
}
