/*
 * Adapts gift chat messages into left or right gift bubbles, with createViewHolder picking the
 * layout by sender side. bindViewHolder tags the bubble with its position and message, sets the
 * background, parses the gift from the message body, loads its image and writes the name with a
 * count. A tap on the bubble reads the message back from its tag and reports it to the listener as
 * action 1.
 */
package com.obdario.chat.adapter.bubble;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StringUtils2;

import java.util.HashMap;

/**
 *
 * Gift chat message adapter.
 *
 */
public class GiftAdapter2 extends BaseMessageAdapter<GiftViewHolder> implements View.OnClickListener {

    public GiftAdapter2(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void onClick(View v) {
        // The keyed tag set in bindViewHolder carries the message. A message without an ID is not
        // reported.
        if (v.getTag(R.id.item_chat_message) instanceof ChatMessage) {
            final ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.item_chat_message);
            if (StringUtils2.isNullOrEmpty(chatMessage.getMsgID())) {
                return;
            }
            HashMap map = AppUtils.mapOfMessage("item", chatMessage);
            listener.onAction(1, map);
        }
    }

    @Override
    public GiftViewHolder createViewHolder(View itemView, boolean msgFromMe) {
        return new GiftViewHolder(itemView, msgFromMe, msgFromMe ? R.layout.item_chat_gift_right : R.layout.item_chat_gift_left);
    }

    @Override
    public void bindViewHolder(GiftViewHolder viewHolder, final ChatMessage message, int position) {
        if (message == null) {
            return;
        }

        // 绑定事件处理器
        viewHolder.contentView.setTag(position);
        // onClick reads this keyed tag, while the plain tag above holds the adapter position.
        viewHolder.contentView.setTag(R.id.item_chat_message, message);
        viewHolder.contentView.setOnLongClickListener(this);
        viewHolder.contentView.setOnClickListener(this);

        setBubbleBackground(viewHolder, viewHolder.contentView, message);

        // 设置礼物图片、名称和数量
        viewHolder.giftIv.setTag(R.id.item_chat_message, message);
        if (CommonUtils.isNotBlank(message.getBody())) {
            Gift gift = AppHelper.parseGift(message.getBody());
            if (gift != null) {
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(gift.getImage(), new ImageDownloadCallback() {
                    @Override
                    public void onLoadingComplete(String imageUri, @NonNull Object bitmap, View view) {
                        if (viewHolder.giftIv.getTag(R.id.item_chat_message) != message) {
                            return;
                        }
                        // A gift-cancelled value other than "0" or "2" shows the image in gray.
                        if (!message.getGiftCancled().equals("0") && !message.getGiftCancled().equals("2")) {
                            viewHolder.giftIv.setImageBitmap(BitmapUtil.toGrayBitmap((Bitmap) bitmap));
                        } else {
                            viewHolder.giftIv.setImageBitmap((Bitmap)bitmap);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {}
                });

                StringBuilder sb = new StringBuilder();
                String giftName = gift.getName();
                if (giftName.length() > 6) {
                    sb.append(AppUtils.appendSubstringReturn(giftName, 0, 6, new StringBuilder(), "..."));
                } else {
                    sb.append(giftName);
                }
                // A file length of 0 counts as 1, so a gift named "Rose" with length 0 reads
                // "Rosex1". Names over six characters are first shortened by
                // appendSubstringReturn.
                sb.append("x").append(message.getFileLength() == 0 ? 1 : message.getFileLength());
                viewHolder.countTv.setText(sb.toString());
            }
        }
    }
}
