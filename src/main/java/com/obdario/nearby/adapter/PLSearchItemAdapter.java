/*
 * Renders the filter list with two row types: type 1 is a section title, and type 2 is a filter
 * parameter with its name, a divider, and either a horizontal list of its chosen options or its
 * default name when none is chosen. Each type 2 row gets a new PLSearchItemItemAdapter over the
 * parameter's own chosen list, so removing a chip edits that parameter directly.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

/**
 * 筛选条件的Adapter
 */

public class PLSearchItemAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {


    public PLSearchItemAdapter(List<SearchParameterEntity> data) {
        super(data);
        // These numbers are the values entries must report as their item type to get each layout.
        addItemType(1, R.layout.pl_item_search_top);
        addItemType(2, R.layout.pl_item_search_pamerater_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 2:
                helper.setText(R.id.textViewName, item.getTitle());
                // The divider is hidden only under the last row of the whole list, so the list
                // ends without a trailing line.
                if (helper.getAdapterPosition() == (getData().size() - 1)) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                RecyclerView recyclerView = helper.getView(R.id.recycle_view_ll);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                PLSearchItemItemAdapter plSearchParamsAdapter = new PLSearchItemItemAdapter(item.getSelectOption(), item);
                plSearchParamsAdapter.setOnItemClickListener(new ItemViewClickListener(helper));

                helper.setText(R.id.def_name, CommonUtils.emptyIfNull(item.getNameDefault()));

                // With at least one chosen option the chip list replaces the default name; with
                // none, the default name shows instead.
                if (DisplayUtils.hasData(item.getSelectOption())) {
                    helper.getView(R.id.ll_rv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.def_name).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_rv).setVisibility(View.GONE);
                    helper.getView(R.id.def_name).setVisibility(View.VISIBLE);
                }
                // The adapter is attached after the visibility switch, so even a hidden chip list
                // holds a fresh adapter for the current item.
                recyclerView.setAdapter(plSearchParamsAdapter);
        }
    }
}
