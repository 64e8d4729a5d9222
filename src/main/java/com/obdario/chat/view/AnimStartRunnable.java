/*
 * Runnable that replays a frame animation from the AnimCallback's first stream on the chat view's
 * call icon, chaining a ShowAnimCallback that wraps this runnable.
 */
package com.obdario.chat.view;

import com.obdario.live.utils.AnimUtils;

class AnimStartRunnable implements Runnable {

    final AnimCallback animCallback;

    AnimStartRunnable(AnimCallback animCallback) {
        this.animCallback = animCallback;
    }

    @Override
    public void run() {

        AnimUtils.playFrameAnimation(animCallback.firstStream, 10, 2, 16, 100, 2, animCallback.chatView.callIcon, null, new ShowAnimCallback(this));
    }
}
