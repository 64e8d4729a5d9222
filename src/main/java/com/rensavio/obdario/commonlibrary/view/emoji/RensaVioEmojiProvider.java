/*
 * Emoji provider for the vanniktech emoji library. It supplies two categories in this order: the
 * RensaVio category, then the Apple category.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiCategory;
import com.rensavio.obdario.commonlibrary.view.emoji.category.AppleEmojiCategory;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class RensaVioEmojiProvider implements EmojiProvider {

    @Override
    @NonNull
    public EmojiCategory[] getCategories() {
        // Each call builds new category instances, and the array order sets the order the library
        // lists them in.
        return new EmojiCategory[] {
                new RensaVioEmojiCategory(),
                new AppleEmojiCategory(),
        };
    }
}
