/*
 * Base for paged relation lists shown in a RecyclerView inside a pull-to-refresh layout.
 * Subclasses register row binders and supply loadCache and loadPage, and the fragment passes
 * itself as their ListCallback. Results return through onListLoaded or onError, which append rows,
 * move the page cursor and close the refresh or load-more animation. Cached rows load as soon as
 * the view exists, and a fresh first page is requested when the lazy base reports the fragment
 * visible. An empty list is replaced by an empty view built from the ButtonBean a subclass sets.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.list.callback.ListCallback;
import com.obdario.me.model.bean.ButtonBean;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description 关系列表基类
 */
public abstract class RelationFragment<T> extends BaseLazyFragment implements ListCallback<T> {
    /**
     * Offset of the next page to request. It grows by pageSize after each non-empty page and is
     * reset to 0 on refresh.
     */
    private int pageStart = 0;
    private int pageSize = 20;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private TextView emptyButton;
    private TextView emptyText;
    private ButtonBean buttonBean;
    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * Example: after two pages of 20, pageStart is 40, so load more asks for (40, 20) while
     * refresh asks for (0, 20).
     */
    private void requestPage(boolean isRefresh) {
        if (isRefresh) {
            pageStart = 0;
        }
        loadPage(pageStart, pageSize, this);
    }

    protected void hideLoading() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissCustomizeDialog();
        }
    }

    protected void showLoading() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showCustomizeDialog();
        }
    }

    protected void refresh() {
        requestPage(true);
    }

    @Override
    public void onError(NetError netError) {
        // A null error skips the handling, but both animations are still closed. Both are finished
        // because the callback does not say whether a refresh or a load-more failed.
        if (netError != null) {
            handleErrorAction(netError);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relation, container, false);
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onLazyLoadVisible() {
        requestPage(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.ll_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPage(true);
            }
        });
        recyclerView = view.findViewById(R.id.ll_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        registerBinders(adapter);
        recyclerView.setAdapter(adapter);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyButton = view.findViewById(R.id.tv_empty_bnt);
        emptyText = view.findViewById(R.id.tv_empty);
        // Runs after items and adapter exist, since the cached result arrives through
        // onListLoaded.
        loadCache(this);
    }

    protected abstract void registerBinders(MultiTypeAdapter adapter);

    /** Edits the shown rows in place; the modifier notifies the adapter of what it changed. */
    protected interface ItemsModifier {
        void modify(Items items, MultiTypeAdapter adapter);
    }

    /** Hands the list's rows and adapter to the modifier (see ItemsModifier). */
    protected void modifyItems(ItemsModifier modifier) {
        // Unlike bindItems, this has no null check, so it must only run after onViewCreated has
        // created items and adapter.
        modifier.modify(items, adapter);
    }

    protected abstract void loadPage(int pageStart, int pageSize, ListCallback<T> listener);

    protected abstract void loadCache(ListCallback<T> listener);

    public void setButtonBean(ButtonBean button) {
        this.buttonBean = button;
    }

    public void updateEmptyView() {
        // Without a ButtonBean the list stays visible even when it has no rows.
        if (buttonBean == null) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }

        if (DisplayUtils.isEmpty(items)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyButton.setText(CommonUtils.safeString(buttonBean.getText()));
            emptyText.setText(CommonUtils.safeString(buttonBean.getDefault_text()));

            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }

                    // A non-empty tag finishes the host activity before the link is handled. The
                    // link is handled for an empty tag as well.
                    if (CommonUtils.isNotEmpty(buttonBean.getTag())) {
                        getActivity().finish();
                    }
                    DeepLinkHandler.handle(buttonBean.getTag(), getActivity());
                }
            });
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListLoaded(List<T> list, int offset) {
        // Offset 0 means a first page (from refresh or cache), so earlier rows are dropped; later
        // pages are appended.
        if (offset == 0) {
            items.clear();
        }
        if (list != null && list.size() > 0) {
            items.addAll(list);
            // pageStart still holds the value from before this page, so only a first page updates
            // the empty view. Example: the cache delivers 20 rows at offset 0 and pageStart
            // becomes 20; the next refresh resets it to 0 before the network page arrives.
            if (pageStart == 0) {
                updateEmptyView();
            }
            pageStart += pageSize;
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (pageStart == 0) {
                updateEmptyView();
            }
            // An empty page turns load more off, and the next non-empty page turns it back on.
            refreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
        if (offset == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public interface ItemsUpdater {
        void apply(Items items, MultiTypeAdapter adapter);
    }

    protected void bindItems(ItemsUpdater updater) {
        // items and adapter exist only after onViewCreated, so an updater passed earlier is
        // silently dropped.
        if (items != null && adapter != null) {
            updater.apply(items, adapter);
        }
    }
}
