/*
 * Holds an emoji message's image, a separate placeholder image and a text view, all looked up in
 * the row after the base class has inflated the content layout.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class EmojiViewHolder extends BaseViewHolder2 {
    public ImageView emojiImage;
    public ImageView emojiPlaceholder;

    public TextView textTopBg;

    public EmojiViewHolder(View itemRootView, boolean isRight, int childResId) {
        super(itemRootView, isRight, childResId);

        emojiImage = itemRootView.findViewById(R.id.iv_emoji_image);
        emojiPlaceholder = itemRootView.findViewById(R.id.iv_emoji_image_placeholder);
        textTopBg = itemRootView.findViewById(R.id.tv_text_top_bg);
    }
}
