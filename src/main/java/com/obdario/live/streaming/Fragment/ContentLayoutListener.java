/*
 * Reacts to soft-keyboard events for the content fragment by resizing its content view, toggling
 * its input and bottom-bar views, resetting the share state and broadcasting a keyboard action
 * app-wide. On hide, the new height is also stored, and the hosting activity gets a hook chosen by
 * its type.
 */
package com.obdario.live.streaming.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.cache.GiftFragmentCache;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import app.log.AppUtils;

class ContentLayoutListener implements KeyboardHeightProvider.KeyboardListener {
    final ContentFragment fragment;

    ContentLayoutListener(ContentFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onKeyboardShown(int height) {
        // Passes a height of 1 here; the shown keyboard height itself is not used.
        ContentFragment.setContentViewHeight(fragment, 1);
        
        // 发送键盘打开的广播
        Intent intent = new Intent(BroadcastActions.KEYBOARD_SHOWN);
        ApplicationBase.instance.sendBroadcast(intent);
        
        // The visibility changes are posted through the layout's handler with a 10 ms delay rather
        // than applied at once.
        fragment.customLayout2.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.customLayout2.setVisibility(View.VISIBLE);
                fragment.customLayout.setVisibility(View.VISIBLE);
                fragment.bottomLayout2.setVisibility(View.VISIBLE);
                fragment.bottomBar3.setVisibility(View.GONE);
                fragment.resetShareState();
            }
        }, 10);
    }

    @Override
    public void onKeyboardHidden(int height) {
        // While the gift cache reports busy, nothing happens on hide: no height, view or broadcast
        // change.
        if (GiftFragmentCache.getInstance().isBusy()) {
            return;
        }

        // Stores the reported height on the fragment before resizing with it.
        fragment.inputHeight = height;
        ContentFragment.setContentViewHeight(fragment, height);
        AppUtils.logIntWithTag("height==", height, 5, "Dana_");

        // In full-screen state the view changes and hidden broadcast are skipped, but the activity
        // hooks below still run.
        if (ContentFragment.liveOverlayState != 4) {// 不是全屏状态
            fragment.customLayout2.setVisibility(View.GONE);
            fragment.customLayout.setVisibility(View.GONE);
            fragment.bottomLayout2.setVisibility(View.GONE);
            fragment.resetShareState();

            // While the medal dialog is showing, the bottom bar is made invisible, keeping its
            // space, instead of visible.
            if (fragment.lightMedalDialog != null && !fragment.lightMedalDialog.isHidden()) {
                fragment.bottomBar3.setVisibility(View.INVISIBLE);
            } else {
                fragment.bottomBar3.setVisibility(View.VISIBLE);
            }
            
            // 发送键盘关闭的广播
            Intent intent = new Intent(BroadcastActions.KEYBOARD_HIDDEN);
            ApplicationBase.instance.sendBroadcast(intent);
        }

        // The three type checks are separate ifs, so each matching host type gets its own hook.
        if (fragment.getActivity() != null) {
            if (fragment.getActivity() instanceof PlaybackActivity) {
                ((PlaybackActivity) fragment.getActivity()).reserved();
            }
            if (fragment.getActivity() instanceof CapStreamingActivity) {
                ((CapStreamingActivity) fragment.getActivity()).onFocusUpdated();
            }
            if (fragment.getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) fragment.getActivity()).onFocusHook();
            }
        }
    }
}
