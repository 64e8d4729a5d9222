/*
 * Routes taps on the audience live menu to actions. It looks up the tapped LiveMenu in the
 * fragment's adapter and dispatches on its key string to a method of the fragment's
 * contentFragment, or to the fragment's own toggleMirror. Nothing happens when contentFragment is
 * null or when the key matches no branch.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.live.streaming.entity.LiveMenu;

class AudienceMenuItemListener implements AdapterView.OnItemClickListener {
    final LiveMenuAudienceFragment fragment;

    AudienceMenuItemListener(LiveMenuAudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem runs before the null check on contentFragment, so the adapter must hold an item
        // at this position even when no action follows.
        LiveMenu item = this.fragment.adapter.getItem(position);
        if (this.fragment.contentFragment != null) {
            // Each key is compared with the literal first, so a null key falls through every
            // branch without throwing.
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
            } else if ("connect".equals(item.getKey())) {
                // connect opens the mic applications, screen the recording bar.
                this.fragment.contentFragment.showUserApplyMic(0);
            } else if ("screen".equals(item.getKey())) {
                this.fragment.contentFragment.showRecordView(true);
            } else if ("consume_tips".equals(item.getKey())) {
                this.fragment.contentFragment.showConsumeFragment();
            }
        }

    }

}
