package com.obdario.dynamic.view;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.AppHelper;

class CommentsListTouchListener implements View.OnTouchListener {
    final Dynamic_CommentsList list;

    CommentsListTouchListener(Dynamic_CommentsList list) {
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move events pass the edit text to AppHelper.hideKeyboard. false is always returned, so the list still
        // handles the touch and scrolls.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppHelper.hideKeyboard(this.list, this.list.inputEdit);
            return false;
        }
        return false;
    }
}
