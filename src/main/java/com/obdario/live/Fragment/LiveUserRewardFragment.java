/*
 * Shows two texts taken straight from the arguments on a red card centred in a full-size
 * FrameLayout, and broadcasts index 13 on a tap. Nothing is kept in fields; every value is read
 * while the view is built.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;

/**
 * The notice of a reward in the live room: what was rewarded (argument reward) and the amount
 * (argument money). A tap closes it (PANEL_CONTROL index 13).
 */
public class LiveUserRewardFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.parseColor("#E8443A"));
        // The padding is 20 dp truncated, not rounded. For example, at density 2.625, 52.5 px
        // becomes 52.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        TextView rewardText = new TextView(getActivity());
        rewardText.setTextColor(Color.WHITE);
        rewardText.setTextSize(16);
        TextView moneyText = new TextView(getActivity());
        moneyText.setTextColor(Color.parseColor("#F7C948"));
        moneyText.setTextSize(26);
        // Without arguments both texts stay empty, and a missing key gives null, which TextView
        // also shows as empty.
        if (getArguments() != null) {
            rewardText.setText(getArguments().getString("reward"));
            moneyText.setText(getArguments().getString("money"));
        }
        card.addView(rewardText);
        card.addView(moneyText);
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Neither the card nor its texts take clicks, so a tap on them falls through to the root
        // too. A tap anywhere in this fragment's area sends the close broadcast.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        return root;
    }
}
