/*
 * Binds section header rows, each an icon plus a title, in a multi-type RecyclerView list.
 * TitleItem carries the title text and the icon resource, and onBindViewHolder writes them into
 * the views that the ViewHolder finds in roomlist_title.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

public class RoomListTtitleBinder extends ItemViewBinder {
    private Context context;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.roomlist_title, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder vh = (ViewHolder) holder;
        // The cast assumes this binder is registered only for TitleItem; any other item type
        // throws ClassCastException.
        TitleItem roomEntity = (TitleItem) item;

        // A null or empty title is shown as an empty string, which clears any text left on a
        // recycled row.
        vh.titleView.setText(TextUtils.isEmpty(roomEntity.getTitle())?"":roomEntity.getTitle());
        vh.iconView.setImageResource(roomEntity.getIconRes());

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Plain holder for one header's text and icon resource id, read by onBindViewHolder.
     */
    public static class TitleItem{
        private String title;
        private int iconRes;

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }
    }
}
