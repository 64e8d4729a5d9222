/*
 * Acts on the menu item picked for the selected member in MemberUserListActivity, switching on the
 * item's menu id. Ids 1, 2 and 5 send a family operation through the presenter: "revoked", "set"
 * with "10", and "tick". Id 7 opens the member profile, 9 opens a chat and 8 handles muting; any
 * other id does nothing.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.common.util.StringUtils2;

class MemberMenuClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>
{
    final MemberUserListActivity memberList;

    MemberMenuClickListener(MemberUserListActivity memberuserlistactivity)
    {
        memberList = memberuserlistactivity;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean listdialogbean)
    {
        switch (listdialogbean.getMenuId())
        {
        default:
            return;

        // Cases 1, 2 and 5 read selectedMember without a null check, so a member must be selected
        // before this menu is used. operateType is set right after each request is issued, to "0"
        // for the revoke and "10" for the set; case 5 leaves it as it was.
        case 1:
            memberList.presenter.loadFamilyResult(memberList.familyId, "revoked", memberList.selectedMember.getUserid(), "");
            memberList.operateType = "0";
            return;

        case 2:
            memberList.presenter.loadFamilyResult(memberList.familyId, "set", memberList.selectedMember.getUserid(), "10");
            memberList.operateType = "10";
            return;

        case 5:
            memberList.presenter.loadFamilyResult(memberList.familyId, "tick", memberList.selectedMember.getUserid(), "");
            return;

        case 9:
            memberList.openChat();
            return;

        case 7:
            memberList.openMemberProfile();
            return;

        // Muting needs a selected member and a non-empty roomId; otherwise nothing happens. A
        // member whose is_forbidden_words is "1" gets requestForbiddenWords with "2" straight
        // away, and anyone else gets a confirmation dialog showing their nickname first.
        case 8:
            if (memberList.selectedMember != null && !StringUtils2.isNullOrEmpty(memberList.roomId))
            {
                if ("1".equals(memberList.selectedMember.getIs_forbidden_words()))
                {
                    memberList.requestForbiddenWords(memberList.selectedMember.getUserid(), memberList.roomId, "2");
                    return;
                } else
                {
                    memberList.showMuteConfirmDialog(memberList.selectedMember.getUserid(), memberList.roomId, memberList.selectedMember.getNickname());
                    return;
                }
            }
            break;
        }
    }
}
