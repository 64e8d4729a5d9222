/*
 * Keeps the GIF strip from auto-hiding while the user scrolls it. Any non-idle scroll state
 * cancels the panel's pending hide task, and returning to idle posts it again with the same
 * 10-second delay.
 */
package com.obdario.chat.gif;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The panel's package-private handler and hideTask are used directly, so this class must stay
     * in the panel's package.
     */
    final ChatGifPanel panel;

    ScrollListener(ChatGifPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch(newState){
            case RecyclerView.SCROLL_STATE_IDLE:
                //停止滚动后延迟隐藏
                panel.handler.postDelayed(panel.hideTask, 10000);
                break;

            default:
                //滚动中取消隐藏
                panel.handler.removeCallbacks(panel.hideTask);
                break;
        }
    }
}
