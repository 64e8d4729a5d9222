/*
 * Renders question messages built on a QuestionMessageEntity. While unanswered, the bubble shows
 * the question text and, when there are options, a list of answer buttons. Once answered, it shows
 * the answer text and hides the list. Text goes through the face helper keyed by message id. The
 * answered-ids preference decides whether the new answer adapter starts in its clicked state.
 * QuestionItemClickListener sends taps back through this adapter's listener. The bubble's maximum
 * width is set on every bind.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.chatroom.adapter.holder.AnswerViewHolder;
import com.obdario.chatroom.adapter.holder.BaseMessageAdapter;
import com.obdario.chatroom.adapter.holder.BaseViewHolder2;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.model.entity.QuestionMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

import java.util.List;

/**
 * 真心话消息适配器
 *
 * 处理真心话消息的渲染。
 */
public class SincereWordMessageAdapter extends BaseMessageAdapter {

    /**
     * Called in both branches of every bind, so it must not be null.
     */
    private FaceGifHelper faceTextLoader;

    public SincereWordMessageAdapter(ChatActionListener2 listener, FaceGifHelper faceTextLoader) {
        super(listener);
        this.faceTextLoader = faceTextLoader;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        bindSincerewordsMessage((AnswerViewHolder) holder, message);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View parent, boolean isTo) {
        int layout = isTo
                ? R.layout.item_chat_room_sicere_word_right
                : R.layout.item_chat_room_sicere_word_left;
        return new AnswerViewHolder(parent, isTo, layout);
    }

    public void bindSincerewordsMessage(AnswerViewHolder viewHolder, ChatMessage message) {
        if (!ChatMessageHelper.isSincerewordsMessage(message)) return;
        QuestionMessageEntity entity = message.getUserExt().getSincerewords();
        if (entity == null) return;

        if (TextUtils.isEmpty(entity.getAnswerContent())) {
            faceTextLoader.showGifFaces(
                    message.getMsgID(), viewHolder.answerText,
                    entity.getQuestion().getQcontent(), null, true);

            viewHolder.buttonRecycler.setVisibility(View.VISIBLE);

            // Same preference key that QuestionItemClickListener reads; both must keep using it
            // for the answered check to agree.
            String questionList = PreferenceHelper.getInstance().getString("chat_quesition_list");

            // With no answers the recycler is hidden so no earlier adapter stays on screen.
            if (DisplayUtils.isNotEmpty(entity.getAnswer())) {
                boolean isClick = false;
                if (!TextUtils.isEmpty(questionList)) {
                    List<String> questionIds = (List<String>) new GsonParser().parseType(
                            questionList, new StringListTypeToken().getType());
                    // True only when the saved list parses and contains this question's qaid.
                    isClick = questionIds != null && questionIds.contains(entity.getQaid());
                }

                // A fresh adapter on every bind, so a recycled holder never shows the options of a
                // previous question.
                SincereWordAnswerAdapter answerAdapter = new SincereWordAnswerAdapter(
                        R.layout.adapter_sincere_word_answer, entity.getAnswer());
                viewHolder.buttonRecycler.setAdapter(answerAdapter);
                answerAdapter.setClick(isClick);

                // Gets this adapter for its listener and the answer adapter so it can refresh the
                // list after reporting.
                answerAdapter.setOnItemClickListener(new QuestionItemClickListener(
                        this, entity, message, answerAdapter));
            } else {
                viewHolder.buttonRecycler.setVisibility(View.GONE);
            }
        } else {
            faceTextLoader.showGifFaces(
                    message.getMsgID(), viewHolder.answerText,
                    entity.getAnswerContent(), null, true);
            viewHolder.buttonRecycler.setVisibility(View.GONE);
        }
        // Applied after either branch, so both the question and the answer text share the same
        // width limit.
        viewHolder.answerText.setMaxWidth(
                BubbleWidthHelper.getInstance().getMaxBubbleWidth(0));
    }
}
