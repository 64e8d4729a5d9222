/*
 * Outer list of lottery code groups. Each row shows a group's title and a nested RecyclerView of
 * that group's codes, laid out with FlowLayoutManager. Tapping a code's clickable area passes the
 * code's tag to DeepLinkHandler.
 */
package com.obdario.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.view.model.bean.LuckyDrawCodeBean;

import java.util.List;

public class LuckyDrawCodeAdapter extends BaseQuickAdapter<LuckyDrawCodeBean.ListData, BaseViewHolder> {
    public LuckyDrawCodeAdapter(@Nullable List<LuckyDrawCodeBean.ListData> data) {
        super(R.layout.item_luckydraw_code, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LuckyDrawCodeBean.ListData item) {
        TextView tvIssueTitle = helper.getView(R.id.tv_issue_title);
        RecyclerView rvIssueList = helper.getView(R.id.rv_issue);
        tvIssueTitle.setText(item.getText());
        // A new inner adapter and listener are created on every bind, so a recycled row always
        // shows the codes of its current group.
        BaseQuickAdapter<LuckyDrawCodeBean.CodeList, BaseViewHolder> innerAdapter = new LuckyDrawCodeInnerAdapter(item.getCode_list());
        rvIssueList.setAdapter(innerAdapter);
        innerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Fires for the item_rl child click that the inner adapter registers on each code
            // cell.
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                // Only CodeList entries are handled; anything else is ignored.
                if (object != null && object instanceof LuckyDrawCodeBean.CodeList) {
                    DeepLinkHandler.handleUrl(((LuckyDrawCodeBean.CodeList) object).getTag(), view.getContext());
                }
            }

        });
        rvIssueList.setLayoutManager(new FlowLayoutManager());
    }
}
