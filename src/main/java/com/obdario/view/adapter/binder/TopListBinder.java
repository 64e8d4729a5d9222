/*
 * Binds a ranking card made of a nested RecyclerView, which shows the item's data through a new
 * TopListItemAdapter, and an optional button. TopListButtonClickListener opens the button's tag
 * through DeepLinkHandler. Both views are hidden first and shown only when their data is present,
 * so a recycled holder does not keep the previous card's list or button.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.view.adapter.TopListItemAdapter;
import com.obdario.view.model.bean.CountListBean;

import me.drakeet.multitype.ItemViewBinder;

public class TopListBinder extends ItemViewBinder<CountListBean, RecyclerView.ViewHolder> {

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
        // Only null hides the list here; an empty list is still shown, with an adapter of zero
        // rows.
        if (item.getData() != null) {
            viewHolder.contentList.setVisibility(View.VISIBLE);
            viewHolder.contentList.setAdapter(new TopListItemAdapter(viewHolder.contentList.getContext(), item.getData()));
        } else {
            viewHolder.contentList.setVisibility(View.GONE);
        }

        // The button needs both a button bean and a non-blank tag; with text but a blank tag it
        // stays hidden.
        if (item.getButton() != null && CommonUtils.isNotBlank(item.getButton().getTag())) {
            viewHolder.buttonView.setVisibility(View.VISIBLE);
            viewHolder.buttonView.setText(item.getButton().getText());
            // setOnClickListener replaces the listener from the last bind, so a click always
            // carries this item.
            viewHolder.buttonView.setOnClickListener(new TopListButtonClickListener(this, item));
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
        View view = inflater.inflate(R.layout.top_list_recycle_item, parent, false);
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
