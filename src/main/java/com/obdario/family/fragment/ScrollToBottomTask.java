/*
 * Runnable that scrolls the message list to its bottom by selecting the last row, index count − 1,
 * of the inner ListView.
 */
package com.obdario.family.fragment;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
    final FamilyAtMeMessageFragment fragment;

    ScrollToBottomTask(FamilyAtMeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
       fragment.listView.getRefreshableView().setSelection(fragment.listView.getRefreshableView().getCount() - 1);
    }
}
