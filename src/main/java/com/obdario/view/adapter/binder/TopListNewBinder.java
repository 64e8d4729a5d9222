/*
 * Binds a ranking card that lays its entries out on a grid whose span count equals the number of
 * entries, so all of them sit side by side in one row. A button, shown only with a non-blank tag,
 * opens that tag through DeepLinkHandler via TopListNewButtonClickListener. Both views are set to
 * GONE at the start of each bind so a recycled holder shows nothing stale.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.view.adapter.TopListNewItemAdapter;
import com.obdario.view.model.bean.CountListBean;

import me.drakeet.multitype.ItemViewBinder;

public class TopListNewBinder extends ItemViewBinder<CountListBean, RecyclerView.ViewHolder> {

    /**
     * 绑定view
     *
     * @param holder item的viewholder
     * @param item   数据源
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull CountListBean item) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.buttonView.setVisibility(View.GONE);
        viewHolder.contentList.setVisibility(View.GONE);
        // The empty check also keeps the span count above zero, which GridLayoutManager requires.
        if (item.getData() != null && !item.getData().isEmpty()) {
            // Example: three entries give a span count of 3, one row of three cells. A new layout
            // manager is set on every bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.contentList.getContext(),item.getData().size());
            viewHolder.contentList.setLayoutManager(gridLayoutManager);
            viewHolder.contentList.setVisibility(View.VISIBLE);

            // A new adapter is created per bind. Null or empty data hides the list.
            viewHolder.contentList.setAdapter(new TopListNewItemAdapter(viewHolder.contentList.getContext(), item.getData()));
        } else {
            viewHolder.contentList.setVisibility(View.GONE);
        }

        // A button bean alone is not enough; its tag must be non-blank for the button to show.
        if (item.getButton() != null && CommonUtils.isNotBlank(item.getButton().getTag())) {
            viewHolder.buttonView.setVisibility(View.VISIBLE);
            viewHolder.buttonView.setText(item.getButton().getText());
            // Replaces the listener from the previous bind so the click opens this item's tag.
            viewHolder.buttonView.setOnClickListener(new TopListNewButtonClickListener(this, item));
        } else {
            viewHolder.buttonView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置item的layout
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.top_list_recycle_new_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 列表布局对应的item操作
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView buttonView;
        RecyclerView contentList;

        ViewHolder(View itemView) {
            super(itemView);
            buttonView = itemView.findViewById(R.id.button_tv);
            contentList = itemView.findViewById(R.id.title_content);
        }
    }

}
