package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;

/**
 * Tells a visitor (a user without id in the room's list) what visitors can and cannot do: the
 * text given as introText. A tap closes the panel (PANEL_CONTROL index 3, the room closes its top
 * panel).
 */
public class LiveVisitantFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        TextView introText = new TextView(getActivity());
        introText.setBackgroundColor(Color.WHITE);
        introText.setTextColor(Color.BLACK);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        introText.setPadding(padding, padding, padding, padding);
        if (getArguments() != null) {
            introText.setText(getArguments().getString("introText"));
        }
        root.addView(introText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 3);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        return root;
    }
}
