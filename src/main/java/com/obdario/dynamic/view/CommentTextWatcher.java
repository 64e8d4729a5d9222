package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils;

/**
 * Shows the send button only while the comment has text, and keeps tipIndex: the characters
 * still allowed (negative once the text is over maxLength).
 */
class CommentTextWatcher implements TextWatcher {
    final InputCommentActivity activity;

    CommentTextWatcher(InputCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tipIndex = activity.maxLength - s.length();
        activity.sendView.setVisibility(CommonUtils.isBlank(s.toString().trim()) ? View.GONE : View.VISIBLE);
        EmojiTextUtils.setEmojiTextSize(activity.inputText, 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
