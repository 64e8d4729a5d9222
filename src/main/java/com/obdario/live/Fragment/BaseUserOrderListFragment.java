package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.BasePagerFragment;
import com.seldalia.jinzuan.R;

import java.lang.ref.WeakReference;

/**
 * Base of a live user's ranking pages: a pull-to-refresh list (pulled down for the first page, up
 * for the next) with its rows clickable, and the ranking's order type from the "orderType"
 * argument. Subclasses load the pages and hear when the page becomes visible.
 */
public abstract class BaseUserOrderListFragment extends BasePagerFragment
        implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    protected String orderType = "";
    private WeakReference<PullToRefreshListView> listViewRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString("orderType") != null) {
            orderType = getArguments().getString("orderType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ptr_dynamic_list, container, false);
        PullToRefreshListView listView = root.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listViewRef = new WeakReference<>(listView);
        return root;
    }

    /** The list, or null before the view exists. */
    protected PullToRefreshListView getListView() {
        return listViewRef != null ? listViewRef.get() : null;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        onVisibilityChanged(visible);
    }

    /** The page has become visible (true) or hidden (false). */
    public abstract void onVisibilityChanged(boolean visible);
}
