/*
 * Settings page for consumption notices in a live room. The host must call setConsumeTips and
 * setContentFragment before the view is first created. onCreateView inflates the layout once,
 * fills the texts and builds an amount picker from the money list. Later calls reuse the same
 * view. Taps go through one shared listener: the question icon opens the rule page through
 * contentFragment, and the notice row opens the picker. The check box either sends a cancel
 * request through the presenter or opens the picker. An event with key EVENT_CODE_0126 refreshes
 * the texts and status from the current consumeTips.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.seldalia.jinzuan.R;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.pickerview.pick2.OptionsPickerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：----- 消费通知设置 ---页面
 */
@EventMarker
public class LiveConsumptionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host fragment that switches to the rule page and supplies the presenter used for the cancel
     * request.
     */
    ContentFragment contentFragment;
    private View rootView;

    /**
     * Backing data for the page. updateViews, updateStatus and the cb_check branch all read it
     * directly, so it has to be set before they run.
     */
    private LiveRoomInfo.ConsumeTipsBean consumeTips;

    private TextView noticeInfoText;
    private ImageView checkImage;
    private View lineView;
    private LinearLayout noticeInfoLayout;

    private LinearLayout noticeLayout;
    private TextView noticeButton;
    /**
     * Built only in onCreateView, and only when the money list is non-empty and an activity is
     * attached. It stays null otherwise, and showPicker then shows nothing.
     */
    private OptionsPickerView pickerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Also reached through the fragment's own onClick. rel_live_menu_root has no case here, so
     * taps on the root are taken without any action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.question_iv:
                    if (contentFragment != null) {
                        contentFragment.showConsumeRuleFragment();
                    }
                    break;
                case R.id.notice_ll:
                    showPicker();
                    break;
                case R.id.cb_check:
                    // "1" is the same value updateStatus treats as selected. Tapping in that state
                    // requests status "0" with an empty amount; any other status opens the picker
                    // so an amount can be chosen.
                    if ("1".equals(consumeTips.getStatus())) {
                        //发送取消通知请求
                        ((LivePresenter) contentFragment.getPresenter()).requestLivePayNotice("0", "");
                    } else {
                        showPicker();
                    }
                    break;

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is kept across recreation. If it is still attached to an old parent it must be
        // detached first, or adding it to the new container would fail because a view can have
        // only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_consumption, container, false);

            noticeInfoText = rootView.findViewById(R.id.notice_info_tv);
            checkImage = rootView.findViewById(R.id.cb_check);
            lineView = rootView.findViewById(R.id.view_line_tv);
            noticeInfoLayout = rootView.findViewById(R.id.notice_info_ll);
            noticeLayout = (LinearLayout) rootView.findViewById(R.id.notice_ll);
            noticeButton = (TextView) rootView.findViewById(R.id.notice_bt);

            noticeLayout.setOnClickListener(clickListener);
            checkImage.setOnClickListener(clickListener);
            rootView.findViewById(R.id.question_iv).setOnClickListener(clickListener);
            rootView.findViewById(R.id.rel_live_menu_root).setOnClickListener(clickListener);

            // Texts and picker are filled only if the tips were set before the first inflate.
            // Later data reaches the screen through updateViews on the event.
            if (this.consumeTips != null) {
                updateViews();

                final LiveRoomInfo.ConsumeTipsBean currTips = this.consumeTips;
                // Without amounts or an activity window, no picker is built. The already-filled
                // view is still returned.
                if (currTips == null || currTips.getMoney_list() == null || currTips.getMoney_list().size() == 0 || getActivity() == null) {
                    return rootView;
                }
                OptionsPickerView.Builder builder = OptionsPickerView.Builder
                        .create(getActivity(), new ConsumeMoneyPickListener(this, currTips), getActivity().getWindow());
                pickerView = new OptionsPickerView<>(builder);
                // Only the first column gets data; the second and third are left empty.
                pickerView.setTripleOptions(currTips.getMoney_list(), null, null);
            }

        }
        return rootView;
    }


    /**
     * Copies subtitle and amount text into their views when those exist, then applies the status.
     * Called on first inflate and on each refresh event.
     */
    private void updateViews() {
        if (noticeInfoText != null) {
            noticeInfoText.setText(consumeTips.getSubtitle());
        }
        if (noticeButton != null) {
            noticeButton.setText(consumeTips.getMoney_text());
        }
        updateStatus(consumeTips.getStatus());
    }


    /**
     * Looks for the list entry whose key equals the current amount. The loop does not stop at a
     * match, so the last match wins. Example: money "20" with keys "10","20","50" gives index 1.
     * If the amount is blank or has no match, index is 0. The index is handed to the picker before
     * it is shown.
     */
    private void showPicker() {
        if (this.consumeTips != null) {
            int index = 0;
            if (CommonUtils.isNotBlank((this.consumeTips.getMoney()))
                    && this.consumeTips.getMoney_list() != null) {
                for (int i = 0; i < this.consumeTips.getMoney_list().size(); i++) {
                    if (this.consumeTips.getMoney_list().get(i) != null && this.consumeTips.getMoney().equals(this.consumeTips.getMoney_list().get(i).getKey())) {
                        index = i;
                    }
                }
            }
            if (pickerView != null) {
                pickerView.setCenterTextColor(index);
                pickerView.show();
            }
        }
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public void setConsumeTips(LiveRoomInfo.ConsumeTipsBean consumeTips) {
        this.consumeTips = consumeTips;
    }

    /**
     * The status argument only decides whether the line and info rows are VISIBLE or GONE, e.g.
     * "1" shows both. The check box state is read from consumeTips instead. The views must already
     * be inflated.
     */
    public void updateStatus(String status) {
        if (CommonUtils.isNotBlank(status) && "1".equals(status)) {
            lineView.setVisibility(View.VISIBLE);
            noticeInfoLayout.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            noticeInfoLayout.setVisibility(View.GONE);
        }

        checkImage.setSelected("1".equals(consumeTips.getStatus()));


    }


    /**
     * Routes clicks into the same switch as the shared listener.
     */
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

    /**
     * Delivered on the main thread, so views can be touched directly. Events with other keys and
     * null events are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if (event != null) {
            if ("EVENT_CODE_0126".equals(event.getKey())) {
                updateViews();
            }
        }
    }


}
