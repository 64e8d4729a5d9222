/*
 * Page that shows the consumption rule text and leads back to the consumption notice page. The
 * host sets consumeTips and contentFragment first. onCreateView inflates once, puts the rule text
 * in place if tips exist, and returns the same view on later calls. Taps on the left area or the
 * back icon call showConsumeFragment on the host.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;

/**
 * description：----- 消费规则---页面
 */
public class LiveConsumptionRuleFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView rulerText;
    private ContentFragment contentFragment;

    private LiveRoomInfo.ConsumeTipsBean consumeTips;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Both back targets share one branch. rel_live_menu_root is wired but has no case, so taps
     * there are taken without action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_ll:
                case R.id.left_back:
                    if (contentFragment != null) {
                        contentFragment.showConsumeFragment();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cached view is detached from any old parent before being returned again, since a
        // view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_consumption_rule, container, false);

            rulerText =  rootView.findViewById(R.id.ruler_tv);
            rootView.findViewById(R.id.left_ll).setOnClickListener(clickListener);
            rootView.findViewById(R.id.rel_live_menu_root).setOnClickListener(clickListener);
            rootView.findViewById(R.id.left_back).setOnClickListener(clickListener);
            // The rule is copied only on first inflate. Tips set after that do not reach the text
            // view.
            if (this.consumeTips != null) {
                rulerText.setText(consumeTips.getRule());
            }
        }
        return rootView;
    }


    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public void setConsumeTips(LiveRoomInfo.ConsumeTipsBean consumeTips) {
        this.consumeTips = consumeTips;
    }


    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }


    @Override
    public void onFragmentVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onStopPlay() {

    }

}
