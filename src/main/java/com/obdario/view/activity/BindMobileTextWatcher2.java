/*
 * A text watcher that keeps no state; it ignores the activity argument and does nothing on any
 * edit.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class BindMobileTextWatcher2 extends SimpleTextWatcher {
    BindMobileTextWatcher2(BindMobileActivityNew activity) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
