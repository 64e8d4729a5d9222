/*
 * Holds the views of an emoji bubble: the content container, the emoji image and a separate
 * placeholder image view. They are looked up after the base constructor inflates the child layout.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class EmojiHolder extends BaseHolder {
    /*表情内容view*/
    public ConstraintLayout emojiContentView;
    /*表情内容*/
    public ImageView emojiImage;
    /*表情默认*/
    public ImageView emojiPlaceholder;
    public EmojiHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        emojiContentView = itemView.findViewById(R.id.emoji_content_view);
        emojiImage = itemView.findViewById(R.id.iv_emoji_image);
        emojiPlaceholder = itemView.findViewById(R.id.iv_emoji_image_placeholder);
    }
}
