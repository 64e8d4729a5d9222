/*
 * Holds the single emoji text view, found by R.id.iv_text, that AccostTextAdapter fills with the
 * accost text.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;

public class AccostTextHolder extends BaseHolder {
    public RensaVioEmojiTextView textView;

    public AccostTextHolder(View view, boolean isRight, int nRes) {
        super(view, isRight, nRes);
        textView = view.findViewById(R.id.iv_text);
    }
}
