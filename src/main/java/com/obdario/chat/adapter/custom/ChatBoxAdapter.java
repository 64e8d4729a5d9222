/*
 * Binds chat-box bubbles on a left or right layout chosen by showHeader, and reports events to the
 * listener as numbered actions that carry a map with the position. Each bind fills the title, the
 * description and an optional nested card list. A received box with no cards triggers action 23. A
 * box with status "0" is checked for expiry against the clock shifted by the time offset, and an
 * expired one is saved with its new status before the button's text and background are chosen.
 * Tapping the button sends action 22 with the row position taken from its tag.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.ListContentHolder;
import com.obdario.chat.adapter.ChatBoxCardListAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 心动盲盒
 */
public class ChatBoxAdapter extends BaseMessageAdapter<ListContentHolder> implements View.OnClickListener {

    /**
     * Seconds added to the local clock before it is compared with expiry times; the value is fixed
     * at construction.
     */
    private long timeOffset; // 时间误差

    public ChatBoxAdapter(ChatActionListener2 listener, long timeOffset) {
        super(listener);
        this.timeOffset = timeOffset;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only the tv_ok button reacts, and only when its tag is an Integer, which bindViewHolder
        // sets from the row position.
        switch (v.getId()) {
            case R.id.tv_ok:
                if (v.getTag() instanceof Integer) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("position", v.getTag());
                    listener.onAction(22, map);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public ListContentHolder createViewHolder(View view, boolean showHeader) {
        int layoutId = showHeader ? R.layout.item_chat_box_right : R.layout.item_chat_box_left;
        return new ListContentHolder(view, showHeader, layoutId);
    }

    @Override
    public void bindViewHolder(ListContentHolder holder, ChatMessage chatMessage, int position) {
        if (!ChatMessageHelper.isChatBoxMessage(chatMessage)) {
            return;
        }
        com.obdario.chat.entity.ChatBoxEntity chatBoxEntity = chatMessage.getUserExt().getChatBox();
        ViewGroup.LayoutParams contentParams = holder.contentLayout2.getLayoutParams();
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(DisplayUtils.dp2px(holder.contentLayout2.getContext(), -8));
        holder.contentLayout2.setLayoutParams(contentParams);
        holder.titleText.setText(chatBoxEntity.getTitle());
        holder.tipsText3.setText(chatBoxEntity.getDesc());
        // A new nested adapter and layout manager are created on every bind, replacing whatever a
        // recycled holder had.
        if (CommonUtils.isNotEmpty(chatBoxEntity.getCard_list())) {
            ChatBoxCardListAdapter cardListAdapter = new ChatBoxCardListAdapter(chatBoxEntity.getCard_list());
            // Nested scrolling is turned off, so the inner list does not scroll on its own inside
            // the chat list.
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext()));
            holder.recyclerView.setAdapter(cardListAdapter);
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            // An empty card list on a received message sends action 23 for this position, and this
            // happens again on each rebind of the same row.
            if (listener != null && !ChatMessageHelper.isSentMessage(chatMessage)) {
                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                listener.onAction(23, map);
            }
        }

        //UI展示的时候判断盲盒是否过期，过期则更新状态并写入本地
        com.obdario.chat.entity.ChatBoxEntity boxEntity = chatMessage.getUserExt().getChatBox();
        // Only status "0" is checked for expiry. For example, created_at 1000 and expire_time 600
        // give an end of 1600; with timeOffset 5, a local time of 1595 reaches 1600, so the status
        // becomes "2" and the message is saved.
        if ("0".equals(boxEntity.getBox_info().getStatus())) {
            long currentTime = System.currentTimeMillis() / 1000;
            long startTime = StringUtils2.parseLongSafe(boxEntity.getBox_info().getCteated_at());
            long endTime = startTime + StringUtils2.parseLongSafe(boxEntity.getBox_info().getExpire_time());
            if (currentTime + timeOffset >= endTime) {
                boxEntity.getBox_info().setStatus("2");
                // The change is made on the in-memory message and also passed to the DAO for the
                // current user's id, so later binds of this object see "2".
                ChatMessageDao.getInstance(UserManager.getInstance().getUserId()).addOrUpdate(chatMessage);
            }
        }

        TextView okText = holder.okText;
        com.obdario.chat.entity.ChatBoxEntity mBoxBean = chatMessage.getUserExt().getChatBox();
        // The status is read again after the expiry step, so a box that expired just above shows
        // the "2" state in the same bind.
        if ("0".equals(mBoxBean.getBox_info().getStatus())) {
            okText.setVisibility(View.VISIBLE);
            // A pending box shows a grey label on the sending side and the normal button
            // background on the receiving side.
            if (ChatMessageHelper.isSentMessage(chatMessage)) {
                okText.setText("\u7b49\u5f85\u5bf9\u65b9\u63a5\u53d7");
                okText.setBackgroundResource(R.drawable.bg_common_button_grey);
            } else {
                okText.setText("\u6447\u9ab0\u5b50");
                okText.setBackgroundResource(R.drawable.bg_common_button);
            }
        } else if ("1".equals(mBoxBean.getBox_info().getStatus())) {
            okText.setVisibility(View.VISIBLE);
            okText.setText("\u5df2\u5b8c\u6210");
            okText.setBackgroundResource(R.drawable.bg_common_button_grey);
        } else if ("2".equals(mBoxBean.getBox_info().getStatus())) {
            okText.setVisibility(View.VISIBLE);
            okText.setText("\u5df2\u5931\u6548");
            okText.setBackgroundResource(R.drawable.bg_common_button_grey);
        } else {
            // Any status other than "0", "1" or "2" hides the button.
            okText.setVisibility(View.GONE);
        }
        // The listener and tag are set even when the button is hidden, so the tag always holds the
        // current position.
        holder.okText.setOnClickListener(this);
        holder.okText.setTag(position);
    }
}
