/*
 * Dismiss listener that removes one recent-message top view from its WindowManager. Any exception
 * during removal is ignored, so repeated dismissals do not crash.
 */
package com.obdario.chat.floating;

import android.view.WindowManager;

import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.view.RecentmsgTopView;

class RecentMsgTopRemover implements FloatMessageViewListener {
    final WindowManager windowManager;
    final RecentmsgTopView topView;

    RecentMsgTopRemover(FloatingWindowManager floatingWindowManager, WindowManager windowManager, RecentmsgTopView recentmsgTopView) {
        this.windowManager = windowManager;
        this.topView = recentmsgTopView;
    }

    @Override
    public void onDismiss() {
        try {
            if (this.windowManager != null) {
                this.windowManager.removeView(this.topView);
            }
        } catch (Exception e) {

        }

    }
}
