/*
 * Click handler for an empty-state view. Each click publishes a fixed event code with the text
 * "sum" through the shared EventPublisher instance.
 */
package com.obdario.chatroom.entity.binder;

import android.view.View;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;

class EmptyStateClickListener implements View.OnClickListener {
    EmptyStateClickListener(FamilyListForRoomListEmptyBinder familyListForRoomListEmptyBinder) {
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendEventText("EVENT_CODE_0123", "sum", EventPublisher.getInstance());
    }
}
