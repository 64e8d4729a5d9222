/*
 * Passes text through the emoji manager's textToEmoji before display, so that custom emoji in the
 * string are loaded.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.vanniktech.emoji.EmojiTextView;

/**
 *
 * 需要替换文本内容的
 */
public class RensaVioEmojiTextView extends EmojiTextView {
    public RensaVioEmojiTextView(Context context) {
        super(context);
    }

    public RensaVioEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRensaVioText(String text){
        setText(RensaVioEmojiManager.getInstance().textToEmoji(text));//加载自定义表情
    }

    public void setRensaVioText(CharSequence text){
        // A null CharSequence leaves the current text as it is. Otherwise toString drops any spans
        // before the conversion.
        if(text == null){
            return;
        }
        setText(RensaVioEmojiManager.getInstance().textToEmoji(text.toString()));//加载自定义表情
    }
}
