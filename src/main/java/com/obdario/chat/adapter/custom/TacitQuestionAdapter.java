/*
 * Binds the question bubble of a kits message of type 12 and turns each answer in its list into an
 * option. The entity from ChatMessageHelper supplies the question, the title, the title icon
 * (appended to a URL prefix read from preferences in the constructor) and the answers. Option
 * TextViews are built in code and carry the message as their tag. onClick reads that tag and the
 * option's text and sends both to the chat listener as action 25; options get that click handler
 * only while the entity reports isTacitAnswerClick.
 */
package com.obdario.chat.adapter.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.TacitOptionsHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

import java.util.List;
import java.util.Map;

public class TacitQuestionAdapter extends BaseMessageAdapter implements View.OnClickListener {
    private String iconUrlPrefix;

    public TacitQuestionAdapter(ChatActionListener2 listener) {
        super(listener);
        // Read once per adapter, so this instance does not see a prefix changed later in
        // preferences.
        iconUrlPrefix = PreferenceHelper.getInstance().getString("common_key_kits_icon_url_prefix");
    }

    @Override
    public void bindViewHolder(BaseHolder holder, ChatMessage message, int position) {
        bindTacitQuestion((TacitOptionsHolder) holder, message);
    }

    @Override
    public void onClick(View view) {
        // The tag set during binding is the only link back to the message; the option's own text
        // is sent as the chosen answer.
        ChatMessage message = (ChatMessage) view.getTag();
        Map params = AppUtils.mapOfMessage("message", message);
        params.put("text", ((TextView)view).getText().toString());
        listener.onAction(25, params);
    }

    @Override
    public TacitOptionsHolder createViewHolder(View view, boolean mine) {
        int layoutId = mine ? R.layout.item_chat_tacit_question_right : R.layout.item_chat_tacit_question_left;
        return new TacitOptionsHolder(view, mine, layoutId);
    }

    public void bindTacitQuestion(TacitOptionsHolder optionsHolder, ChatMessage message) {
        if( !ChatMessageHelper.isKitsType12Message(message)){
            return;
        }

        KitsInfoEntity entity = ChatMessageHelper.parseKitsInfo(message);
        if(CommonUtils.isNull(entity)) {
            return;
        }
        optionsHolder.tacitQuestionText.setText(entity.getQuestion());
        optionsHolder.tacitQuestionTitleText.setText(entity.getTitle());
        // Options are rebuilt on each bind, so old views are removed first, or a recycled holder
        // would also show the previous message's answers.
        optionsHolder.optionsLayout.removeAllViews();
        List<String> answerList = entity.getAnlist();
        Context context = optionsHolder.optionsLayout.getContext();
        String icon = new StringBuilder(iconUrlPrefix).append(entity.getIcon_title()).toString();
        RensaVioImageLoader.getInstance().displayImage(context, icon, optionsHolder.tacitQuestionIcon, RensaVioImageLoader.placeholderRes);
        if(CommonUtils.isNotEmptyList(answerList)){
            for (int i = 0; i < answerList.size(); i++) {
                // Each option is 218 by 40 dp, and from the second on it gets a 10 dp top margin,
                // so three answers get gaps of 0, 10 and 10 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 218), DisplayUtils.dp2px(context, 40));
                if (i > 0) {
                    params.topMargin = DisplayUtils.dp2px(context, 10);
                }
                TextView optionText = new TextView(context);
                optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                optionText.setBackgroundResource(R.drawable.shape_tacit_options_bg);
                optionText.setText(answerList.get(i));
                optionText.setTag(message);
                optionText.setGravity(Gravity.CENTER);
                optionsHolder.optionsLayout.addView(optionText, params);
                // When answering is not allowed, options get no click listener and translucent
                // black text.
                if(entity.isTacitAnswerClick()) {
                    optionText.setOnClickListener(this);
                    optionText.setTextColor(ContextCompat.getColor(context, R.color.black));
                }else{
                    optionText.setTextColor(Color.parseColor("#80000000"));
                }
            }
        }
        // The question text gets the same black or translucent color, so the question and its
        // options match.
        if(entity.isTacitAnswerClick()) {
            optionsHolder.tacitQuestionText.setTextColor(ContextCompat.getColor(context, R.color.black));
        }else{
            optionsHolder.tacitQuestionText.setTextColor(Color.parseColor("#80000000"));
        }
    }
}
