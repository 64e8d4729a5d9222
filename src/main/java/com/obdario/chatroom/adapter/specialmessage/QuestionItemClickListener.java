/*
 * Handles taps on an answer option of a question message. It reads the saved list of answered
 * question ids, a JSON array of strings, from preferences. If this question's qaid is not in that
 * list, it reports the message and the tapped position through the outer adapter's listener with
 * action 22, then refreshes the answer list. A question that is already answered produces no
 * action.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.common.util.StringUtils2;
import com.obdario.model.entity.QuestionMessageEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 真心话答案的点击监听，已回答过的问题不再提交 */
class QuestionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Supplies the listener that receives the answer action.
     */
    final SincereWordMessageAdapter outerAdapter;
    final QuestionMessageEntity questionEntity;
    final ChatMessage message;
    final SincereWordAnswerAdapter answerAdapter;

    QuestionItemClickListener(SincereWordMessageAdapter SincereWordMessageAdapter, QuestionMessageEntity questionMessageEntity, ChatMessage chatMessage, SincereWordAnswerAdapter sincereWordAnswerAdapter) {
        outerAdapter = SincereWordMessageAdapter;
        questionEntity = questionMessageEntity;
        message = chatMessage;
        answerAdapter = sincereWordAnswerAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean answered;
        // Stays false when nothing is saved, so a missing list counts as unanswered.
        boolean isClick = false;
        String questionIdList = PreferenceHelper.getInstance().getString("chat_quesition_list");
        if (!TextUtils.isEmpty(questionIdList)) {
            List<String> questionIds = (List) new GsonParser().parseType(questionIdList, new TypeToken<ArrayList<String>>() {
            }.getType());
            // A failed parse that yields null also counts as unanswered. Example: with the saved
            // list ["a","b"] and qaid "b", the question counts as answered and the tap is ignored.
            if (questionIds == null || !questionIds.contains(questionEntity.getQaid())) {
                answered = false;
            } else {
                answered = true;
            }
            isClick = answered;
        }
        // A message without an id, or an adapter without a listener, also drops the tap.
        if (outerAdapter.listener != null && !StringUtils2.isNullOrEmpty(message.getMsgID()) && !isClick) {
            Map<String, Object> map = new HashMap();
            map.put("item", message);
            // Index of the tapped option within the answer adapter.
            map.put("answer", Integer.valueOf(position));
            outerAdapter.listener.onAction(22, map);
            answerAdapter.notifyDataSetChanged();
        }
    }
}
