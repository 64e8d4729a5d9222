/*
 * Posted task that logs the input bar's height and loads the emoji and plus panel heights from
 * dimension resources.
 */
package com.obdario.chat.activity;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;

class PanelHeightInitTask implements Runnable {
    final NewChatActivity activity;

    PanelHeightInitTask(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.log("NewChatActivity", "bottomHeight:" + activity.inputBar.getHeight());
        // getDimension returns pixels as a float; the cast drops the fraction, so 250.7 becomes
        // 250.
        activity.emojiPanelHeight = (int) activity.getResources().getDimension(R.dimen.common_emoji_pannel_height);
        activity.plusPanelHeight = (int) activity.getResources().getDimension(R.dimen.plus_panel_height);
    }
}
