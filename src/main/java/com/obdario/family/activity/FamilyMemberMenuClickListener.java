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
        // selectedMember must be set before this menu opens, because cases 1, 2 and 5 dereference
        // it directly. "tick" leaves pendingAction unchanged.
        switch (bean.getMenuId()) {
            case 9:
                activity.startChatWithMember();
                break;
            case 2:
                activity.operateMember("set", activity.selectedMember.getUserid(), "10");
                // pendingAction records the role value just requested: "10" for case 2, "0" for
                // case 1.
                activity.pendingAction = "10";
                break;
            case 1:
                activity.operateMember("revoked", activity.selectedMember.getUserid(), "");
                activity.pendingAction = "0";
                break;
            case 5:
                activity.operateMember("tick", activity.selectedMember.getUserid(), "");
                break;
            case 7:
                activity.removeMember();
                break;
            case 8://禁言
                // With no member or room id, the item does nothing.
                if(activity.selectedMember==null || StringUtils2.isNullOrEmpty(activity.roomId))
                    break;
                // A member already marked "1" is sent "2" at once. Otherwise a confirm dialog
                // comes first.
                if("1".equals(activity.selectedMember.getIs_forbidden_words()))
                    activity.requestForbiddenWords(activity.selectedMember.getUserid(), activity.roomId, "2");
                else
                    activity.showMuteConfirmDialog(activity.selectedMember.getUserid(), activity.roomId, activity.selectedMember.getNickname());
                break;
            default:
                break;
        }
    }
}
