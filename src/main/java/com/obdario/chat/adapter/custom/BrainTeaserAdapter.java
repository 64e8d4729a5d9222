/*
 * Binds question-and-answer bubbles for kits messages of type 14, choosing a left or right layout
 * from the showHeader flag when the holder is created. Each bind parses the kits payload, fills
 * the title and question, and loads the title icon from a URL made of a stored prefix plus the
 * payload's icon name. On the right side it also fills the hint and answer. The side of each
 * holder is remembered in a weak map, with the side of the last-created holder kept as a fallback.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.QuestionAnswerHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

/**
 * <p>
 * 脑筋急转弯
 * </p>
 */
public class BrainTeaserAdapter extends BaseMessageAdapter {

    /**
     * Read once when the adapter is constructed, so a later change to the stored prefix is not
     * seen by this instance.
     */
    private String iconUrlPrefix = PreferenceHelper.getInstance().getString("common_key_kits_icon_url_prefix");
    /**
     * Every createViewHolder call overwrites this, so it holds only the side of the most recently
     * created holder.
     */
    public boolean isRight;
    /**
     * The keys are weak, so this map does not keep holders alive by itself, and an entry
     * disappears once its holder is collected.
     */
    private final Map<QuestionAnswerHolder, Boolean> rightByHolder = new WeakHashMap<>();

    public BrainTeaserAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, ChatMessage chatMessage, int position) {
        // The cast assumes the holder came from createViewHolder in this class; any other holder
        // type throws ClassCastException.
        bindBrainTeaser((QuestionAnswerHolder) holder, chatMessage);
    }

    @Override
    public QuestionAnswerHolder createViewHolder(View view, boolean showHeader) {
        this.isRight = showHeader;
        int layoutId = showHeader ? R.layout.item_chat_brain_teaser_right : R.layout.item_chat_brain_teaser_left;
        QuestionAnswerHolder questionAnswerHolder = new QuestionAnswerHolder(view, showHeader, layoutId);
        rightByHolder.put(questionAnswerHolder, showHeader);
        return questionAnswerHolder;
    }

    public void bindBrainTeaser(QuestionAnswerHolder holder, ChatMessage message) {
        if (!ChatMessageHelper.isKitsType14Message(message)) {
            return;
        }
        KitsInfoEntity kitsInfoEntity = ChatMessageHelper.parseKitsInfo(message);
        if (CommonUtils.isEmpty(kitsInfoEntity)) {
            return;
        }
        holder.tacitQuestionTitleText.setText(kitsInfoEntity.getTitle());
        holder.questionText.setText(kitsInfoEntity.getQuestion());
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.tacitTitleIcon.getContext(), new StringBuilder(iconUrlPrefix).append(kitsInfoEntity.getIcon_title()).toString(), holder.tacitTitleIcon, RensaVioImageLoader.placeholderRes);
        // A holder missing from the map falls back to the shared isRight flag.
        Boolean holderRight = rightByHolder.get(holder);
        boolean right = holderRight != null ? holderRight : isRight;
        // Hint and answer are written only on the right side, and the null checks let a layout
        // without these views bind without error.
        if (right && holder.hintText != null && holder.answerText != null) {
            holder.hintText.setText(kitsInfoEntity.getHint());
            holder.answerText.setText(kitsInfoEntity.getAnswer());
        }
        ViewGroup.LayoutParams contentParams = holder.allLayout.getLayoutParams();
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(DisplayUtils.dp2px(holder.allLayout.getContext(), -8));
        holder.allLayout.setLayoutParams(contentParams);
    }
}
