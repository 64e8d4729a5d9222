/*
 * Before every draw, compares the message text's current line count with the fragment's cached
 * one. Only on a change does it store and broadcast the count. It always returns true, so drawing
 * is never cancelled.
 */
package com.obdario.family.fragment;

import android.view.ViewTreeObserver;

class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TopMsgFragment fragment;

    LineCountPreDrawListener(TopMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        int lineCount = fragment.contentTextView.getLineCount();
        if (fragment.lineCount != lineCount) {
            fragment.lineCount = lineCount;
            fragment.broadcastLineCount(lineCount);
        }
        return true;
    }
}
