/*
 * Binds a section heading row in search results whose item is a plain String; with the raw
 * ItemViewBinder type, both holder and item are cast in onBindViewHolder.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchTitleBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object object) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A non-String item throws ClassCastException.
        String item = (String) object;
        Context context = holder.itemView.getContext();
        // A null or empty heading becomes empty text, so a recycled row does not keep an old
        // heading.
        holder.title.setText(TextUtils.isEmpty(item) ? "" : item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_title, parent, false);// 导入布局
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_search_title);
        }
    }
}
