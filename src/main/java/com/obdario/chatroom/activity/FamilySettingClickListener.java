/*
 * Handles clicks on family-setting rows in ChatRoomManagerActivity, routing each click by the id
 * of the view that was clicked. A click on the row root hands the bean to the activity's
 * onItemClick. A click on the checkbox may push the checkbox state as the room's do-not-disturb
 * setting and broadcast the change. Clicks on any other view are ignored.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.util.StringUtils2;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.chatroom.state.ChatRoomManager;

class FamilySettingClickListener implements BaseItemBinder.OnItemClickListener<FamilySettingBinder.FamilySetBean>
{
    final ChatRoomManagerActivity manager;

    FamilySettingClickListener(ChatRoomManagerActivity chatroommanageractivity)
    {
        manager = chatroommanageractivity;
    }

    @Override
    public void OnItemClick(View view, FamilySettingBinder.FamilySetBean familysetbean)
    {
        int id = view.getId();
        if (id != R.id.checkBox)
        {
            if (id == R.id.rel_root)
                manager.onItemClick(familysetbean);
        } else
        {
            String name = StringUtils2.emptyToDefault(familysetbean.getName());
            if ((name.hashCode() == 881982275 && name.equals("") ? 0 : -1) == 0 && manager.resRoomBean != null
                    && CommonUtils.isNotBlank(manager.resRoomBean.getChatRoomId()))
            {
                // This is reached only with a non-null resRoomBean holding a non-blank chat room
                // id. The bean's checked state becomes the not-disturb value for that room, and
                // ACTION_NOT_DISTURB_CHANGED is broadcast so that receivers of that action can
                // update; the clicked view is then enabled.
                ChatRoomManager.getInstance().setNotDisturb(familysetbean.isChecked(), manager.resRoomBean.getChatRoomId());
                manager.sendBroadcast(new Intent(BroadcastActions.ACTION_NOT_DISTURB_CHANGED));
                view.setEnabled(true);
            }
        }
    }
}
