/*
 * Text watcher bound to an InputClearView that forwards each callback to the view's optional
 * simpleTextWatcher. The field is read and null-checked on every callback, so that watcher can be
 * set or cleared while this one stays attached.
 */
package com.obdario.me.view.view;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class InputClearTextWatcher extends SimpleTextWatcher {
    final InputClearView inputClearView;

    InputClearTextWatcher(InputClearView inputClearView) {
        this.inputClearView = inputClearView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int beforeCount, int count) {
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.onTextChanged(charSequence, start, beforeCount, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // updateClearVisibility runs before the forwarded afterTextChanged, so the outer watcher
        // sees the view after that update.
        InputClearView.updateClearVisibility(inputClearView);
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.afterTextChanged(editable);
        }
    }
}
