/*
 * Switches the scroll activity between the emoji panel and the soft keyboard as the emoji check
 * box changes. Checking hides the keyboard and then, through a posted task, shows the tool panel
 * and frame with the emoji fragment and publishes an event. Unchecking hides the panel and shows
 * the keyboard.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.CompoundButton;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.android.gms.internal.AppHelper;

class EmojiToggleListener3 implements CompoundButton.OnCheckedChangeListener {
    /** 关联活动 */
    final DynamicScrollActivity activity;

    /**
     * 构造函数
     *
     */
    EmojiToggleListener3(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // keyboardToggled is set to true on every change, in both directions.
        activity.keyboardToggled = true;
        if (isCheck) {
            // Showing the panel is posted, so it runs after the AppHelper call below in the same click.
            activity.expressCheckBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.toolPanel.setVisibility(View.VISIBLE);
                    activity.toolFrame.setVisibility(View.VISIBLE);
                    activity.switchPanelFragment(EmojiFragment.class);
                    AppUtils.sendEventString("EVENT_CODE_0078", EventPublisher.getInstance());

                }
            }, 0);

            AppHelper.hideKeyboard(activity, activity.inputEditText);

        } else {
            AppUtils.checkConfigFlag(AppUtils.newStringBuilder("otherClicked=="), activity.keyboardToggled, "DynamicScrollActivity");

            activity.toolPanel.setVisibility(View.GONE);
            // Only the tool panel is hidden; the tool frame stays visible while the keyboard
            // shows.
            activity.toolFrame.setVisibility(View.VISIBLE);

            AppHelper.showKeyboard(activity, activity.inputEditText);
        }
    }
}
