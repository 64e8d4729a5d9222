package com.obdario.me.view.view;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

/**
 * Forwards text events to InputClearView's optional simpleTextWatcher and keeps the clear control
 * in step with the text.
 */
class InputClearTextWatcher extends SimpleTextWatcher {
    final InputClearView inputClearView;

    InputClearTextWatcher(InputClearView inputClearView) {
        this.inputClearView = inputClearView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.beforeTextChanged(charSequence, i, i2, i3);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.onTextChanged(charSequence, i, i2, i3);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear visibility updates before the outer watcher runs, and it updates even when no
        // outer watcher is set.
        InputClearView.updateClearVisibility(inputClearView);
        if (inputClearView.simpleTextWatcher != null) {
            inputClearView.simpleTextWatcher.afterTextChanged(editable);
        }
    }
}
