/*
 * Dispatches taps in LiveMenuFragment's menu by LiveMenu key. Most keys go to contentFragment
 * actions, and closemirror goes to the fragment's own toggleMirror. It handles the same keys as
 * the audience menu listener except connect, screen and consume_tips, which get no action here.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.live.streaming.entity.LiveMenu;

class MenuItemListener implements AdapterView.OnItemClickListener {
    final LiveMenuFragment fragment;

    MenuItemListener(LiveMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveMenu item = this.fragment.adapter.getItem(position);
        // A null contentFragment makes every tap do nothing, though the item is still fetched
        // first.
        if (this.fragment.contentFragment != null) {
            // Comparing with the literal first keeps a null key from throwing.
            if ("createpk".equals(item.getKey())) {
                this.fragment.contentFragment.handleBackPressed(10, true);
            } else if ("changelens".equals(item.getKey())) {
                this.fragment.contentFragment.switchCamera();
            } else if ("bigtext".equals(item.getKey())) {
                this.fragment.contentFragment.enableBigFont();
            } else if ("liverule".equals(item.getKey())) {
                this.fragment.contentFragment.openLiveGuide();
            } else if ("beauty".equals(item.getKey())) {
                this.fragment.contentFragment.openGiftLayer();
            } else if ("setmedal".equals(item.getKey())) {
                this.fragment.contentFragment.showMedalDialog();
            } else if ("closemirror".equals(item.getKey())) {
                this.fragment.toggleMirror();
            }
        }

    }

}
