/*
 * Opens a wait dialog that can't be cancelled and stores it in the activity's clearDialog field,
 * where it outlives this listener. Only after that does it start clearing the cache.
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    ClearCacheClickListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearDialog = new com.obdario.common.dialog.WaitDialog(this.activity);
        this.activity.clearDialog.hideMessage();
        SpannableStringBuilder style = new SpannableStringBuilder("正在清除缓存");
        // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, and the grey colour covers the whole message from 0
        // to its length.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9FA4AC")), 0, "正在清除缓存".length(), 33);
        this.activity.clearDialog.setMessageCancelable(style, false);
        this.activity.clearCache();
    }
}
