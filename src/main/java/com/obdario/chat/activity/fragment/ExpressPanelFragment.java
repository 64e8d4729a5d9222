/*
 * Shows the emoji panel and passes each tapped emoji, with its position and ExpressionImageInfo,
 * to the host activity. The panel reports the click to this fragment. The fragment then looks up
 * its current activity on every click instead of keeping a reference to it.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

/**
 * 表情面板 Fragment
 */
public class ExpressPanelFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener {


    /**
     * Contract the host activity implements to receive emoji taps. The fragment finds it by an
     * instanceof check, not through a setter.
     */
    public interface ExpressClickListener {
        /**
         * 表情点击事件
         *
         * @param position 位置
         * @param info     表情信息
         */
        void onExpressClick(int position, ExpressionImageInfo info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_panel, container, false);
        ExpressPanel expressPanel = view.findViewById(R.id.expressPanel);
        expressPanel.setOnExpressItemClickListener(this);

        return view;
    }

    @Override
    public void onExpressItemClick(int position, ExpressionImageInfo info) {
        FragmentActivity activity = getActivity();
        // A click that arrives while the fragment is detached (activity null), or under an
        // activity that does not implement the interface, is dropped without any effect.
        if (activity != null && activity instanceof ExpressClickListener) {
            ((ExpressClickListener) activity).onExpressClick(position, info);
        }
    }


}
