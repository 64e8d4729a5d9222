/*
 * Dismiss listener tied to one floating call view. It removes that view from the WindowManager. If
 * the owner still points at this same view, it also clears owner.callDialogView, so a newer dialog
 * that has replaced it stays referenced. Any exception is swallowed.
 */
package com.obdario.chat.floating;

import android.view.WindowManager;

import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.view.FloatingCallDialogView;

class FloatingCallRemover implements FloatMessageViewListener {
    final WindowManager windowManager;
    final FloatingCallDialogView callView;
    final FloatingWindowManager owner;

    FloatingCallRemover(FloatingWindowManager floatingWindowManager, WindowManager windowManager, FloatingCallDialogView floatingCallDialogView) {
        this.owner = floatingWindowManager;
        this.windowManager = windowManager;
        this.callView = floatingCallDialogView;
    }

    @Override
    public void onDismiss() {
        try {
            if (this.windowManager != null) {
                this.windowManager.removeView(callView);
            }
            // This is an identity check against the exact view this listener was built for. It is
            // skipped when removeView throws, because both steps share one try block.
            if (this.owner.callDialogView == this.callView) {
                this.owner.callDialogView = null;
            }
        } catch (Exception e) {

        }
    }
}
