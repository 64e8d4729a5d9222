/*
 * Wraps a chat ListView's scroll callbacks so that, once scrolling stops, a row crossing the
 * screen's center line is smoothly scrolled until it is centered. CenterScrollListener sets the
 * adapter's selectMode to true while the list moves and to false on each state change. During
 * movement it redraws every row's foldView2 and cancels any pending centering, and it forwards
 * each callback to the caller's listener. On idle it looks for a row with foldView2 whose bounds
 * contain NewChatActivity.centerLineY and posts a CenterScrollTask after 200 ms. That task runs as
 * a Runnable on the view's message queue, not as a started thread.
 */
package com.obdario.chat.scroll;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.ChatMessageAdapter2;

/**
 * 滚动业务类
 *
 */
public class ChatScrollBinder {
    /**
     * Replaces any scroll listener already on the list; the given listener still receives every
     * callback through the wrapper.
     */
    public void bindScrollListener(ListView chatMessageLst, final AbsListView.OnScrollListener listener, ChatMessageAdapter2 adapter) {
        chatMessageLst.setOnScrollListener(new CenterScrollListener(this,adapter,chatMessageLst, listener));
    }

    class CenterScrollListener implements AbsListView.OnScrollListener {

        private final ChatMessageAdapter2 adapter;
        private final ListView listView;
        private final AbsListView.OnScrollListener scrollListener;
        /**
         * The centering task waiting to run, or null; at most one is tracked at a time.
         */
        private CenterScrollTask scrollTask;

        CenterScrollListener(ChatScrollBinder binder, ChatMessageAdapter2 adapter, ListView listView, final AbsListView.OnScrollListener listener) {
            this.adapter = adapter;
            this.listView = listView;
            scrollListener = listener;
            scrollTask = null;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            adapter.selectMode = true;
            // Any scroll motion cancels a pending centering by setting its flag. The runnable
            // stays posted but does nothing when it runs.
            if (scrollTask != null){
                scrollTask.cancelled =true;
                Thread.interrupted();
                scrollTask = null;
            }

            // Visible rows that have a foldView2 are redrawn on every scroll step.
            for (int i=0 ;i<listView.getChildCount();i++) {
                if (listView.getChildAt(i).findViewById(R.id.foldView2) != null) {
                    listView.getChildAt(i).findViewById(R.id.foldView2).invalidate();
                }
            }

            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        /**
         * 停止滚动时，把覆盖中心线的条目延时滚动到中间
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Cleared on every state change, including the start of a touch scroll; the onScroll
            // calls that follow set it back to true.
            adapter.selectMode =false;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int center = NewChatActivity.centerLineY;
                for (int i = 0; i < this.listView.getChildCount(); i++) {
                    // Every row view must be a LinearLayout, or the cast throws.
                    LinearLayout child =((LinearLayout)listView.getChildAt(i));
                    if (child.findViewById(R.id.foldView2) != null && child.getTop() <= center && center <= child.getBottom()) {
                        int viewTop = child.getTop();
                        // Example: a row from 300 to 500 has its midpoint at 400. With the center
                        // line at 460, the task scrolls by 400 - 460 = -60 px, which moves the row
                        // down so its midpoint lands on the line.
                        int centerY = (child.getBottom() - child.getTop()) / 2 + viewTop;
                        if (center != child.getBottom() - (child.getHeight()/2)) {
                            Log.d("devuser","定位到中间：");
                            if (scrollTask != null){
                                scrollTask.cancelled =true;
                                Thread.interrupted();
                                scrollTask = null;
                            }
                            scrollTask = new CenterScrollTask(listView, centerY, center);
                            listView.postDelayed(scrollTask, 200);
                            // Only the first row that covers the center line is handled.
                            break;
                        }
                    }
                }
            }
            // The caller's listener is notified after this class has done its own handling.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        /**
         * Extends Thread but is only posted as a Runnable, so run executes on the UI thread that
         * owns the list.
         */
        class CenterScrollTask extends Thread {
            public boolean cancelled =false;
            private ListView listView;
            private int targetY;
            private int centerY;

            public CenterScrollTask(ListView listView, int targetY, int centerY) {
                this.listView = listView;
                this.targetY = targetY;
                this.centerY = centerY;
            }

            @Override
            public void run() {
                // The flag is read when the task finally runs, so a cancellation made during the
                // 200 ms delay suppresses the scroll.
                if (!cancelled) {
                    Log.d("devuser", "执行滚动到最中间：");
                    listView.smoothScrollBy(targetY - centerY,300);

                    // Clears the outer field so a later scroll does not try to cancel a task that
                    // has already finished.
                    scrollTask = null;
                }
            }
        }
    }
}
