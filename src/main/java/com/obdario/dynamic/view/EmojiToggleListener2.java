/*
 * Switches between the emoji panel and the soft keyboard on the details screen. Checking the box
 * hides the keyboard, then after 200 ms shows the tool panel with the emoji fragment and sends an
 * event. Unchecking hides the panel and reopens the keyboard, unless DetailsClickListener caused
 * the uncheck and set expressWasChecked first.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.CompoundButton;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.android.gms.internal.AppHelper;

class EmojiToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    final Dynamic_Details_Activity activity;
    EmojiToggleListener2(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppHelper.hideKeyboard(activity, activity.commentInput);
            activity.expressCheckBox.postDelayed(new Runnable() {
                public void run() {
                    activity.toolPanel.setVisibility(View.VISIBLE);
                    activity.showPanelFragment(EmojiFragment.class);
                    AppUtils.sendEventString("EVENT_CODE_0078", EventPublisher.getInstance());
                }
            }, 200L);
            return;
        }
        AppUtils.logSdkBool(AppUtils.newStringBuilder("otherClicked=="), activity.expressWasChecked, activity.TAG);
        activity.toolPanel.setVisibility(View.GONE);
        // expressWasChecked is a one-shot flag. It suppresses the keyboard once and is cleared
        // here, so the next uncheck by the user opens the keyboard again.
        if (!activity.expressWasChecked) {
            AppHelper.showKeyboard(activity, activity.commentInput);
        } else {
            activity.expressWasChecked = false;
        }
    }
}
