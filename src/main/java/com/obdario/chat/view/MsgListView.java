package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import com.obdario.common.view.customView.XListView;

/**
 * The message list of a chat: when the user scrolls it to its very top, the listener is asked to
 * load older messages (onRefresh); as an XListView it also serves a LoadListener.
 */
public class MsgListView extends XListView {

    /** Asked for older messages when the list was scrolled to its top. */
    public interface MsgListRefreshListener {
        void onRefresh();
    }

    private MsgListRefreshListener refreshListener;
    private boolean atTop;
    private boolean userScrolled;

    public MsgListView(Context context) {
        super(context);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnListViewListener(MsgListRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState != SCROLL_STATE_IDLE) {
            userScrolled = true;
            return;
        }
        if (userScrolled && atTop && refreshListener != null) {
            refreshListener.onRefresh();
        }
        userScrolled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        View first = getChildAt(0);
        atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= getPaddingTop());
    }
}
