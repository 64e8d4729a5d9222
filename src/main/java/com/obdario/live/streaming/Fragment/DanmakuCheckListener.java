/*
 * Runs when the danmaku checkbox changes. It first saves the new state per user and room. It then
 * sets the text watcher's limit and the input hint, and shows a toast if the current text already
 * exceeds the new limit. The text itself is left unchanged.
 */
package com.obdario.live.streaming.Fragment;

import android.widget.CompoundButton;

import com.google.android.gms.internal.AppHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;

class DanmakuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ContentFragment fragment;

    DanmakuCheckListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key joins the user id, the room id and a suffix; for example, user u1 in room r9
        // gives u1_r9_danmaku_check.
        PrefsStore.saveBoolean(ApplicationBase.getUserLoginInfo().getUserid() + "_" + this.fragment.roomId + "_danmaku_check", isChecked);
        // Free danmaku mode is checked first, so in that mode the checkbox state does not affect
        // the limit or the hint.
        if (this.fragment.isFreeDanmakuMode()) {
            this.fragment.textWatcher.maxLength = 40;
            this.fragment.inputEdit.setHint("和大家说点什么吧");
            if (this.fragment.textWatcher.weightedLength(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                AppHelper.showToast("最多只能输入20个字");
            }
        } else if (isChecked) {
            this.fragment.textWatcher.maxLength = 40;
            // The hint includes currentPrice as the coin cost of each message.
            this.fragment.inputEdit.setHint("直播间弹幕 " + this.fragment.currentPrice + "金币/条");
            if (this.fragment.textWatcher.weightedLength(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                AppHelper.showToast("最多只能输入20个字");
            }
        } else {
            this.fragment.textWatcher.maxLength = this.fragment.textWatcher.defaultLimit;
            this.fragment.inputEdit.setHint("和大家说点什么吧");
            if (this.fragment.textWatcher.weightedLength(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                // The number shown is half the weighted limit; for example, a defaultLimit of 40
                // shows 20, the same figure as the other two branches.
                AppHelper.showToast("最多只能输入" + (this.fragment.textWatcher.maxLength / 2) + "个字");
            }
        }
    }
}
