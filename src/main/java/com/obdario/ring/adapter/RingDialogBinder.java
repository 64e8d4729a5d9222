/*
 * Item binder that shows each ShowListBean as one row of the item_ring_dialog layout, with a title
 * and an HTML-formatted body. onCreateViewHolder inflates the row and caches both TextViews in
 * ViewHolder. onBindViewHolder casts the holder and the item back and fills in the two texts.
 */
package com.obdario.ring.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.ring.entity.ShowListBean;

public class RingDialogBinder extends BaseItemBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        // Both casts assume this binder is registered for ShowListBean items. Any other item type
        // throws ClassCastException.
        ViewHolder holder = (ViewHolder) viewHolder;
        ShowListBean dialogBean = (ShowListBean) o;
        // A full-width colon is appended, so the title "Level" shows as "Level：".
        holder.titleText.setText(dialogBean.getTitle() + "：");
        holder.contentText.setText(Html.fromHtml(dialogBean.getContent()));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(inflater.inflate(R.layout.item_ring_dialog, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }

}
