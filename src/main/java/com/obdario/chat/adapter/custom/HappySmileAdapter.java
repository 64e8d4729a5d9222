/*
 * Binds bubbles for kits messages of type 15 on a right or left layout chosen by showHeader. Each
 * bind parses the kits payload, sets the title and content text, loads an icon from a URL made of
 * a stored prefix and the payload's icon name, and widens the bubble to the shared maximum width.
 * A message of another type, or one with an empty payload, leaves the holder untouched.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.HappySmileViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

/**
 * <p>
 * 快乐赠送笑脸
 * </p>
 */
public class HappySmileAdapter extends BaseMessageAdapter {

    /**
     * Read once at construction. The icon name is appended directly with no separator, so a prefix
     * "p/" and an icon "a.png" give "p/a.png".
     */
    private String iconUrlPrefix = PreferenceHelper.getInstance().getString("common_key_kits_icon_url_prefix");

    public HappySmileAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage chatMessage, int position) {
        // The cast assumes the holder came from createViewHolder in this class.
        bindHappySmile((HappySmileViewHolder) baseHolder, chatMessage);
    }

    @Override
    public HappySmileViewHolder createViewHolder(View view, boolean showHeader) {
        int layoutId = showHeader ? R.layout.item_chat_happy_smile_right : R.layout.item_chat_happy_smile_left;
        return new HappySmileViewHolder(view,showHeader,layoutId);
    }

    public void bindHappySmile(HappySmileViewHolder holder, ChatMessage chatMessage){
        if(!ChatMessageHelper.isKitsType15Message(chatMessage)){
            return;
        }
        KitsInfoEntity kitsInfoEntity = ChatMessageHelper.parseKitsInfo(chatMessage);
        if(CommonUtils.isEmpty(kitsInfoEntity)){
            return;
        }
        holder.titleTv.setText(CommonUtils.emptyIfNull(kitsInfoEntity.getTitle()));
        // The loader takes its context from the title view but draws into the smile icon view.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.titleTv.getContext(),new StringBuilder(iconUrlPrefix).append(kitsInfoEntity.getIcon_title()).toString(),holder.smileIcon,RensaVioImageLoader.placeholderRes);
        holder.contentTv.setText(CommonUtils.emptyIfNull(kitsInfoEntity.getContent()));
        ViewGroup.LayoutParams contentParams = holder.allView.getLayoutParams();
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(DisplayUtils.dp2px(holder.allView.getContext(), -8));
        holder.allView.setLayoutParams(contentParams);
    }
}
