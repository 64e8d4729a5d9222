/*
 * Holds the views of a call-message bubble, looked up by id after the base constructor has
 * inflated the child layout. Nothing here sets their content.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class CallMessageHolder extends BaseHolder {

    /*标题*/
    public TextView titleText;
    /*通话文案*/
    public TextView callMessageText;
    /*通话提示*/
    public TextView callTipsText;
    /*拨打状态文案*/
    public TextView callTagText;
    /*拨打状态的图标*/
    public ImageView callTagIcon;
    /*拨打状态*/
    public LinearLayout callTagLayout;
    /*可点击的范围*/
    public View contentView;


    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public CallMessageHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        titleText = itemView.findViewById(R.id.tv_title);
        callMessageText = itemView.findViewById(R.id.tv_call_message);
        callTipsText = itemView.findViewById(R.id.tv_call_tips);
        callTagText = itemView.findViewById(R.id.tv_call_tag);
        callTagIcon = itemView.findViewById(R.id.iv_call_tag);
        callTagLayout = itemView.findViewById(R.id.ll_call_tag);
        // contentView is the clickable area, separate from the whole item view.
        contentView = itemView.findViewById(R.id.rl_content);
    }

}
