/*
 * Base for the nearby-user list pages. It inflates one shared layout that holds a RecyclerView
 * inside a SmartRefreshLayout plus loading views, and it registers this fragment as the refresh
 * and load-more listener. From its arguments it reads whether it was opened from a search result
 * and, if so, which search parameters to use. The flag also turns off automatic loading for result
 * pages.
 */
package com.obdario.nearby.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 附近的人Fragment基类
 */
public abstract class BaseNearbyUserFragment extends BaseLazyFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public NearByNewListAdapter adapter;
    private View contentView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    protected LinearLayout loadingView;
    protected ImageView loadingAnimation;
    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;


    protected boolean fromSearchResult;
    protected List<SearchParameterEntity> searchParams;
    /**
     * Defaults to true; onCreate turns it off when the page shows search results.
     */
    protected boolean autoLoadEnabled = true;
    protected LoadingDataView loadingDataView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            int showTag = getArguments().getInt("show_tag",0);
            // KEY_BOOLEAN marks a search-result page. Without arguments the flag stays false and
            // nothing else is read.
            fromSearchResult = getArguments().getBoolean("KEY_BOOLEAN", false);
        }
        if(fromSearchResult){
            // Read only when fromSearchResult is true, which means arguments exist. The cast
            // expects KEY_DATA to hold a serialized list of SearchParameterEntity.
            searchParams = (List<SearchParameterEntity>) getArguments().getSerializable("KEY_DATA");
        }
        autoLoadEnabled = !fromSearchResult;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached, so the view lookups and listener wiring run only
        // on the first call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_nearbyuser_base, container, false);
            recyclerView = contentView.findViewById(R.id.recyclerView);
            loadingView = contentView.findViewById(R.id.loadingView);
            loadingAnimation = contentView.findViewById(R.id.imageLoadingAnimation);
            refreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
            loadingDataView = contentView.findViewById(R.id.loading_view);
            refreshLayout.setEnableLoadMore(true);
            linearLayoutManager = new LinearLayoutManager(mContext);
            // A vertical LinearLayoutManager is installed by default.
            recyclerView.setLayoutManager(linearLayoutManager);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        } else {
            // On reuse the cached view is first detached from its old parent. Android throws
            // IllegalStateException when a view that already has a parent is added again.
            ViewGroup viewGroup = (ViewGroup) contentView.getParent();
            if (viewGroup !=  null) {
                viewGroup.removeView(contentView);
            }
        }
        return contentView;
    }

}
