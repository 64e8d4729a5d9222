/*
 * Binds chat rows that carry a sent ring, taking the ring data from the message's user extension.
 * The holder shows the sender's nickname, a static image, an animated SVGA image, the name and the
 * tale. Each bind wires the resend button to forward the ring to the chat listener and the bubble
 * tap to open RingInfoActivity, and forces the outer width to the shared maximum bubble width. The
 * sender name comes from userInfo, which callers supply through setUserInfo before binding.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.RingMessageHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.ring.activity.RingInfoActivity;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class SendRingAdapter extends BaseMessageAdapter<RingMessageHolder> {

    private UserInfo userInfo;

    public SendRingAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public RingMessageHolder createViewHolder(View view, boolean mine) {
        int layoutId = mine ? R.layout.item_chat_send_ring_right : R.layout.item_chat_send_ring_left;
        RingMessageHolder holder = new RingMessageHolder(view, mine, layoutId);
        return holder;
    }

    @Override
    public void bindViewHolder(RingMessageHolder holder, ChatMessage message, int position) {
        if (!ChatMessageHelper.isSendRingMessage(message)) {
            return;
        }

        RingInfoBean ringBean = ChatMessageHelper.isSendRingMessage(message) ? message.getUserExt().getSendRing() : null;
        if (ringBean == null) {
            return;
        }
        // The position is stored as the bubble's tag on every bind that gets this far, so a
        // recycled view carries the position of the row it now shows.
        holder.childLayout.setTag(position);

        // A set userInfo with an empty nickname leaves the name text as it was; only a missing
        // userInfo clears it.
        if (userInfo != null) {
            if (CommonUtils.isNotEmpty(userInfo.getNickname()))
                holder.sendUserName.setText(userInfo.getNickname());
        }else {
            holder.sendUserName.setText("");
        }

        // The static and animated images both load from the same bean; only the static one shows
        // the loader's placeholder while loading.
        RensaVioImageLoader.getInstance().displayImage(holder.ringImage.getContext(), ringBean.getImage(), holder.ringImage, RensaVioImageLoader.placeholderRes);
        holder.ringImageSvga.setInterceptDetachedFromWindow(true);
        SvgaCacheManager.getInstance().loadGlideImage(holder.ringImageSvga.getContext(), ringBean.getImage_dynamic(), holder.ringImageSvga, null);
        if (CommonUtils.isNotEmpty(ringBean.getName()))
            holder.ringName.setText(ringBean.getName());

        if (CommonUtils.isNotEmpty(ringBean.getTale()))
            holder.ringInfo.setText(ringBean.getTale());

        holder.reSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener==null){
                    return;
                }

                // The ring bean reaches the listener under the key "entity" as action 27.
                Map params = new HashMap<>();
                params.put("entity", ringBean);
                listener.onAction(27, params);
            }
        });
        holder.childLayout.setOnClickListener(v -> {
            if(ringBean == null){
                return;
            }
            // The last argument depends on direction: "6" for a message this user sent, "7" for a
            // received one.
            RingInfoActivity.loadAndLaunch( "1",
                    ringBean.getRid(),
                    ringBean.getOid(),
                    "", "", v.getContext(), true ,ChatMessageHelper.isSentMessage(message)?"6":"7");

        });
        // The width is overwritten on each bind, so the bubble width follows BubbleWidthHelper
        // rather than the layout file.
        ViewGroup.LayoutParams layoutParams = holder.allLayout.getLayoutParams();
        layoutParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(0);
        holder.allLayout.setLayoutParams(layoutParams);
    }

}
