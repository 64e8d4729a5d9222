/*
 * Carries out the action picked from the member list menu against the activity's selected
 * familyMember. It is a reduced form of the admin menu: it handles ids 1, 2, 5, 7 and 8 in the
 * same way, adds id 9 to start a chat, and ignores ids 3 and 4.
 */
package com.obdario.family.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.common.util.StringUtils2;

class FamilyMemberMenuClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final FamilyMemberActivity activity;
    FamilyMemberMenuClickListener(FamilyMemberActivity activity){
        this.activity=activity;
    }
    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
        // familyMember must be set before this menu opens, because cases 1, 2 and 5 dereference
        // it directly. "tick" leaves operationType unchanged.
        switch (bean.getMenuId()) {
            case 9:
                // Needs no selected member at this point; the activity's own method does the work.
                activity.startChatWithMember();
                break;
            case 2:
                activity.requestMemberAction("set", activity.familyMember.getUserid(), "10");
                // operationType records the role value just requested: "10" for case 2, "0" for
                // case 1.
                activity.operationType = "10";
                break;
            case 1:
                activity.requestMemberAction("revoked", activity.familyMember.getUserid(), "");
                activity.operationType = "0";
                break;
            case 5:
                activity.requestMemberAction("tick", activity.familyMember.getUserid(), "");
                break;
            case 7:
                activity.openMemberProfile();
                break;
            case 8://禁言
                // Only case 8 checks familyMember for null, and it also needs a non-empty roomId;
                // otherwise it stops silently.
                if(activity.familyMember==null || StringUtils2.isNullOrEmpty(activity.roomId))
                    break;
                // A flag of "1" sends the request with "2" directly. Any other value, null
                // included, asks for confirmation in a dialog first.
                if("1".equals(activity.familyMember.getIs_forbidden_words()))
                    activity.requestForbiddenWords(activity.familyMember.getUserid(), activity.roomId, "2");
                else
                    activity.showMuteConfirmDialog(activity.familyMember.getUserid(), activity.roomId, activity.familyMember.getNickname());
                break;
            // Ids 3 and 4, which the admin menu handles, are ignored here.
            default:
                break;
        }
    }
}
