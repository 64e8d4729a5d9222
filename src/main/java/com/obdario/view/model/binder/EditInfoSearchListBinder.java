/*
 * Binds EditInfoSearchListBean search results to list rows. The view holder keeps the single name
 * TextView, and each bind replaces the row's click listener so that it captures the bean now in
 * that row.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.entity.EditInfoSearchListBean;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * 资料编辑里的搜索结果（学校、职业、公司）：显示名称，点一项交给 OnItemClickListener
 */
public class EditInfoSearchListBinder extends BaseItemBinder<EditInfoSearchListBean, EditInfoSearchListBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_search_name);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_edit_info_search, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final EditInfoSearchListBean item) {
        // A result with a null or blank name still gets a clickable row; only its text is empty.
        holder.nameText.setText(item.getName() == null ? "" : item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not at bind time, so one set after binding
                // still receives clicks; with none set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
    }
}
