/*
 * Holds the views of a text bubble: emoji-capable main and quoted-reply text views, plus read
 * state and loading views on right-side bubbles only.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;

public class TextMessageHolder extends BaseHolder {

    /*文字内容*/
    public RensaVioEmojiTextView textContent;
    /*引用文字内容*/
    public RensaVioEmojiTextView replyText;
    /*阅读状态*/
    public TextView readStateView;
    /*转圈动画*/
    public ImageView progressIconView;

    public TextMessageHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        textContent = itemView.findViewById(R.id.iv_text);
        replyText = itemView.findViewById(R.id.iv_reply_text);
        // These two stay null on left holders, so binders need to check isRight or null before
        // using them.
        if (isRight) {
            readStateView = itemView.findViewById(R.id.item_read_state);
            progressIconView = itemView.findViewById(R.id.item_progress_icon);
        }
    }

}
