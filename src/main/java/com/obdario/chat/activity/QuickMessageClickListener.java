/*
 * Sends the tapped quick message as text from NewChatActivity and hides the quick message bar.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

class QuickMessageClickListener implements BaseItemBinder.OnItemClickListener<MatchQuickMessageBean>{
    final NewChatActivity activity;

    QuickMessageClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View v, MatchQuickMessageBean msg) {
        // Taps are ignored while the send button is disabled; otherwise the text is sent,
        // updateRandomDialog gets the fixed value 8, and the bar is hidden.
        if (activity.sendButton.isEnabled()) {
            activity.sendTextMessage(CommonUtils.emptyIfNull(msg.getContent()));
            activity.updateRandomDialog(8);
            activity.quickMessageLayout.setVisibility(View.GONE);
        }
    }
}
