/*
 * Reports a click on one hot word tag to the adapter's item listener, passing that tag's TextView
 * and its word through emptyIfNull. The listener is read at click time, and nothing happens when
 * none is set.
 */
package com.obdario.common.view.binder;

import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;

class HotWordClickListener implements View.OnClickListener {

    final ShanmengHotWordBinder.HotWordTagAdapter adapter;
    final TextView textView;
    final String word;

    HotWordClickListener(ShanmengHotWordBinder.HotWordTagAdapter adapter, TextView textView, String word) {
        this.adapter = adapter;
        this.textView = textView;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.OnItemClick(textView, CommonUtils.emptyIfNull(word));
        }
    }
}
