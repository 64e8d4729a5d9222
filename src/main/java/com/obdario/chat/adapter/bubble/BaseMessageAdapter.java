/*
 * Base for per-type bubble adapters: subclasses create a holder for a left or right item and bind
 * a ChatMessage into it. Shared helpers choose the bubble background from the sending side and the
 * holder's follow flag. A common long-click handler forwards the pressed position and view to the
 * action listener.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener2;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMessageAdapter<VH extends BaseHolder> implements View.OnLongClickListener {

    /**
     * May be null; onLongClick then ignores the event.
     */
    public ChatActionListener2 listener;

    public BaseMessageAdapter(ChatActionListener2 listener) {
        this.listener = listener;
    }

    /**
     * 创建viewHolder
     * @param itemView item view
     * @param isRight 是否为右侧消息
     * @return 返回 viewHolder
     */
    public abstract VH createViewHolder(View itemView, boolean isRight);

    /**
     * 绑定viewHolder
     * @param holder viewHolder
     * @param message 消息对象
     * @param position 消息位置
     */
    public abstract void bindViewHolder(VH holder, ChatMessage message, int position);


    protected void setBubbleBackground(BaseHolder holder, View bubbleView, ChatMessage message) {
        // A message whose send type is "receiver" is drawn on the left; any other value goes to
        // the right.
        boolean isLeft = message.getMsgSendType().equals("receiver");
        setBubbleBackground(holder, bubbleView, isLeft);
    }

    protected void setFullBubbleBackground(BaseHolder holder, View bubbleView, ChatMessage message) {
        boolean isLeft = message.getMsgSendType().equals("receiver");
        setFullBubbleBackground(holder, bubbleView, isLeft);
    }

    /**
     * 消息内容长按监听
     * @param view 对应的消息 view
     * @return 返回为 false ，表示长按事件可以向下传递
     */
    @Override
    public boolean onLongClick(View view) {
        if (listener == null) {
            return false;
        }
        // Binders store the item position as the view's plain tag. Views without an Integer tag
        // are not reported.
        if (view.getTag() instanceof Integer) {
            Map<String, Object> map = new HashMap<>();
            map.put("position", ((Integer) view.getTag()).intValue());
            map.put("view", view);
            // Action code 8 carries a map with the keys position and view.
            listener.onAction(8, map);
        }
        return false;
    }
    
    /**
     * Picks one of four drawables: left or right, each with a follow variant. setFollow must run
     * before this call for the shape to match the holder.
     */
    protected void setBubbleBackground(BaseHolder holder, View bubbleView, boolean isLeft) {
        if (isLeft) {
            // 表示应该是对方发消息显示到左侧
            if (holder.isFollow()) {
                bubbleView.setBackgroundResource(R.drawable.chat_message_follow_left_bg);
            } else {
                bubbleView.setBackgroundResource(R.drawable.chat_message_left_bg);
            }
        } else {
            // 表示应该是自己发的消息，因此显示到右侧
            if (holder.isFollow()) {
                bubbleView.setBackgroundResource(R.drawable.chat_message_follow_right_bg);
            } else {
                bubbleView.setBackgroundResource(R.drawable.chat_message_right_bg);
            }
        }
    }

    /**
     * Unlike setBubbleBackground, both sides share one follow drawable here; only standalone
     * bubbles differ by side.
     */
    protected void setFullBubbleBackground(BaseHolder holder, View bubbleView, boolean isLeft) {
        if (isLeft) {
            // 表示应该是对方发消息显示到左侧
            if (holder.isFollow()) {
                bubbleView.setBackgroundResource(R.drawable.chat_message_full_follow_bg);
            } else {
                bubbleView.setBackgroundResource(R.drawable.chat_message_full_left_bg);
            }
        } else {
            // 表示应该是自己发的消息，因此显示到右侧
            if (holder.isFollow()) {
                bubbleView.setBackgroundResource(R.drawable.chat_message_full_follow_bg);
            } else {
                bubbleView.setBackgroundResource(R.drawable.chat_message_full_right_bg);
            }
        }
    }
}
