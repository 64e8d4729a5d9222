/*
 * Forwards taps on the video surface to the wrapper's callback, reading it at each tap. A double
 * tap becomes onDoubleClick(-1) and a confirmed single tap becomes onVideoEvent(-1); nothing
 * happens while no callback is set.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.TapGestureHelper;

class GestureCallbackAdapter implements TapGestureHelper.TapListener {
    final VideoPlayerWrapper wrapper;

    GestureCallbackAdapter(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDoubleTap2() {
        if (wrapper.callback != null) {
            wrapper.callback.onDoubleClick(-1);
        }
    }

    @Override
    public void onSingleTapConfirmed2() {
        if (wrapper.callback != null) {
            wrapper.callback.onVideoEvent(-1);
        }
    }
}
