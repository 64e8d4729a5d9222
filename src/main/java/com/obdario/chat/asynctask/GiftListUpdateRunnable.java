/*
 * Runs on the UI thread after GiftShopListTask posts it. It sends a local GIFT_LIST_UPDATE
 * broadcast through the application instance so that registered receivers can react.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;

class GiftListUpdateRunnable implements Runnable{

    GiftListUpdateRunnable(GiftShopListTask aThis) {

    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(ApplicationBase
                .instance).sendBroadcast(new Intent(BroadcastActions.GIFT_LIST_UPDATE));
    }
}
