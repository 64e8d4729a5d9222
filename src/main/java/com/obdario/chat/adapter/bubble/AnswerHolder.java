/*
 * Holds the answer text view of a chat bubble, looked up by id after the base holder has inflated
 * the child layout into the bubble.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class AnswerHolder extends BaseHolder {
    /*答案文本*/
    public TextView answerText;

    public AnswerHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        answerText = itemView.findViewById(R.id.answer_tv);
    }
}
