/*
 * Lays out the top function menu as columns: each row of this adapter is one list of entries shown
 * in a vertical inner RecyclerView a quarter of the screen wide. A tap on an inner tile is
 * debounced by ClickUtils and forwarded to itemClickListener 100 ms later.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ClickCallback;
import com.obdario.nearby.entity.HomeTopFucEntity;

import java.util.ArrayList;

/**
 * 附近顶部功能菜单
 */

public class NearTopListAdapter extends BaseQuickAdapter<ArrayList<HomeTopFucEntity>, BaseViewHolder> {
    /**
     * Must be set before any tile is tapped, since the delayed callback calls it without a null
     * check.
     */
    public ClickCallback<HomeTopFucEntity> itemClickListener;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArrayList<HomeTopFucEntity> item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // For example, a 1080 px screen gives columns of 270 px.
        params.width = DisplayUtils.getScreenWidth(mContext) / 4;
        recyclerView.setLayoutParams(params);

        // A fresh inner adapter and layout manager are built on every bind, so a recycled column
        // never keeps the previous column's items.
        NearByTopItemAdapter topItemAdapter = new NearByTopItemAdapter(R.layout.near_by_top_item, item, 0);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(topItemAdapter);
        topItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The item is looked up by the clicked position when the delay ends, not at the
                // moment of the tap.
                view.postDelayed(() -> {
                    itemClickListener.onClick((HomeTopFucEntity) adapter.getData().get(position));
                }, 100);
            }
        });
    }

    protected NearTopListAdapter() {
        super(0);
    }
}
