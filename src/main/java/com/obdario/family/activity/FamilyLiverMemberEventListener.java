package com.obdario.family.activity;

import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyMember;

/**
 * 家族主播列表活动界面事件监听
 */
class FamilyLiverMemberEventListener implements ChatActionListener {

    FamilyLiverMemberEventListener(FamilyLiverListActivity activity) {
    }

    @Override
    public void onAction(int actionCode, Object data) {
        // Only action 100 is handled, and data must then be a FamilyMember or the cast throws.
        // Other codes are ignored.
        switch (actionCode) {
            case 100:
                FamilyMember member = (FamilyMember) data;
                AppLogs.logError("====member======" + member);
                break;
        }
    }

    @Override
    public void onAction(int arg0, Object arg1, Object arg2, Object arg3) { }
}
