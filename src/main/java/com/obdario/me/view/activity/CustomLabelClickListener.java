/*
 * Adds the typed text as a custom tag when clicked. It stops on an empty input, and it stops with
 * a toast showing the limit when the selected tags already reach the configured maximum. After an
 * attempt it refreshes the title on success, clears the input and scrolls the list.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

class CustomLabelClickListener implements View.OnClickListener {
    final LabelActivity activity;

    CustomLabelClickListener(LabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void onClick(View view) {
        String labelText = this.activity.valueEditText.getText().toString();
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        // The >= check refuses the new tag before addCustomLabel runs, e.g. with a maximum of 5
        // and 5 already selected, a sixth is rejected.
        if (this.activity.selectedTags.size() >= this.activity.labelData.getExt_tags().getMax_select_count()) {
            ToastUtils.showToast(AppUtils.newStringBuilder("标签最多选择").append(this.activity.labelData.getExt_tags().getMax_select_count()).append("").toString());
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("customLabel", labelText);
        if (this.activity.addCustomLabel(intent, this.activity.labelData.getExt_tags())) {
            this.activity.updateTitle();
        }
        // The input is cleared even when addCustomLabel returned false.
        this.activity.valueEditText.setText("");
        // The scroll is posted to the view's queue, so it runs after this click handling returns
        // rather than inside it.
        this.activity.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                CustomLabelClickListener.this.activity.recyclerView.smoothScrollToPosition(1);
            }
        });
    }
}
