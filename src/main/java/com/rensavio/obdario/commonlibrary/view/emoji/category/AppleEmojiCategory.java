package com.rensavio.obdario.commonlibrary.view.emoji.category;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * The system (Apple style) emojis that have a named picture of their own: each entry carries its
 * text tag (name) and the picture's file name on the emoji server (resName).
 * Neither this table nor its pictures are shipped, so it starts empty; entries are
 * looked up by name and the lookups find nothing until it is filled.
 */
public final class AppleEmojiCategory implements EmojiCategory {

    public static final RensaVioEmoji[] emojis = new RensaVioEmoji[0];

    @NonNull
    @Override
    public Emoji[] getEmojis() {
        return emojis;
    }

    @Override
    public int getIcon() {
        return R.drawable.common_expression_icon_n;
    }

    @Override
    public int getCategoryName() {
        return R.string.emoji_category_apple;
    }
}
