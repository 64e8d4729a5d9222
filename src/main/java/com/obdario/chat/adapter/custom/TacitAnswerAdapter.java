/*
 * Binds the answer bubble of a kits message of type 13. The body is parsed through
 * ChatMessageHelper into a KitsInfoEntity, whose content fills the holder's answer text; the left
 * or right layout is chosen by the message's side.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.AnswerHolder;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

public class TacitAnswerAdapter extends BaseMessageAdapter {

    public TacitAnswerAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, ChatMessage message, int position) {
        bindTacitAnswer((AnswerHolder) holder, message);
    }

    @Override
    public AnswerHolder createViewHolder(View view, boolean mine) {
        int layoutId = mine ? R.layout.item_chat_tacit_answer_right : R.layout.item_chat_tacit_answer_left;
        return new AnswerHolder(view, mine, layoutId);
    }

    public void bindTacitAnswer(final AnswerHolder answerHolder, ChatMessage message) {
        if( !ChatMessageHelper.isKitsType13Message(message)){
            return;
        }

        KitsInfoEntity entity = ChatMessageHelper.parseKitsInfo(message);
        // A message of another type, or one that does not parse, returns before setText and leaves
        // the text from the holder's previous row.
        if(entity == null) {
            return;
        }

        answerHolder.answerText.setText(entity.getContent());
    }

}
