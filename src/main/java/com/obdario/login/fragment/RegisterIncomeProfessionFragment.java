/*
 * Runs the registration step that collects an income bracket and a profession. initData builds the
 * income grid from server config or a built-in JSON default, restores cached answers, and asks
 * UserInfoPresenter for the job list, which arrives through searchCallback into allProfessions.
 * While the fragment is resumed, each edit of the search field filters allProfessions into
 * professionList for the suggestion list. Keyboard callbacks scroll the content and resize that
 * list. Next may first show a config-driven confirmation dialog, then submits the selected income
 * and the typed profession through RegisterPresenter, and onComplete ends the step.
 */
package com.obdario.login.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.JobBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.airdrop.view.MaxHeightRecyclerView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.CompleteView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.login.view.RegisterSearchLayout;
import com.obdario.login.view.adapter.RegisterOptionAdapter;
import com.obdario.login.view.adapter.RegisterSearchOptionAdapter;
import com.obdario.me.contract.EditInfoSearchView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to RegisterPresenter in createPresenter, so the presenter can report a finished
 * submission back through onComplete.
 */
public class RegisterIncomeProfessionFragment extends RegisterFragment implements CompleteView {
    ConstraintLayout contentLayout;
    TextView incomeTitle;
    private RecyclerView incomeRecycler;
    private View contentTopView;
    /**
     * Built in initData, where each bean's selected flag drives its highlighting; after a click,
     * exactly one bean is selected.
     */
    private List<RegisterOptionAdapter.OptionBean> incomeOptions;
    private RegisterOptionAdapter incomeAdapter;
    private TextView jobTips;
    TextView professionTitle;
    private RegisterSearchLayout searchLayout;
    private MaxHeightRecyclerView professionRecycler;
    private RegisterSearchOptionAdapter professionAdapter;
    /**
     * Backing list shared with professionAdapter; it is cleared and refilled in place, never
     * reassigned after initViews, so the adapter always sees the same instance.
     */
    private List<EditInfoSearchListBean> professionList;
    /**
     * Text of the chosen income option; it is what gets submitted, and Next is enabled only while
     * it is non-blank.
     */
    private String selectedIncome;
    /**
     * Set by a suggestion click or from the cache, and cleared by any typed edit; submission reads
     * the field text rather than this bean.
     */
    private EditInfoSearchListBean selectedProfession;
    /**
     * Set just before a suggestion click writes its name into the search field. The text-change
     * callback that follows then clears the suggestions and keeps selectedProfession instead of
     * re-filtering, and resets this flag.
     */
    private boolean itemPicked;
    /**
     * Full job list from loadJobList. It starts empty, so filtering before the result arrives
     * matches nothing, and onSearchResult replaces the reference, which may be null.
     */
    private List<EditInfoSearchListBean> allProfessions = new ArrayList<>();
    private ProfilePresenter searchPresenter;
    private KeyboardHeightProvider professionHelper;
    /**
     * Receives results from the UserInfoPresenter built in initData: errors go to the fragment's
     * onNetResult, search results become allProfessions, and setPresenter captures the presenter
     * into searchPresenter.
     */
    private EditInfoSearchView searchCallback = new EditInfoSearchView() {
        @Override
        public void onNetResult(NetError error) {
            RegisterIncomeProfessionFragment.this.onNetResult(error);
        }

        @Override
        public void onSearchResult(List<EditInfoSearchListBean> data) {
            allProfessions = data;
        }

        @Override
        public void setPresenter(ProfilePresenter presenter) {
            searchPresenter = presenter;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_income_profession;
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.IncomeProfession getProcessBaseData() {
        // Prefers the server-provided step config; otherwise it parses a built-in JSON default
        // with the same shape, so initData still gets a title, subtitle and male and female income
        // lists.
        if (getProcessConf() != null && getProcessConf().getIncome_profession() != null) {
            return getProcessConf().getIncome_profession();
        }
        String incomeProfession = "{\"title\":\"工作情况\",\"subtitle\":\"为你推荐同样优秀的TA\",\"show_pass_button\":\"0\",\"male_data\":{\"income_data\":[\"5万以下\",\"5-10万\",\"10-20万\",\"20-30万\",\"30-50万\",\"50-100万\",\"100万以上\"]},\"female_data\":{\"income_data\":[\"5万以下\",\"5-10万\",\"10-20万\",\"20-30万\",\"30-50万\",\"50-100万\",\"100万以上\"]},\"profession_max_count\":\"10\",\"show_invite_button\":\"1\"}";
        RegisterProcessConf.IncomeProfession temp = AppUtils.parseJsonObject(incomeProfession, RegisterProcessConf.IncomeProfession.class);
        return temp;
    }

    @Override
    protected void onClickNext(View view) {
        String profession = searchLayout.getEdt_search().getText().toString();
        // Compares the exact field text (empty if null) against each job_config_dialog name. The
        // first match shows an ok/cancel dialog and returns, so a match never submits without
        // confirmation. With no config list or no match, submission happens at once.
        if (ApplicationBase.getCdeBean().getConfig() != null && DisplayUtils.isNotEmpty(ApplicationBase.getCdeBean().getConfig().getJob_config_dialog())){
            for (CDEBean.JobDialogData job_config_dialog : ApplicationBase.getCdeBean().getConfig().getJob_config_dialog()) {
                if (DisplayUtils.emptyIfNull(profession).equals(job_config_dialog.getName())){
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage(DisplayUtils.emptyIfNull(job_config_dialog.getContent()));
                    dialog.setCancelable(true);
                    dialog.setButtonTexts("确定", "取消", null);
                    dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object o, Object o1) {
                            // Cancelling leaves the step unsubmitted; pressing Next again repeats
                            // the check.
                            if (DialogEnum.DialogPick.ok.equals(dialogPick)){
                                getInviteConf();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
            }
        }
        getInviteConf();
    }

    /**
     * Submits the selected income and the raw field text, not selectedProfession, so a typed name
     * that matched no suggestion is still sent. Without a presenter nothing happens and no loading
     * indicator is shown.
     */
    private void getInviteConf(){
        String profession;
        profession = searchLayout.getEdt_search().getText().toString();
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitIncomeProfession(selectedIncome, profession);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the keyboard listener so its callbacks stop touching this fragment's views once
        // they are destroyed. searchPresenter stays null if setPresenter was never called.
        professionHelper.setKeyboardListener(null);
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the length filter and the text listener while paused; onResume installs fresh
        // ones, so each resume leaves exactly one listener in place.
        searchLayout.getEdt_search().setFilters(new InputFilter[0]);
        searchLayout.setOnTextChangedListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextView applies input filters to setText too, which is why code that writes a full
        // profession name clears the filters first and restores them afterwards.
        searchLayout.getEdt_search().setFilters(new InputFilter[]{new LengthInputFilter(8)});
        searchLayout.setOnTextChangedListener((charSequence, content) -> {
            // An edit caused by picking a suggestion only hides the list; the picked bean stays
            // selected.
            if (itemPicked) {
                professionList.clear();
                if (professionAdapter != null) {
                    professionAdapter.notifyDataSetChanged();
                }
                itemPicked = false;
                return;
            }
            // Any typed edit drops the previous pick and rebuilds the suggestions from scratch.
            // Each job whose name contains the text as a case-sensitive substring is added, and
            // blank text gives an empty list. Example: a character found in three job names shows
            // those three.
            selectedProfession = null;
            professionList.clear();
            if (allProfessions != null && CommonUtils.isNotBlank(content)) {
                for (EditInfoSearchListBean bean : allProfessions) {
                    if (bean.getName().contains(content)) {
                        // Stores the current query on the shared bean itself, so a bean carries
                        // the latest query it matched.
                        bean.setField(content);
                        professionList.add(bean);
                    }
                }
            }
            if (professionAdapter != null) {
                professionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onComplete() {
        // Goes through postToUi so hiding the loading indicator and finishing the step run on the
        // UI thread, whichever thread calls onComplete.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }

    @Override
    protected void initViews() {
        // Tapping anywhere on the root view passes false to showKeyboard for the search field.
        getRootView().setOnClickListener(v -> showKeyboard(searchLayout.getEdt_search(), false));
        contentLayout = (ConstraintLayout) findViewById(R.id.ll_content);
        incomeTitle = (TextView) findViewById(R.id.tv_income_title);
        incomeTitle.setClickable(false);
        jobTips = (TextView) findViewById(R.id.tv_job_tips);
        jobTips.setText(CommonUtils2.getIndustryTips());
        professionTitle = (TextView) findViewById(R.id.tv_profession_title);
        professionTitle.setClickable(false);
        contentTopView = findViewById(R.id.view_content_top);
        // 收入推荐
        incomeRecycler = (RecyclerView) findViewById(R.id.rv_income);
        // Income options are laid out three per row. The decoration uses the same span count of 3,
        // with 5dp and 10dp spacing converted to pixels.
        GridLayoutManager incomeLayoutManager = new GridLayoutManager(getContext(), 3);
        incomeRecycler.setLayoutManager(incomeLayoutManager);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(
                3, DensityUtil.dip2px(getContext(), 5),
                DensityUtil.dip2px(getContext(), 10), false, false,
                false);
        incomeRecycler.addItemDecoration(spacingItemDecoration);
        // 职业搜索推荐
        searchLayout = (RegisterSearchLayout) findViewById(R.id.sl_profession_search);
        searchLayout.setHint("请输入职业名称");
        // Created once per fragment instance and reused if the view is rebuilt; its listener is
        // set again each time and cleared in onDestroyView.
        if (professionHelper == null) {
            professionHelper = new KeyboardHeightProvider(getActivity());
        }
        // An opening keyboard scrolls content up from 0 by its height. A closing keyboard scrolls
        // from the current offset back to 0. KeyboardHeightProvider reports an opening keyboard (the
        // visible frame shrinks) as onKeyboardHidden and a closing one as onKeyboardShown.
        professionHelper.setKeyboardListener(new KeyboardHeightProvider.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int heightDiff) {
                animateContentScroll(0, heightDiff, heightDiff);
            }

            @Override
            public void onKeyboardShown(int heightDiff) {
                animateContentScroll(contentLayout.getScrollY(), 0, heightDiff);
            }
        });
        professionRecycler = (MaxHeightRecyclerView) findViewById(R.id.rv_profession);
        LinearLayoutManager professionLayoutManager = new LinearLayoutManager(getContext());
        professionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        professionRecycler.setLayoutManager(professionLayoutManager);
        professionList = new ArrayList<>();
        professionAdapter = new RegisterSearchOptionAdapter(getContext(), professionList);
        // Records the clicked bean and sets itemPicked before setText, so the resulting text
        // change counts as a pick. The name is written with filters removed so a longer name is
        // not cut, and the filter goes back on afterwards.
        professionAdapter.setOnItemClickListener((view, position, data) -> {
            selectedProfession = (EditInfoSearchListBean) data;
            itemPicked = true;
            searchLayout.getEdt_search().setFilters(new InputFilter[0]);
            searchLayout.setText(selectedProfession.getName());
            searchLayout.getEdt_search().setFilters(new InputFilter[]{new LengthInputFilter(8)});
            showKeyboard(searchLayout.getEdt_search(), false);

        });
        professionRecycler.setAdapter(professionAdapter);
        // Caps the suggestion list to the space from just below the search box to 20dp above Next.
        // Example at 3x density: content top 0, search bottom 600 and top view bottom 100 give
        // optionTop 500 and contentTop 485; Next top 1800 gives 1740, so the cap is 1255px.
        int optionTop = contentLayout.getTop() + searchLayout.getBottom()
                - contentTopView.getBottom();
        int contentTop = optionTop - DensityUtil.dip2px(getContext(), 5);
        int nextButtonTop = findViewById(R.id.btn_next).getTop() - DensityUtil.dip2px(getContext(), 20);
        professionRecycler.setMaxHeight(nextButtonTop - contentTop);
        setButtonText(getNextButtonText());
    }

    /**
     * Animates contentLayout's scrollY over 120ms, then recomputes the suggestion list's max
     * height. A target of 0 means the content is back in place; any other target means the
     * keyboard is up, so the list must end above it.
     */
    private void animateContentScroll(int from, int to, final int heightDiff) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            contentLayout.setScrollY(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Same formula as initViews, restoring the cap measured against the Next button.
                if (to == 0) {
                    int optionTop = contentLayout.getTop() + searchLayout.getBottom()
                            - contentTopView.getBottom();
                    int contentTop = optionTop - DensityUtil.dip2px(getContext(), 5);
                    int nextButtonTop = findViewById(R.id.btn_next).getTop() - DensityUtil.dip2px(getContext(), 20);
                    professionRecycler.setMaxHeight(nextButtonTop - contentTop);
                } else {
                    // With the keyboard up, the list may reach 5dp above the keyboard top. Example
                    // at 3x density: root bottom 2000 and heightDiff 800 give 1200, minus 15 gives
                    // 1185; content top 0, search bottom 600 and income grid bottom 400 give
                    // optionTop 200, so the cap is 985px.
                    int optionTop = contentLayout.getTop() + searchLayout.getBottom()
                            - incomeRecycler.getBottom();
                    int professionBottom = getRootView().getBottom() - heightDiff;
                    int contentTop = professionBottom - DensityUtil.dip2px(getContext(), 5);
                    professionRecycler.setMaxHeight(contentTop - optionTop);
                }
            }
        });
        animator.setDuration(120);
        animator.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.IncomeProfession incomeProfession = getProcessBaseData();
        if (incomeProfession != null) {
            if (incomeProfession.getTitle() != null) {
                setTitle(incomeProfession.getTitle());
            }
            if (incomeProfession.getSubtitle() != null) {
                setSubtitle(incomeProfession.getSubtitle());
            }
            // Options come from the female list when the user's gender is UserInfo.WOMAN and from
            // the male list otherwise; a missing list leaves the grid empty.
            incomeOptions = new ArrayList<>();
            RegisterOptionAdapter.OptionBean bean;
            // Text size in pixels, converted from 14dp.
            int textSize = DensityUtil.dip2px(getContext(), 14);
            if (AppUtils.isGenderOf(UserInfo.WOMAN)) {
                if (incomeProfession.getFemale_data() != null && incomeProfession.getFemale_data().getIncome_data() != null) {
                    for (String item : incomeProfession.getFemale_data().getIncome_data()) {
                        bean = new RegisterOptionAdapter.OptionBean(item);
                        bean.setTextSize(textSize);
                        incomeOptions.add(bean);
                    }
                }
            } else {
                if (incomeProfession.getMale_data() != null && incomeProfession.getMale_data().getIncome_data() != null) {
                    for (String item : incomeProfession.getMale_data().getIncome_data()) {
                        bean = new RegisterOptionAdapter.OptionBean(item);
                        bean.setTextSize(textSize);
                        incomeOptions.add(bean);
                    }
                }
            }
            incomeAdapter = new RegisterOptionAdapter(getContext(), incomeOptions, R.layout.item_register_option);
            // Selection is by identity, so exactly the clicked bean is marked; Next then follows
            // whether its text is non-blank.
            incomeAdapter.setOnItemClickListener((view, position, data) -> {
                for (RegisterOptionAdapter.OptionBean bean1 : incomeOptions) {
                    bean1.setSelected(data == bean1);
                }
                incomeAdapter.notifyDataSetChanged();
                selectedIncome = data.getText();
                setNextEnabled(CommonUtils.isNotBlank(selectedIncome));
            });
            incomeRecycler.setAdapter(incomeAdapter);
        }
        // Restores a cached income only if it equals one of the current option texts. Otherwise
        // selectedIncome is reset to null, so Next stays disabled for a value no longer offered.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getIncome())) {
            selectedIncome = RegisterCache.Companion.getInstance().getIncome();
            if (selectedIncome != null && incomeOptions != null) {
                boolean heightLight = false;
                for (RegisterOptionAdapter.OptionBean bean : incomeOptions) {
                    if (selectedIncome.equals(bean.getText())) {
                        heightLight = true;
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                if (incomeAdapter != null) {
                    incomeAdapter.notifyDataSetChanged();
                }
                if (!heightLight) {
                    selectedIncome = null;
                }
            }
        }
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getProfession())) {
            // Filters are cleared so the full cached name is written; onResume puts the length
            // filter back.
            selectedProfession = new JobBean(RegisterCache.Companion.getInstance().getProfession());
            searchLayout.getEdt_search().setFilters(new InputFilter[0]);
            searchLayout.setText(selectedProfession.getName());
        }
        // Next depends only on the income; the profession is not required to enable it.
        setNextEnabled(CommonUtils.isNotBlank(selectedIncome));
        // the presenter registers itself through setPresenter
        new UserInfoPresenter(searchCallback);
        ((UserInfoPresenter) searchPresenter).loadJobList();
    }
}
