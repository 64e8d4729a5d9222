package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of one live list tab: a list under a pull refresh layout, a loading view, an empty page
 * with a reload action and the location empty page. The tab comes from the arguments the tab
 * pager passes (KEY_LIVE_NAME, KEY_LIVE_COLNUM, KEY_LIVE_ISFIRSTPAGE).
 */
public abstract class BaseLiveListFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener2 {

    /** Tab name (KEY_LIVE_NAME), e.g. "hot", "new", "follow". */
    protected String isInfoUpdated;
    /** Columns of the grid (KEY_LIVE_COLNUM); 0 when not given. */
    protected int columnCount;
    /** KEY_LIVE_ISFIRSTPAGE: 1 when the list is shown on the first page, else 0. */
    protected int signSoundBinder;

    SmartRefreshLayout pullRefresh;
    protected LoadingDataView adapter;
    /** Empty page shown when a tab has no rooms. */
    protected View adContainer;
    protected ImageView avatarExampleView;
    protected TextView titleView;
    protected TextView reloadText;
    private RecyclerView listView;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isInfoUpdated = args.getString("KEY_LIVE_NAME");
            columnCount = args.getInt("KEY_LIVE_COLNUM", 0);
            signSoundBinder = args.getInt("KEY_LIVE_ISFIRSTPAGE", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.ms_fragment_live_list, container, false);
            pullRefresh = contentView.findViewById(R.id.smartRefreshLayout);
            listView = contentView.findViewById(R.id.recyclerView);
            adapter = contentView.findViewById(R.id.loading_view);
            adContainer = contentView.findViewById(R.id.ll_empty);
            avatarExampleView = contentView.findViewById(R.id.iv_empty);
            titleView = contentView.findViewById(R.id.tv_empty);
            reloadText = contentView.findViewById(R.id.tv_reload);
            pullRefresh.setEnableLoadMore(true);
        }
        return contentView;
    }

    public RecyclerView getListView() {
        return listView;
    }
}
