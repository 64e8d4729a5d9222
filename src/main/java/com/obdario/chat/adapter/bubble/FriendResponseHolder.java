/*
 * Holds the one emoji-capable text view of a friend-response bubble, looked up by id for both
 * sides.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.vanniktech.emoji.EmojiTextView;

public class FriendResponseHolder extends BaseHolder {

    public EmojiTextView messageView;

    public FriendResponseHolder(View root, boolean isRight, int layoutId) {
        super(root, isRight, layoutId);

        messageView = root.findViewById(R.id.iv_text);
    }
}
