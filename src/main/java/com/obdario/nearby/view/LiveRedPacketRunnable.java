package com.obdario.nearby.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveRedPacket;

/**
 * Shows a red packet that reached the profile page (EVENT_CODE_0049) over the page, as the live
 * and call screens show theirs: a LiveRedPacketShowFragment with the packet as "redPacket".
 */
class LiveRedPacketRunnable implements Runnable {

    private final UserInfoDetailFragmentJZ fragment;
    private final LiveRedPacket redPacket;

    LiveRedPacketRunnable(UserInfoDetailFragmentJZ fragment, LiveRedPacket redPacket) {
        this.fragment = fragment;
        this.redPacket = redPacket;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // The page may have closed during the delay.
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        LiveRedPacketShowFragment showFragment = new LiveRedPacketShowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        showFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, showFragment, "LiveShowRedPacketFragment")
                .addToBackStack("LiveShowRedPacketFragment")
                .commitAllowingStateLoss();
    }
}
