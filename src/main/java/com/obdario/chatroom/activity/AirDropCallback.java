/*
 * Relays air-drop events to ChatRoomChatActivity, wrapping each one in a Runnable passed to
 * runOnUiThread so that every view change happens on the UI thread. Added and updated events both
 * end in showAirDrop and differ only in its second argument, which is true for added and false for
 * updated. A keyword event shows airDropView when the activity's airDropList has entries and
 * dismisses it otherwise.
 */
package com.obdario.chatroom.activity;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.airdrop.listener.AirDropEventListener;
import com.obdario.chat.entity.AirDropEntity;

class AirDropCallback implements AirDropEventListener
{
    final ChatRoomChatActivity activity;

    AirDropCallback(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void onAirDropAdded(final AirDropEntity entity)
    {
        // isPlayed is read here, on the callback's own thread, and captured as a final local, so
        // the posted Runnable uses the value from the moment of the event.
        final boolean playAudio = entity.isPlayed();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                activity.showAirDrop(entity, true, playAudio);
            }
        });
    }

    @Override
    public void onAirDropCleared()
    {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                activity.airDropView.dismiss();
            }
        });
    }

    @Override
    public void onAirDropKeyword(final String searchKey)
    {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                // searchKey is never used; only the activity's current airDropList decides whether
                // the view is shown or dismissed.
                if (DisplayUtils.isNotEmpty(activity.airDropList))
                {
                    activity.airDropView.show();
                    return;
                } else
                {
                    // This reuses onAirDropCleared, which posts one more Runnable, so the dismiss
                    // runs after this Runnable has finished rather than inline.
                    onAirDropCleared();
                    return;
                }
            }
        });
    }

    @Override
    public void onAirDropUpdated(final AirDropEntity entity)
    {
        final boolean playAudio = entity.isPlayed();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                activity.showAirDrop(entity, false, playAudio);
            }
        });
    }
}
