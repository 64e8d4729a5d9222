/*
 * Renders a list of menu entries, each with an optional icon and title, in a RecyclerView and
 * reports which entry was tapped. Each bound row stores its MenuItem as the view tag and uses this
 * adapter as its click listener. onClick then reads the item back from the tag and passes it to
 * the listener registered through setOnItemClickListener. Row backgrounds are chosen by position,
 * so a sole entry, the first, the last and the middle entries each get their own drawable.
 */
package com.obdario.chat.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;

import java.util.List;

public class ChatMessageMenuAdapter extends RecyclerView.Adapter<ChatMessageMenuAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference; getItemCount and the background choice in onBindViewHolder read its
     * current size on every call.
     */
    private List<MenuItem> items;
    private OnItemClickListener listener;

    public ChatMessageMenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_message_menu, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem item = items.get(position);
        // A null entry is skipped entirely, so that row gets no tag, no click listener and no new
        // background.
        if (item == null) return;
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        // A resource id of 0 is treated as no icon, and the image view is left unset.
        if (item.getIconRes() != 0) {
            holder.iconView.setImageResource(item.getIconRes());
        }
        if (CommonUtils.isNotBlank(item.getTitle())) {
            holder.textView.setText(item.getTitle());
        }
        // The single-item check must come first, because position 0 would otherwise also match the
        // first-item case. With three items, positions 0, 1 and 2 get the left, center and right
        // drawables.
        if (items.size() == 1) {
            holder.rootView.setBackgroundResource(R.drawable.chat_message_signal_menu_item_bg);
        } else if (position == 0) {
            holder.rootView.setBackgroundResource(R.drawable.chat_message_left_menu_item_bg);
        } else if (position == items.size() - 1) {
            holder.rootView.setBackgroundResource(R.drawable.chat_message_right_menu_item_bg);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.chat_message_center_menu_item_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a MenuItem tag, or with no listener set, are ignored.
        if (v.getTag() instanceof MenuItem) {
            if (listener != null) {
                listener.onItemClick((MenuItem) v.getTag());
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;
        private ImageView iconView;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_root_view);
            iconView = itemView.findViewById(R.id.item_icon_view);
            textView = itemView.findViewById(R.id.item_text_view);
        }

    }


    /**
     * The listener is read at click time, so setting it after rows are bound still works.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 菜单项实体bean
     */
    public static class MenuItem {

        /**
         * 项目id
         */
        private int id;

        /**
         * 图标资源id
         */
        private int iconRes;

        /**
         * "标题"
         */
        private String title;

        public MenuItem(int id, int iconRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }
}
