/*
 * Registration step where the user picks one marital status and one emotion goal from two option
 * lists. initData builds both lists from the step config, or from built-in JSON defaults when none
 * is given, then restores earlier answers from RegisterCache. Each list is single-choice: a tap
 * marks only that bean, stores its text and re-runs getInviteConf, which enables Next only when
 * both answers are non-blank. Next shows loading and hands both texts to RegisterPresenter, and
 * onSaveFailed then dismisses loading and finishes the step.
 */
package com.obdario.login.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.SaveFailedView;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.login.view.adapter.RegisterOptionAdapter;
import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料，婚恋
 */
public class RegisterMaritalStatusFragment extends RegisterFragment implements SaveFailedView {

    /** 婚恋状态容器 */
    private RecyclerView     maritalStatusRecycler;

    /**
     * Created in initData only when the config bean is non-null, so the cache restore guards
     * against it being null.
     */
    private RegisterOptionAdapter    maritalStatusAdapter;

    /**
     * Beans built from marital_status_data in config order; both the tap handler and the cache
     * restore set their selected flags in place.
     */
    private List<RegisterOptionAdapter.OptionBean> maritalStatusOptions;

    /** 亲密目标容器 */
    private RecyclerView     emotionGoalRecycler;

    private RegisterOptionAdapter    emotionGoalAdapter;

    private List<RegisterOptionAdapter.OptionBean> emotionGoalOptions;

    /**
     * Text of the chosen marital option or null; it is what onClickNext submits.
     */
    private String           selectedMaritalStatus;

    /**
     * Same role for the emotion goal list.
     */
    private String           selectedEmotionGoal;

    @Override
    protected RegisterProcessConf.MaritalStatusAndEmotionGoal getProcessBaseData() {
        // Uses the step config from the server when present; otherwise parses a fixed default with
        // three marital options, five goals and show_pass_button set to 1.
        return getProcessConf() != null && getProcessConf().getMarital_status_and_emotion_goal() != null ?
                getProcessConf().getMarital_status_and_emotion_goal() :
                AppUtils.parseJsonObject(
                        "{\"title\":\"婚恋状态\",\"subtitle\":\"为你推荐步调相符的TA\",\"show_pass_button\":\"1\",\"marital_status_data\":[\"未婚单身\",\"离异单身\",\"丧偶单身\"],\"emotion_goal_data\":[\"接受闪婚\",\"想一年内结婚\",\"想两年内结婚\",\"认真谈场恋爱，再谨慎决定婚事\",\"没有计划，喜欢顺其自然\"]}",
                        RegisterProcessConf.MaritalStatusAndEmotionGoal.class);
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    // 获取婚恋状态和亲密目标是否已选
    private void getInviteConf() {
        // Both answers must be non-blank. It is called after every tap and once at the end of
        // initData, so restored cache values also set the button state.
        setNextEnabled(CommonUtils.isNotBlank(selectedMaritalStatus) && CommonUtils.isNotBlank(selectedEmotionGoal));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_marital_status;
    }

    @Override
    protected void initViews() {
        // 婚恋状态
        maritalStatusRecycler = (RecyclerView) findViewById(R.id.rv_marital_status);
        // Three columns, and the spacing decoration is also given 3 so its per-column offsets line
        // up with the grid; the 5dp and 10dp gaps are converted to pixels first.
        GridLayoutManager maritalStatusLayoutManager = new GridLayoutManager(getContext(), 3);
        maritalStatusRecycler.setLayoutManager(maritalStatusLayoutManager);
        maritalStatusRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(getContext(), 5.0F), DensityUtil.dpToPx(getContext(), 10.0F), false, false, false));

        // 亲密目标
        emotionGoalRecycler = (RecyclerView) findViewById(R.id.rv_emotion_goal);
        LinearLayoutManager emotionGoalLayoutManager = new LinearLayoutManager(getContext());
        emotionGoalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        emotionGoalRecycler.setLayoutManager(emotionGoalLayoutManager);
        // Goals stack one per row; the decoration gets a 10dp value converted to pixels.
        emotionGoalRecycler.addItemDecoration(CommItemDecoration.createVertical(getContext(), 0, DensityUtil.dpToPx(getContext(), 10.0F)));

        setButtonText(getNextButtonText());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null bean leaves both option lists and adapters null, so no options are shown.
        final RegisterProcessConf.MaritalStatusAndEmotionGoal bean = getProcessBaseData();
        if (bean != null) {
            if (bean.getTitle() != null) {
                setTitle(bean.getTitle());
            }
            if (bean.getSubtitle() != null) {
                setSubtitle(bean.getSubtitle());
            }

            // 婚恋状态
            maritalStatusOptions = new ArrayList<>();
            if (bean.getMarital_status_data() != null) {
                for (String option : bean.getMarital_status_data()) {
                    maritalStatusOptions.add(new RegisterOptionAdapter.OptionBean(option));
                }
            }
            maritalStatusAdapter = new RegisterOptionAdapter(getContext(), maritalStatusOptions);
            // Single choice by identity: with options A, B, C and A selected, tapping B sets A
            // false, B true and C false, then redraws the whole list and stores B's text.
            maritalStatusAdapter.setOnItemClickListener((view, position, baseItem) -> {
                for (RegisterOptionAdapter.OptionBean item : maritalStatusOptions) {
                    item.setSelected(baseItem == item);
                }
                maritalStatusAdapter.notifyDataSetChanged();
                selectedMaritalStatus = baseItem.getText();
                getInviteConf();
            });
            maritalStatusRecycler.setAdapter(maritalStatusAdapter);

            // 亲密目标
            emotionGoalOptions = new ArrayList<>();
            if (bean.getEmotion_goal_data() != null) {
                for (String option : bean.getEmotion_goal_data()) {
                    emotionGoalOptions.add(new RegisterOptionAdapter.OptionBean(option));
                }
            }
            emotionGoalAdapter = new RegisterOptionAdapter(getContext(), emotionGoalOptions);
            // Same single-choice handling for the goal list.
            emotionGoalAdapter.setOnItemClickListener((view, position, baseItem) -> {
                for (RegisterOptionAdapter.OptionBean item : emotionGoalOptions) {
                    item.setSelected(baseItem == item);
                }
                emotionGoalAdapter.notifyDataSetChanged();
                selectedEmotionGoal = baseItem.getText();
                getInviteConf();
            });
            emotionGoalRecycler.setAdapter(emotionGoalAdapter);
        }

        // A cached answer is kept only if it equals an option's text exactly; on no match every
        // flag is cleared and the selection is reset to null. If the option list is null, the
        // cached text is kept without this check.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getExtMarital())) {
            selectedMaritalStatus = RegisterCache.Companion.getInstance().getExtMarital();
            if (selectedMaritalStatus != null && maritalStatusOptions != null) {
                boolean hasSelected = false;
                for (RegisterOptionAdapter.OptionBean item : maritalStatusOptions) {
                    if (selectedMaritalStatus.equals(item.getText())) {
                        hasSelected = true;
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                if (maritalStatusAdapter != null) {
                    maritalStatusAdapter.notifyDataSetChanged();
                }
                if (!hasSelected) {
                    selectedMaritalStatus = null;
                }
            }
        }

        // Restores the cached love goal the same way.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getLoveGoal())) {
            selectedEmotionGoal = RegisterCache.Companion.getInstance().getLoveGoal();
            if (selectedEmotionGoal != null && emotionGoalOptions != null) {
                boolean hasSelected = false;
                for (RegisterOptionAdapter.OptionBean item : emotionGoalOptions) {
                    if (selectedEmotionGoal.equals(item.getText())) {
                        hasSelected = true;
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                if (emotionGoalAdapter != null) {
                    emotionGoalAdapter.notifyDataSetChanged();
                }
                if (!hasSelected) {
                    selectedEmotionGoal = null;
                }
            }
        }

        getInviteConf();
    }

    @Override
    protected void onClickNext(View v) {
        // Without a presenter the tap does nothing and no loading indicator appears.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitMaritalEmotion(selectedMaritalStatus, selectedEmotionGoal);
        }
    }

    /**
     * Called by the presenter once the marital step is saved (SaveFailedView names it so).
     */
    @Override
    public void onSaveFailed() {
        // Work is posted to the UI thread; loading is dismissed before finishRegisterStep so the
        // indicator does not outlive the step.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }
}
