/*
 * Watches the scroll activity's comment input and keeps the send view and startIndex in step with
 * it. Emoji codes are converted in place. Other non-blank text shows the send view and stores in
 * startIndex how far the text runs past a fixed 140-character limit.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;

class ScrollInputWatcher implements TextWatcher {
    /** 关联活动 */
    final DynamicScrollActivity activity;

    /**
     * 构造函数
     *
     */
    ScrollInputWatcher(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int replacedCount, int addedCount) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();
        if (CommonUtils.isBlank(input)) {
            activity.sendView.setVisibility(View.GONE);

        } else {
            // Setting the converted text runs this watcher again; the cursor moves to the end and
            // the send view is not changed on this pass.
            if (RensaVioEmojiManager.getInstance().containsEmojiText(input)) {
                String text = RensaVioEmojiManager.getInstance().textToEmoji(input);
                activity.inputEditText.setText(text);
                activity.inputEditText.setSelection(text.length());

            } else {
                EmojiTextUtils.setEmojiTextSize(activity.inputEditText, 0);

                if (CommonUtils.isBlank(s.toString().trim())) {
                    activity.sendView.setVisibility(View.GONE);

                } else {
                    // The untrimmed length is compared: 150 characters give startIndex -10, and
                    // 140 or fewer give 0.
                    int length = s.length();
                    if (length > 140) {
                        activity.startIndex = 140 - length;

                    } else {
                        activity.startIndex = 0;
                    }
                    activity.sendView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
