/*
 * Holds the views of a question-and-answer bubble, including a title row with its icon and an
 * enclosing layout. They are looked up after the base constructor inflates the child layout.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class QuestionAnswerHolder extends BaseHolder {
    /*问题内容*/
    public TextView questionText;
    /*答案内容*/
    public TextView answerText;
    /*提示文案*/
    public TextView hintText;
    /*相当于加好友发的消息title icon*/
    public ImageView  tacitTitleIcon;
    /*相当于加好友发的消息title*/
    public TextView tacitQuestionTitleText;
    public View allLayout;
    public QuestionAnswerHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        questionText = itemView.findViewById(R.id.question_tv);
        answerText = itemView.findViewById(R.id.answer_tv);
        hintText = itemView.findViewById(R.id.hint_tv);
        tacitTitleIcon = itemView.findViewById(R.id.tacit_title_iv);
        tacitQuestionTitleText = itemView.findViewById(R.id.tacit_question_title_tv);
        /*相当于加好友发的消息question图标*/
        ImageView quesiIcon = itemView.findViewById(R.id.question_iv);
        /*相当于加好友发的消息answer图标*/
        ImageView answerIcon = itemView.findViewById(R.id.answer_iv);
        allLayout = itemView.findViewById(R.id.ll_all);
    }
}
