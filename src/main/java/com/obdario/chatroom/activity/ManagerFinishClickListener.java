/*
 * Click listener that closes ChatRoomManagerActivity by calling finish, with no other cleanup of
 * its own.
 */
package com.obdario.chatroom.activity;

import android.view.View;

class ManagerFinishClickListener implements View.OnClickListener
{
    final ChatRoomManagerActivity manager;

    ManagerFinishClickListener(ChatRoomManagerActivity chatroommanageractivity)
    {
        manager = chatroommanageractivity;
    }

    @Override
    public void onClick(View view)
    {
        manager.finish();
    }
}
