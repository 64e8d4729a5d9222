/*
 * Sets grid span sizes for the emoji list from the shared layout's items: view type 0 takes seven
 * spans and every other type takes one.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import androidx.recyclerview.widget.GridLayoutManager;

class EmojiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final EmojiFrameLayout layout;

    EmojiSpanSizeLookup(EmojiFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getSpanSize(int position) {
        // The position must be valid for layout.items, and each item must be a RensaVioEmojiData
        // or the cast throws.
        RensaVioEmojiData item = (RensaVioEmojiData) layout.items.get(position);
        if (item.getViewType() == 1){
            return 1;
        }else if (item.getViewType() == 0){
            return 7;
        }else {
            return 1;
        }
    }
}
