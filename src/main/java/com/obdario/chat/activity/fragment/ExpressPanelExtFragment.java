/*
 * Inflates the emoji panel layout and registers this fragment as the click listener of the
 * ExpressPanel inside it.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

/**
 * 表情面板 Fragment
 */
public class ExpressPanelExtFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_panel, container, false);
        // Each inflation creates a new ExpressPanel, so the listener has to be set again every
        // time the view is rebuilt. Without it, the new panel reports clicks to no one.
        ExpressPanel expressPanel = view.findViewById(R.id.expressPanel);
        expressPanel.setOnExpressItemClickListener(this);
        return view;
    }

    @Override
    public void onExpressItemClick(int position, ExpressionImageInfo info) {
    }


}
