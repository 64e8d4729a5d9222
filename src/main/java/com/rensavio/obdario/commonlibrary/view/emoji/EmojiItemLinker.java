/*
 * Tells the multitype adapter which of two binders an item uses: view type 0 gets index 0 and any
 * other type gets index 1, so items must be RensaVioEmojiData.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import androidx.annotation.NonNull;

import me.drakeet.multitype.Linker;

class EmojiItemLinker implements Linker {

    EmojiItemLinker(EmojiFrameLayout layout) {

    }

    @Override
    public int index(int position, @NonNull Object item) {
        RensaVioEmojiData emojiData = (RensaVioEmojiData)item;
        return emojiData.getViewType() == 0 ? 0 : 1;
    }
}
