/*
 * Binds each text row of the chat settings list and forwards taps to the onItemClickListener
 * inherited from BaseItemBinder. Each row shows its title. Three specific titles get a checkbox,
 * each filled from a different source, and every other title gets a forward arrow. The item is
 * stored as the tag of both the row and its checkbox, and onClick passes the tapped view and that
 * tag on, leaving all actions to the listener.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.chat.view.UnClickCheckBox;
import com.obdario.control.init.PrefsStore;

/**
 * 聊天设置Binder
 */
public class ChatSettingItemBinder extends BaseItemBinder<ChatSettingItemBinder.ChatSettingItemData, ChatSettingItemBinder.ViewHolder>
        implements View.OnClickListener {

    public static class ChatSettingItemData {

        /**
         * A public mutable flag. In this binder it is read only for the "拉黑" row's checkbox, so
         * whoever handles the click must set it and rebind.
         */
        public boolean selected = false;

        private ChatSettingActivity.IntentBean intentBean;
        private String title;

        public ChatSettingItemData(String title, ChatSettingActivity.IntentBean intentBean) {
            this.title = title;
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }

        public String getTitle() {
            return title;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleText;
        UnClickCheckBox checkBox;
        ImageView nextIcon;
        View dividerView;

        ViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.view_divider);
            checkBox = (UnClickCheckBox) itemView.findViewById(R.id.checkBox);
            nextIcon = (ImageView) itemView.findViewById(R.id.iv_next);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_chat_setting);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSettingItemData item) {
        // A row with a null IntentBean is skipped entirely, so a recycled holder keeps whatever it
        // showed before.
        if (item.getIntentBean() != null) {
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(item);
            holder.titleText.setText(item.getTitle());
            // The checkbox and arrow are hidden and the divider is shown before the per-title
            // branch, because a recycled holder may still carry another row's settings.
            holder.checkBox.setVisibility(View.GONE);
            holder.nextIcon.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
            // Titles are matched by exact string, so changing a title's text moves that row into
            // the arrow branch.
            if ("置顶聊天".equals(item.getTitle())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setTag(item);
                // The pin state is stored in preferences under "chat_msg_top" followed by the user
                // id. For example, id 42 reads key "chat_msg_top42", defaulting to false.
                boolean checked = PrefsStore.getBoolean("chat_msg_top" + item.getIntentBean().getUserid(), false);
                holder.checkBox.setChecked(checked);
            } else if ("显示在亲密的人".equals(item.getTitle())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setTag(item);
                // The box is checked only when an intimacy config exists and its is_intimacy is
                // exactly "1".
                boolean checked = item.getIntentBean().getIntimacyConf() != null && "1".equals(item.getIntentBean().getIntimacyConf().getIs_intimacy());
                holder.checkBox.setChecked(checked);
            } else if ("拉黑".equals(item.getTitle())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(item.selected);
            } else {
                holder.nextIcon.setVisibility(View.VISIBLE);
            }
            // The holder's position is compared with the adapter's count at bind time. For
            // example, with five rows only position 4 loses its divider.
            if (holder.getAdapterPosition() == getAdapter().getItemCount() -1) {    //隐藏列表最后一项分割线
                holder.dividerView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat_setting, parent, false));
    }

    @Override
    public void onClick(View view) {
        // Only the row layout registers this binder as its click listener, so the tag is the row's
        // item. With no listener set, taps are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(view, (ChatSettingItemData) view.getTag());
        }
    }
}
