/*
 * Builds each quick-phrase row as a padded plain TextView, with no layout file. The phrase itself
 * is stored as the view's tag. Every row shares this binder as its click listener, and onClick
 * reads the tag back to know which phrase was tapped.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

/**
 * 快捷短语Binder: one quick phrase of the private chat's list, a tap hands it to the item listener.
 */
public class QuickMessageBinder extends BaseItemBinder<MatchQuickMessageBean, QuickMessageBinder.ViewHolder>
        implements View.OnClickListener {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MatchQuickMessageBean item) {
        ((TextView) holder.itemView).setText(item.getContent());
        // The tag is how the single shared listener finds this row's phrase; it is rewritten on
        // every bind, so a recycled view reports its current item.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        // Ten dp is turned into pixels and used on all four sides.
        int padding = DisplayUtils.dp2px(parent.getContext(), 10);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(text);
    }

    @Override
    public void onClick(View view) {
        // onItemClickListener is inherited; while it is unset, taps do nothing.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(view, (MatchQuickMessageBean) view.getTag());
        }
    }
}
