package com.obdario.task.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title's back arrow acts as the back key: the web page goes back while it can, otherwise the
 * screen closes.
 */
class TitleBackClickListener implements View.OnClickListener {
    final TaskWebViewActivity activity;

    TitleBackClickListener(TaskWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            activity.finish();
        }
    }
}
