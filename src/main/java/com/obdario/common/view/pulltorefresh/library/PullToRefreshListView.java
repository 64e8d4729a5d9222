package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list that can be pulled down to refresh and up to load more. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /** {@link #refreshState}: the last load brought data. */
    public static final int STATE_LOADED = 2;
    /** {@link #refreshState}: the last load failed or came back empty. */
    public static final int STATE_FAILED = 1;

    /**
     * How the last load ended, set by the screen before it calls onRefreshComplete: the loading
     * bar then tells it ({@link #STATE_LOADED} or {@link #STATE_FAILED}) before it hides; 0 tells
     * nothing. Shared by all lists; read once and cleared.
     */
    public static int refreshState;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
