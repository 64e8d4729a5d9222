package com.obdario.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} whose three callbacks do nothing, so that a watcher overrides only the ones
 * it reacts to.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do before a change
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do while changing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing to do after a change
    }
}
