package com.obdario.dynamic.view;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.internal.AppHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;

/**
 * The emoji toggle of the comment input: checked closes the keyboard and shows the emoji panel,
 * unchecked hides the panel and opens the keyboard again.
 */
class EmojiToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InputCommentActivity activity;

    EmojiToggleListener(InputCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppHelper.hideKeyboard(activity, activity.inputText);
            // Shown after the keyboard has started to close, so the panel takes its place.
            activity.expressCheckBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!buttonView.isChecked()) {
                        return;
                    }
                    activity.toolPanel.setVisibility(View.VISIBLE);
                    InputCommentActivity.switchFragment(activity, EmojiFragment.class);
                }
            }, 200L);
        } else {
            activity.toolPanel.setVisibility(View.GONE);
            AppHelper.showKeyboard(activity, activity.inputText);
        }
    }
}
