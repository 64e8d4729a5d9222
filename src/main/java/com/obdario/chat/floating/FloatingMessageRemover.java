/*
 * Dismiss listener bound to one floating message view and its WindowManager. On dismiss it removes
 * that view and ignores any exception, such as the one removeView throws for a view that is no
 * longer attached.
 */
package com.obdario.chat.floating;

import android.view.WindowManager;

import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.view.FloatingMessageDialogView;

class FloatingMessageRemover implements FloatMessageViewListener {
    final WindowManager windowManager;
    final FloatingMessageDialogView messageView;

    FloatingMessageRemover(FloatingWindowManager floatingWindowManager, WindowManager windowManager, FloatingMessageDialogView floatingMessageDialogView) {
        this.windowManager = windowManager;
        this.messageView = floatingMessageDialogView;
    }

    @Override
    public void onDismiss() {
        try {
            // With a null window manager nothing is removed, and the call still completes
            // silently.
            if (this.windowManager != null) {
                this.windowManager.removeView(this.messageView);
            }
        } catch (Exception e) {

        }

    }
}
