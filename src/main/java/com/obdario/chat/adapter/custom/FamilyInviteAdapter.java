/*
 * Binds family-invitation bubbles on a left or right layout chosen by showHeader, taking the
 * title, subtitle, logo and optional button text from the message's familyInvite payload. The
 * bubble is widened to the shared maximum width and registered for long clicks with its position
 * tag. A tap on it sends action 26 to the listener with the payload under "entity".
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.FamilyViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

import java.util.HashMap;
import java.util.Map;

/**
 * 公会邀请家族
 */
public class FamilyInviteAdapter extends BaseMessageAdapter<FamilyViewHolder> {
    public FamilyInviteAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public FamilyViewHolder createViewHolder(View view, boolean showHeader) {
        int layoutId = showHeader ? R.layout.item_chat_family_invited_right : R.layout.item_chat_family_invited_left;
        return new FamilyViewHolder(view, showHeader, layoutId);
    }

    @Override
    public void bindViewHolder(FamilyViewHolder holder, ChatMessage message, int position) {
        if (!ChatMessageHelper.isFamilyInviteMessage(message)) {
            return;
        }
        // The type check repeats the one above, so only a null payload can stop the bind here.
        FamilyInvitedInfoEntity familyInvitedInfoEntity = ChatMessageHelper.isFamilyInviteMessage(message) ? message.getUserExt().getFamilyInvite() : null;
        if (familyInvitedInfoEntity == null) {
            return;
        }
        ViewGroup.LayoutParams contentParams = holder.allLayout.getLayoutParams();
        // An argument of 0 is passed here, unlike the -8 dp that several other adapters use.
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(0);
        holder.allLayout.setLayoutParams(contentParams);
        holder.childLayout.setTag(position);
        holder.childLayout.setOnLongClickListener(this);

        holder.familyTitleTv.setText(familyInvitedInfoEntity.getTitle());
        holder.familyNoticeTv.setText(familyInvitedInfoEntity.getTitle_sub());
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.familyIconIv.getContext(), familyInvitedInfoEntity.getLogo(), holder.familyIconIv, RensaVioImageLoader.placeholderRes);
        // joinTv is null-checked, so a layout without the button still binds.
        if (holder.joinTv != null) {
            holder.joinTv.setText(familyInvitedInfoEntity.getButton());
        }
        // Each bind creates a new click listener that captures this row's payload; the listener
        // field is read at click time, so a null listener then makes the tap do nothing.
        holder.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("entity", familyInvitedInfoEntity);
                listener.onAction(26, map);
            }
        });
    }
}
