package com.rensavio.obdario.module.match.view.animation;

import android.view.View;

/**
 * The views of a chat's title bar that its match animation brings in one after another: the
 * title bar, the two views shown together, the picture loaded from its address and the line.
 */
public class ChatTitleBarAnimation {
    final View titleBarView;
    final View firstRevealView;
    final View secondRevealView;
    final View urlImageView;
    final View lineView;

    public ChatTitleBarAnimation(View titleBarView, View firstRevealView, View secondRevealView, View urlImageView, View lineView) {
        this.titleBarView = titleBarView;
        this.firstRevealView = firstRevealView;
        this.secondRevealView = secondRevealView;
        this.urlImageView = urlImageView;
        this.lineView = lineView;
    }
}
