/*
 * Watches the comment input of Dynamic_CommentsList and keeps its send button and over-length
 * counter in step with the text. Non-empty text makes the button clickable with the active
 * background, and empty text reverts it to the disabled look.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;

class CommentTextWatcher2 implements TextWatcher {
    final Dynamic_CommentsList list;

    CommentTextWatcher2(Dynamic_CommentsList list) {
        this.list = list;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s != null && s.length() > 0) {
            int number = s.length();
            this.list.sendButton.setClickable(true);
            this.list.sendButton.setPressed(true);
            this.list.sendButton.setBackgroundResource(R.drawable.btn_text_bg);

            // Above 140 characters the counter shows the negative overflow; e.g. 145 characters
            // set textLength to -5. At 140 or fewer, textLength is reset to 0 and the counter is
            // hidden.
            if (number > 140) {
                this.list.textLengthView.setVisibility(View.VISIBLE);
                this.list.textLength = 140 - number;
                AppUtils.setTextWithPrefix(new StringBuilder(), this.list.textLength, "", this.list.textLengthView);
            } else {
                this.list.textLength = 0;
                this.list.textLengthView.setVisibility(View.GONE);
            }

        } else {
            // Null or empty text also resets textLength and hides the counter, besides disabling
            // the button.
            this.list.textLength = 0;
            this.list.textLengthView.setVisibility(View.GONE);
            this.list.sendButton.setClickable(false);
            this.list.sendButton.setPressed(false);
            this.list.sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);

        }

    }
}
