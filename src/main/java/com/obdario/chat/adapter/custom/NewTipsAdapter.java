/*
 * Binds chat rows whose body is a JSON tip. The row's generic content text is hidden, the body is
 * parsed into a NewTipsBean, and its message and an optional button (label, icon and click) fill a
 * ButtonViewHolder. bindViewHolder only casts and delegates to bindNewTips. Each bind gives the
 * button a fresh NewTipsButtonListener holding this adapter and the parsed bean, so a later tap
 * reaches this adapter's listener or a deep-link handler.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.ButtonViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.NewTipsBean;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

public class NewTipsAdapter extends BaseMessageAdapter implements View.OnClickListener{
    /**
     * One parser per adapter, reused on every bind to turn the message body into a NewTipsBean.
     */
    protected GsonParser jsonParser = new GsonParser();

    public NewTipsAdapter(ChatActionListener2 listener) {
        super(listener);
    }
    @Override
    public void bindViewHolder(BaseHolder holder, ChatMessage message, int position) {
        bindNewTips((ButtonViewHolder) holder, message);
    }

    @Override
    public ButtonViewHolder createViewHolder(View view, boolean mine) {
        return new ButtonViewHolder(view, mine, R.layout.item_chat_video);
    }

    @Override
    public void onClick(View view) {

    }

    public void bindNewTips(ButtonViewHolder holder, ChatMessage message) {
        if (!ChatMessageHelper.isNewTipsMessage(message)) {
            return;
        }
        // The generic content text is cleared and hidden, and the date turned off, before parsing,
        // so a body that fails to parse still leaves no text from an earlier row in that view.
        TextView contentText = holder.contentText;
        if(contentText != null){
            contentText.setPadding(0, 0, 0, 0);
            contentText.setText("");
            contentText.setVisibility(View.GONE);
            message.setShowDate(false);
        }

        NewTipsBean newTipsBean = jsonParser.parse(message.getBody(), NewTipsBean.class);
        if (newTipsBean == null) {
            return;
        }
        holder.contentTv.setText(CommonUtils.emptyIfNull(newTipsBean.getMsg()));
        if(newTipsBean.getButton() != null) {
            holder.buttonTv.setText(CommonUtils.emptyIfNull(newTipsBean.getButton().getText()));
            RensaVioImageLoader.getInstance().displayImage(holder.buttonIv.getContext(),newTipsBean.getButton().getIcon(),holder.buttonIv,0);
            holder.buttonLl.setOnClickListener(new NewTipsButtonListener(this, newTipsBean));
        }
    }
}
