package com.obdario.common.activity;

import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.control.listener.ExpressionClickListener;

class GiftPopAnimCallback implements ExpressionClickListener {
    final CommonGiftPopAnimActivity activity;

    GiftPopAnimCallback(CommonGiftPopAnimActivity commonGiftPopAnimActivity) {
        this.activity = commonGiftPopAnimActivity;
    }

    @Override
    public void onItemClick(int i, Object obj) {
        if (i == 1 && obj != null && (obj instanceof ChatGiftAnimation)) {
            this.activity.removeGiftAnimationView((ChatGiftAnimation) obj);
            this.activity.finish();
        }
    }
}
