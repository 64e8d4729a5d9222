/*
 * Base view holder for the chat bubbles in this package. The constructor looks up the shared
 * views, inflates the per-type child layout into the child frame, and picks either the right-side
 * or the left-side extra views. setFollow switches a holder between a standalone bubble and one
 * that continues the previous message. BaseMessageAdapter reads isFollow to pick the matching
 * background.
 */
package com.obdario.chat.adapter.bubble;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.ChatMessageAdapter2;

public class BaseHolder {

    /*整个 item view*/
    public View itemView;
    /*内容区域*/
    public LinearLayout contentLayout;
    /*内容的包装盒*/
    public FrameLayout childLayout;
    /*头像图标*/
    public ImageView headImage;
    /*已读状态*/
    public TextView readStateText;
    /*旋转的圈圈*/
    public ImageView progressIcon;
    public LinearLayout tipsLayout;
    public ImageView tipsIcon;
    public TextView tipsText;
    /**文字*/
    public TextView contentText;
    /**撤回文字*/
    public TextView retractText;
    /*是否携带前文的标识*/
    private boolean follow;

    public BaseHolder(View itemView, boolean isRight, int childLayoutId) {
        this.itemView = itemView;
        // 内容框
        contentText = itemView.findViewById(androidx.media.R.id.text);
        retractText = itemView.findViewById(R.id.retract);
        contentLayout = itemView.findViewById(R.id.content_layout);
        // 头像框
        headImage = itemView.findViewById(R.id.head_image);
        childLayout = itemView.findViewById(R.id.child_layout);
        // Zero means no child layout. Any other id is inflated and attached into childLayout here,
        // which is why subclasses can find its views right after calling super.
        if (childLayoutId != 0) {
            LayoutInflater
                    .from(itemView.getContext()).inflate(childLayoutId, childLayout, true);
        }
        // Only one side's views are looked up. On a right holder the tips fields stay null, and on
        // a left holder readStateText and progressIcon stay null.
        if (isRight) {
            readStateText = itemView.findViewById(R.id.read_state);
            progressIcon = itemView.findViewById(R.id.progress_icon);
        } else {
            // 消息提示
            tipsLayout = itemView.findViewById(R.id.message_tips);
            tipsIcon = itemView.findViewById(R.id.message_tips_icon);
            tipsText = itemView.findViewById(R.id.message_tips_text);
        }
    }

    public void setFollow(boolean follow) {
        if (this.follow == follow) {
            return;
        }
        this.follow = follow;
        if (contentLayout != null) {
            // The cast requires contentLayout to sit inside a LinearLayout. The top margin shrinks
            // to spacingSmall for a follow bubble and goes back to dateTopMargin otherwise.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.topMargin = follow ? ChatMessageAdapter2.spacingSmall : ChatMessageAdapter2.dateTopMargin;
            contentLayout.setLayoutParams(layoutParams);
        }
        if (headImage != null) {
            // INVISIBLE rather than GONE keeps the avatar's space, so the bubble keeps its
            // horizontal position.
            headImage.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public boolean isFollow() {
        return follow;
    }
}
