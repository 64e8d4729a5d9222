/*
 * Holds the views of an options bubble: a title, a question with its icon, and a layout for the
 * choices. They are looked up after the base constructor inflates the child layout.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class TacitOptionsHolder extends BaseHolder {

    /*选项Layout*/
    public LinearLayout optionsLayout;

    /*相当于加好友发的消息title*/
    public TextView tacitQuestionTitleText;

    /*相当于加好友发的消息问题*/
    public TextView tacitQuestionText;

    /*相当于加好友发的消息question图标*/
    public ImageView tacitQuestionIcon;

    public TacitOptionsHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        optionsLayout = itemView.findViewById(R.id.tacit_options_layout);
        tacitQuestionText = itemView.findViewById(R.id.tacit_question_tv);
        tacitQuestionIcon = itemView.findViewById(R.id.tacit_question_iv);
        tacitQuestionTitleText = itemView.findViewById(R.id.tacit_question_title_tv);
    }

}
