/*
 * Handles taps in the medal list. The entry named "取消勋章" sets the per-user hasSetMedalToLive flag
 * to false, drops the first list entry and runs MedalCheckTask with "2". Any other medal sets the
 * flag to true and runs the task with "1" and the medal id.
 */
package com.obdario.live.view;

import android.view.View;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.control.init.PrefsStore;
import com.obdario.messaging.task.MedalCheckTask;
import com.obdario.more.entity.MedalEntity;

class MedalItemClickListener implements BaseItemBinder.OnItemClickListener {
    final MyMedalNewDialog dialog;

    MedalItemClickListener(MyMedalNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View view, Object item) {
        if (item instanceof MedalEntity) {
            MedalEntity entity = (MedalEntity) item;
            if (entity != null) {
                if (entity.getName().equals("取消勋章")) {
                    PrefsStore.saveBoolean("hasSetMedalToLive" + dialog.savedUserId, false);
                    // Removes index 0 of medalList no matter which position was tapped; an empty
                    // list throws IndexOutOfBoundsException.
                    dialog.medalList.remove(0);
                    dialog.adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    (new MedalCheckTask(dialog)).executeTask(new String[]{"2", "", dialog.savedUserId, dialog.targetUserId});
                } else {
                    // A medal whose choose or is_own is "1" only shows a toast saying it is
                    // already lit; the flag, the dialog and the task are left untouched.
                    if (entity.getChoose().equals("1") || entity.getIs_own().equals("1")) {
                        Toast.makeText(dialog.getActivity(), "此勋章已点亮,换一个试试吧!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PrefsStore.saveBoolean("hasSetMedalToLive" + dialog.savedUserId, true);
                    dialog.dismiss();
                    (new MedalCheckTask(dialog)).executeTask(new String[]{"1", entity.getId(), dialog.savedUserId, dialog.targetUserId});
                }

            }
        }
    }
}
