/*
 * On click, scrolls DynamicScrollActivity to startIndex when it is zero or more; a negative index
 * hides the input panel first and then shows the length-exceeded dialog.
 */
package com.obdario.dynamic.view;

import android.view.View;

class DynamicScrollRetryListener implements View.OnClickListener {
    final DynamicScrollActivity activity;

    DynamicScrollRetryListener(DynamicScrollActivity dynamicScrollActivity) {
        this.activity = dynamicScrollActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.startIndex >= 0) {
            this.activity.scrollToStartIndex();
            return;
        }
        this.activity.hideInputPanel();
        this.activity.showLengthExceededDialog();
    }
}
