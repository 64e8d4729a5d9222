/*
 * Renders the received-side bubble for a boom-light chat message on a fixed left-hand layout. Each
 * bind fills the title and an optional gold amount from the message's boom-light payload, plays a
 * bundled SVGA animation, and sizes the bubble to the shared maximum width. The child layout gets
 * the row position as its tag and this adapter as its long-click listener, so the long-click
 * handling this class inherits receives that position.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.BoomLightHolder;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.SvgaCacheManager;

/**
 * 爆灯，左边
 */
public class BoomLightLeftAdapter extends BaseMessageAdapter<BoomLightHolder> {
    public BoomLightLeftAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public BoomLightHolder createViewHolder(View view, boolean showHeader) {
        // The showHeader flag is passed through unchanged, but the layout is always the left-hand
        // one.
        return new BoomLightHolder(view, showHeader, R.layout.item_boom_light_left);
    }

    @Override
    public void bindViewHolder(BoomLightHolder holder, ChatMessage message, int position) {
        // Any other message type returns before any view is touched.
        if (!ChatMessageHelper.isBoomLightMessage(message)) {
            return;
        }
        BoomLightMessage boomLightMessage = message.getUserExt().getBoom_light();
        holder.boomLightLeftView.setText(boomLightMessage.getTitle());
        // The click handler captures this message's tag, so a recycled holder gets a fresh link on
        // each bind.
        holder.boomLightLeftSvga.setOnClickListener(v -> DeepLinkHandler.handleUrl(boomLightMessage.getTag(), v.getContext()));
        // The animation is started again from the same bundled asset path on every bind.
        SvgaCacheManager.getInstance().playSvgaView(holder.boomLightLeftSvga.getContext(), holder.boomLightLeftSvga, "boom/bt_baodeng_s.svga", null);
        // A blank gold value hides the whole coin row instead of showing empty text.
        if (CommonUtils.isNotBlank(boomLightMessage.getGold())) {
            holder.coinLayout.setVisibility(View.VISIBLE);
            holder.coinView.setText(boomLightMessage.getGold());
        } else {
            holder.coinLayout.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams contentParams = holder.allView.getLayoutParams();
        // The width comes from the shared bubble maximum, called with -8 dp converted to pixels,
        // the same argument several other adapters here use.
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(DisplayUtils.dp2px(holder.allView.getContext(), -8));
        holder.allView.setLayoutParams(contentParams);
        holder.childLayout.setTag(position);
        holder.childLayout.setOnLongClickListener(this);
    }
}
