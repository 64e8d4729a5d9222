/*
 * Click listener that closes MemberUserListActivity by calling finish, with no other cleanup of
 * its own.
 */
package com.obdario.chatroom.activity;

import android.view.View;

class MemberListFinishClickListener implements View.OnClickListener
{
    final MemberUserListActivity memberList;

    MemberListFinishClickListener(MemberUserListActivity memberuserlistactivity)
    {
        memberList = memberuserlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        memberList.finish();
    }
}
