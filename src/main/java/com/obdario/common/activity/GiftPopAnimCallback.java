/*
 * Reacts to item callbacks from a gift animation. Only a type 1 event whose data is a
 * ChatGiftAnimation removes that animation from the pop-up activity and closes it, and every other
 * event is ignored.
 */
package com.obdario.common.activity;

import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.control.listener.ExpressionClickListener;

class GiftPopAnimCallback implements ExpressionClickListener {
    final CommonGiftPopAnimActivity activity;

    GiftPopAnimCallback(CommonGiftPopAnimActivity commonGiftPopAnimActivity) {
        this.activity = commonGiftPopAnimActivity;
    }

    @Override
    public void onItemClick(int type, Object data) {
        if (type == 1 && data != null && (data instanceof ChatGiftAnimation)) {
            this.activity.removeGiftAnimationView((ChatGiftAnimation) data);
            this.activity.finish();
        }
    }
}
