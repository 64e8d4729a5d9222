/*
 * Dialog listener for ChatRoomManagerActivity that calls quitRoom only when the dialog reports
 * DialogPick.ok; every other pick is ignored, as are the two extra objects passed with the event.
 */
package com.obdario.chatroom.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class ManagerDialogEventListener implements CustomDialog.DialogEventListener
{
    final ChatRoomManagerActivity manager;

    ManagerDialogEventListener(ChatRoomManagerActivity chatroommanageractivity)
    {
        manager = chatroommanageractivity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogpick, CustomDialog customdialog, Object obj, Object obj1)
    {
        if (DialogEnum.DialogPick.ok.equals(dialogpick))
            manager.quitRoom();
    }
}
