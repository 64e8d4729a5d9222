/*
 * Binds a list of RecentMessage items to rows, with an optional inherited header view that takes
 * position 0 and shifts every data index down by one. getItemViewType picks the row kind,
 * onCreateViewHolder builds either the header holder or an inflated message row with its
 * listeners, and onBindViewHolder fills only message rows. Both type lookup and binding use the
 * same header offset, so they must stay in step.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioViewHolder;
import com.obdario.chat.entity.RecentMessage;
import com.seldalia.jinzuan.R;

import java.util.List;

/**
 * Rows of the recent message list: avatar, name, last message, time and unread count. Taps and
 * long presses go to the adapter's item listeners with the data position.
 */
public class RecentMessageNewAdapter extends BaseRensaVioAdapter<RecentMessage, RecentMessageNewAdapter.RecentMessageViewHolder> {
    /**
     * A message whose own viewType is -1 would also get the header holder and be skipped when
     * bound.
     */
    private static final int TYPE_HEADER = -1;

    public RecentMessageNewAdapter(List<RecentMessage> data, Context context) {
        super(data, context);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 3 reads data index 2; without one, it reads index 3.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        RecentMessage recentMessage = data.get(headerView == null ? position : position - 1);
        // A null entry reports type 1, gets a normal row, and binding leaves that row unfilled.
        return recentMessage == null ? 1 : recentMessage.viewType;
    }

    @NonNull
    @Override
    public RecentMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the shared headerView itself and gets no listeners.
            return new RecentMessageViewHolder(headerView, this);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recent_message_new, parent, false);
        RecentMessageViewHolder holder = new RecentMessageViewHolder(itemView, this);
        // Listeners are attached once per created holder, not on each bind, and each one receives
        // the holder.
        itemView.setOnClickListener(new RecentItemClickListener(holder, this));
        itemView.setOnLongClickListener(new RecentItemLongClickListener(holder, this));
        // A clickable avatar takes its own taps, so they go to this listener instead of the row's.
        holder.avatarView.setOnClickListener(new RecentItemClickListenerAlt(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecentMessageViewHolder holder, int position) {
        // Header rows get no data, so they return before any list lookup.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        RecentMessage recentMessage = data.get(headerView == null ? position : position - 1);
        if (recentMessage == null) {
            return;
        }
        // A null logo URL is passed as empty text, and the circle placeholder image is given for
        // the avatar.
        RensaVioImageLoader.getInstance().displayCircleCrop(context, CommonUtils.emptyIfNull(recentMessage.getLogoUrl()), holder.avatarView, R.drawable.common_def_image_header_circle);
        holder.nameView.setText(CommonUtils.emptyIfNull(recentMessage.getShowName()));
        holder.messageView.setText(CommonUtils.emptyIfNull(recentMessage.getMessage()));
        // A create time of zero or less shows an empty time.
        holder.timeView.setText(recentMessage.getCreateTime() > 0 ? DisplayUtils.formatTime(recentMessage.getCreateTime(), "MM-dd HH:mm") : "");
        // The count is shown only while there are unread messages; more than 99 shows as "99+".
        int newNum = recentMessage.getNewNum();
        if (newNum > 0) {
            holder.newNumView.setVisibility(View.VISIBLE);
            holder.newNumView.setText(newNum > 99 ? "99+" : String.valueOf(newNum));
        } else {
            holder.newNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the five row views once at creation and keeps the owning adapter.
     */
    public static class RecentMessageViewHolder extends BaseRensaVioViewHolder {
        final RecentMessageNewAdapter adapter;
        ImageView avatarView;
        TextView nameView;
        TextView messageView;
        TextView timeView;
        TextView newNumView;

        RecentMessageViewHolder(@NonNull View itemView, RecentMessageNewAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            avatarView = itemView.findViewById(R.id.iv_recent_avatar);
            nameView = itemView.findViewById(R.id.tv_recent_name);
            messageView = itemView.findViewById(R.id.tv_recent_message);
            timeView = itemView.findViewById(R.id.tv_recent_time);
            newNumView = itemView.findViewById(R.id.tv_recent_new_num);
        }
    }
}
