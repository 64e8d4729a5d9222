/*
 * Shows a system red packet on a screen of its own by putting a SystemRedPacketShowFragment with
 * the packet into the content area and onto the back stack. The screen finishes when the back
 * stack becomes empty, whether through back or through the fragment's close button. A missing
 * packet closes the screen at once.
 */
package com.obdario.common.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obdario.live.entity.LiveRedPacket;

/**
 * A system red packet shown as a screen of its own: the packet of the "redPacket" extra in a
 * SystemRedPacketShowFragment. The screen closes when that page is closed.
 */
public class SystemRedPacketShowActyivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveRedPacket redPacket = (LiveRedPacket) getIntent().getSerializableExtra("redPacket");
        if (redPacket == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment and its back stack entry, so
        // it is only added on first creation.
        if (savedInstanceState == null) {
            SystemRedPacketShowFragment fragment = new SystemRedPacketShowFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("redPacket", redPacket);
            fragment.setArguments(arguments);
            // Putting it on the back stack lets back, or the fragment's own pop, remove it and
            // empty the stack.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "SystemRedPacketShowFragment")
                    .addToBackStack("SystemRedPacketShowFragment")
                    .commitAllowingStateLoss();
        }
        // Registered again on every creation, since listeners are not kept across recreation.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
    }
}
