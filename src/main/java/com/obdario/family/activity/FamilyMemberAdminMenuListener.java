/*
 * Carries out the member action picked from the admin list menu against the activity's selected
 * familyMember. The menu id chooses the action: a role set request, a revoke, removal with "tick",
 * opening the profile, or muting. operationType keeps the role value that was requested. Ids with
 * no case do nothing.
 */
package com.obdario.family.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.common.util.StringUtils2;

class FamilyMemberAdminMenuListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final FamilyMemberActivity activity;
    FamilyMemberAdminMenuListener(FamilyMemberActivity activity){
        this.activity=activity;
    }
    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
        // familyMember must be set before this menu opens, because cases 1 to 5 dereference it
        // directly. "tick" leaves operationType unchanged.
        switch (bean.getMenuId()) {
            case 2:
                activity.requestMemberAction("set", activity.familyMember.getUserid(), "10");
                activity.operationType = "10";
                break;
            case 1:
                activity.requestMemberAction("revoked", activity.familyMember.getUserid(), "");
                activity.operationType = "0";
                break;
            case 4:
                activity.requestMemberAction("set", activity.familyMember.getUserid(), "5");
                // operationType records the role value requested: "10" for case 2, "5" for case 4.
                activity.operationType = "5";
                break;
            case 3:
                // Cases 1 and 3 send the same "revoked" request but leave different operationType
                // values: "0" and "".
                activity.requestMemberAction("revoked", activity.familyMember.getUserid(), "");
                activity.operationType = "";
                break;
            case 5:
                activity.requestMemberAction("tick", activity.familyMember.getUserid(), "");
                break;
            case 7:
                // Only delegates; this case reads no member data here.
                activity.openMemberProfile();
                break;
            case 8://禁言
                // Only case 8 checks familyMember for null, and it also needs a non-empty roomId;
                // otherwise it stops silently.
                if(activity.familyMember==null || StringUtils2.isNullOrEmpty(activity.roomId))
                    break;
                // When the flag equals "1", the request with "2" goes out at once. Any other
                // value, null included, opens the confirmation dialog with the member's nickname
                // first.
                if("1".equals(activity.familyMember.getIs_forbidden_words()))
                    activity.requestForbiddenWords(activity.familyMember.getUserid(), activity.roomId, "2");
                else
                    activity.showMuteConfirmDialog(activity.familyMember.getUserid(), activity.roomId, activity.familyMember.getNickname());
                break;
            // Ids 6 and 9, and any others, land here and are ignored; id 9 is handled only by the
            // non-admin menu listener.
            default:
                break;
        }
    }
}
