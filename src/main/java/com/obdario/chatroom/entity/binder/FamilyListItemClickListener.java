/*
 * Handles taps on the join button of a family list row. It marks the family as applying, redraws
 * that row with a LOADING payload, shows a loading dialog and asks the layout's presenter to join
 * the family. The presenter is cast to FamilyPresenter.
 */
package com.obdario.chatroom.entity.binder;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.presenter.FamilyPresenter;

    /**
     * 列表数据点击事件
     **/

    class FamilyListItemClickListener implements BaseItemBinder.OnItemClickListener<FamilyInfo> {

        final FamilyListFrameLayout layout;

        @Override
        public void OnItemClick(View view, final FamilyInfo familyInfo) {
            // When updateLocalEmptyState returns true, every tap is dropped before the view id is
            // checked.
            if (layout.updateLocalEmptyState()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.chat_room_into_tv) {
                if (familyInfo == null) {
                    return;
                }
                //点击加入房间
                familyInfo.setApplyState(1);
                // indexOf relies on FamilyInfo equality. A family that is not in dataList yields
                // -1, and then the row is not redrawn, although the dialog and the join request
                // still go out.
                int position = layout.dataList.indexOf(familyInfo);
                if (position >= 0 && layout.adapter != null) {
                    layout.adapter.notifyItemChanged(position, "LOADING");
                }
                layout.showLoadingDialog();
                ((FamilyPresenter) layout.presenter).joinFamily(familyInfo.getId(), "");
            }
        }

        FamilyListItemClickListener(FamilyListFrameLayout familyListFrameLayout) {
            layout = familyListFrameLayout;
        }
    }
