/*
 * Watches the comment box of the details activity and keeps the send button and the length state
 * in step with it. Emoji codes in the text are converted in place. Other non-blank text shows the
 * send button and records in textLengthState how far it exceeds commentMaxLength, which the send
 * listener checks before sending.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.common.util.CommonUtils2;

/**
 * 输入监听
 */
class DetailsInputWatcher implements TextWatcher {
    /** 关联活动 */
    final Dynamic_Details_Activity activity;

    /**
     * 构造函数
     *
     */
    DetailsInputWatcher(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int replacedCount, int addedCount) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();
        if (CommonUtils.isBlank(input)) {
            activity.sendText.setVisibility(View.GONE);

        } else {
            // Replacing the text calls this watcher again with the converted text, and the cursor
            // moves to its end; the send button is not updated on this pass.
            if (RensaVioEmojiManager.getInstance().containsEmojiText(input)) {
                String text = RensaVioEmojiManager.getInstance().textToEmoji(input);
                activity.commentInput.setText(text);
                activity.commentInput.setSelection(text.length());

            } else {
                EmojiTextUtils.setEmojiTextSize(activity.commentInput, 0);

                if (CommonUtils2.isBlankString(input)) {
                    activity.sendText.setVisibility(View.GONE);

                } else {
                    if (CommonUtils.isBlank(s.toString().trim())) {
                        activity.sendText.setVisibility(View.GONE);

                    } else {
                        // The length counts the untrimmed text, spaces included. With a maximum of
                        // 140 and 150 characters, textLengthState becomes -10; at or under the
                        // maximum it is 0.
                        int length = s.length();
                        if (length > activity.commentMaxLength) {
                            activity.textLengthState = activity.commentMaxLength - length;

                        } else {
                            activity.textLengthState = 0;
                        }
                        activity.sendText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
