/*
 * Rx consumer for PhotosActivity: it casts each received object to EventMsg and, when its type is
 * 1, asks the activity to show an error dialog with a fixed message.
 */
package com.obdario.more.view;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

/**
 * 事件消息接收者
 */
class EventMsgConsumer implements Consumer {
    final PhotosActivity activity;

    EventMsgConsumer(PhotosActivity PhotosActivity) {
        this.activity = PhotosActivity;
    }

    @Override
    public void accept(@NonNull Object object) throws Exception {
        if (((EventMsg) object).getType() == 1) {
            this.activity.showErrorDialog("消息已撤回");
        }
    }
}
