/*
 * Runs the education step of registration. The user picks an education level from a three-column
 * grid built from the process config, or from a built-in default. Unless the level is "大专以下", the
 * user also picks a university by typing in a search field, which is filtered locally against a
 * list delivered to the search callback. initData restores earlier answers from RegisterCache.
 * Next submits through RegisterPresenter, and onRefresh then advances the flow. The text listener
 * and length filter are attached in onResume and removed in onPause. Keyboard height changes
 * animate the content scroll and resize the suggestion list.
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

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.airdrop.view.MaxHeightRecyclerView;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.view.RegisterSearchLayout;
import com.obdario.login.view.adapter.RegisterOptionAdapter;
import com.obdario.login.view.adapter.RegisterSearchOptionAdapter;
import com.obdario.me.contract.CompanyView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RefreshView;
import com.obdario.login.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.List;

public class RegisterEducationFragment extends RegisterFragment implements RefreshView {
    /**
     * Scrolled by animateContentScroll; its top is also part of every max-height calculation for
     * the suggestion list.
     */
    ConstraintLayout               contentLayout;
    TextView                       educationTitle;
    TextView                       universityTitle;
    /**
     * Created only when null, so it survives view recreation; its listener is set in initViews and
     * cleared in onDestroyView.
     */
    private KeyboardHeightProvider universityHelper;
    private View                   contentTop;
    private RecyclerView           educationRecycler;
    private RegisterOptionAdapter  educationAdapter;
    private RegisterSearchLayout   searchLayout;
    private RegisterSearchOptionAdapter searchAdapter;
    /**
     * 教育选项列表
     */
    private List<RegisterOptionAdapter.OptionBean> educationOptions;
    /**
     * 选择的学历，取值为 null 代表未选择。
     */
    private String                                 selectedEducation;
    /**
     * Set by tapping a suggestion, rebuilt as a UniversityBean from the cache, or resolved by
     * exact name in onClickNext; any typed change clears it.
     */
    private EditInfoSearchListBean                 selectedUniversity;
    /**
     * One-shot flag raised by a suggestion tap so the next text change keeps selectedUniversity
     * and only empties the suggestions.
     */
    private boolean universitySelected;
    /**
     * Filled only by the callback's setPresenter; used to load the university list and detached in
     * onDestroyView.
     */
    private ProfilePresenter presenter2;
    /**
     * The list searchAdapter is bound to; it is cleared and refilled in place, never reassigned
     * after initViews, so the adapter always sees current results.
     */
    private List<EditInfoSearchListBean>           searchResults;
    /**
     * Full list that typed text is filtered against; it starts empty and is replaced wholesale
     * when onEditInfoSearchMore delivers a list.
     */
    private List<EditInfoSearchListBean>           universities= new ArrayList<>();

    /**
     * Only network errors and the search-more list are acted on; errors go to the fragment's
     * onNetResult, which dismisses loading on the UI thread.
     */
    private CompanyView presenterCallback = new CompanyView() {

        @Override
        public void onCompanyList(CompanyListBean companyListBean) {

        }

        @Override
        public void onNetResult(NetError netError) {
            RegisterEducationFragment.this.onNetResult(netError);
        }

        @Override
        public void onEditInfoSearchResult(List<EditInfoSearchListBean> infoSearchListBeans) {

        }

        @Override
        public void onEditInfoSearchMore(List<EditInfoSearchListBean> infoSearchListBeans) {
            universities = infoSearchListBeans;
        }

        @Override
        public void setPresenter(ProfilePresenter presenter) {
            presenter2 = presenter;
        }
    };
    private MaxHeightRecyclerView universityRecycler;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_education;
    }

    @Override
    protected void initViews() {
        // Tapping the background posts AppHelper.hideKeyboard for the search field through the
        // base showKeyboard.
        getRootView().setOnClickListener(v -> showKeyboard(searchLayout.getEdt_search(), false));
        contentLayout = findViewById(R.id.ll_content);
        educationTitle = findViewById(R.id.tv_education_title);
        educationTitle.setClickable(false);
        universityTitle = findViewById(R.id.tv_university_title);
        universityTitle.setClickable(false);
        contentTop = findViewById(R.id.view_content_top);
        educationRecycler = findViewById(R.id.rv_education);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        educationRecycler.setLayoutManager(layoutManager);
        // Three columns with 5dp and 10dp spacing in pixels, matching the three-span grid above.
        GridSpacingItemDecoration decoration
                = new GridSpacingItemDecoration(3, DensityUtil.dp2px(getContext(), 5.0F), DensityUtil.dp2px(getContext(), 10.0F), false, false, false);
        educationRecycler.addItemDecoration(decoration);
        searchLayout = findViewById(R.id.sl_university_search);
        searchLayout.setHint("请输入学校名称");
        if (universityHelper == null) {
            universityHelper = new KeyboardHeightProvider(getActivity());
        }
        universityHelper.setKeyboardListener(new EducationKeyboardListener(this));
        universityRecycler = findViewById(R.id.rv_university);
        LinearLayoutManager smfLayoutManager = new LinearLayoutManager(getContext());
        smfLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        universityRecycler.setLayoutManager(smfLayoutManager);
        searchResults = new ArrayList<>();
        searchAdapter = new RegisterSearchOptionAdapter(getContext(), searchResults);
        // The tap raises universitySelected before setText, so the text-changed listener clears
        // the suggestions instead of dropping the selection. Filters are emptied first so the full
        // name is not cut by the 14-character filter, which is then put back. The cursor is moved
        // to the start.
        searchAdapter.setOnItemClickListener((view, position, entity) -> {
            selectedUniversity = (EditInfoSearchListBean) entity;
            universitySelected = true;
            searchLayout.getEdt_search().setFilters(new InputFilter[]{});
            searchLayout.setText(selectedUniversity.getName());
            searchLayout.getEdt_search().setSelection(0);
            searchLayout.getEdt_search().setFilters(new InputFilter[]{new LengthInputFilter(14)});
            showKeyboard(searchLayout.getEdt_search(), false);
        });
        universityRecycler.setAdapter(searchAdapter);
        // Caps the suggestion list between the search box and the next button. Example: search
        // bottom 600, contentTop bottom 100, content top 50, and 5dp = 15px give start 535; a
        // button top of 1500 minus 60px gives 1440, so the max height is 905.
        int top = contentLayout.getTop();
        int start = searchLayout.getBottom() - contentTop.getBottom() + top - DensityUtil.dp2px(getContext(), 5.0F);
        int bottom = findViewById(R.id.btn_next).getTop() - DensityUtil.dp2px(getContext(), 20.0F);
        universityRecycler.setMaxHeight(bottom - start);
        setButtonText(getNextButtonText());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Never null when the default JSON parses, but the check still guards every use below.
        RegisterProcessConf.EducationAndUniversityName config = getProcessBaseData();
        if (config != null) {
            if (config.getTitle() != null) {
                setTitle(config.getTitle());
            }
            if (config.getSubtitle() != null) {
                setSubtitle(config.getSubtitle());
            }
            // Built only inside this branch; with no config, educationOptions and educationAdapter
            // stay null, which the restore code below checks.
            educationOptions = new ArrayList<>();
            if (config.getEducation_data() != null) {
                for (String education : config.getEducation_data()) {
                    educationOptions.add(new RegisterOptionAdapter.OptionBean(education));
                }
            }
            educationAdapter = new RegisterOptionAdapter(getContext(), educationOptions);
            educationAdapter.setOnItemClickListener((view, position, entity) -> {
                // Single selection by reference: only the tapped bean is marked, and every other
                // bean is unmarked.
                for (RegisterOptionAdapter.OptionBean item : educationOptions) {
                    item.setSelected(entity == item);
                }

                educationAdapter.notifyDataSetChanged();
                selectedEducation = entity.getText();
                showKeyboard(searchLayout.getEdt_search(), false);
                // "大专以下" hides the university title, search box and suggestions; any other level
                // shows them again.
                if ("大专以下".equals(selectedEducation)) {
                    universityTitle.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    universityRecycler.setVisibility(View.GONE);
                } else {
                    universityTitle.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    universityRecycler.setVisibility(View.VISIBLE);
                }
                setNextEnabled(CommonUtils.isNotBlank(selectedEducation));
            });
            educationRecycler.setAdapter(educationAdapter);
        }

        // A cached level is kept only if it equals one of the options; otherwise selectedEducation
        // is reset to null so Next stays disabled.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getEducation())) {
            selectedEducation = RegisterCache.Companion.getInstance().getEducation();
            boolean selectedOne = false;
            if (selectedEducation != null && educationOptions != null) {
                for (RegisterOptionAdapter.OptionBean item : educationOptions) {
                    if (selectedEducation.equals(item.getText())) {
                        item.setSelected(true);
                        selectedOne = true;
                    } else {
                        item.setSelected(false);
                    }
                }
                if (educationAdapter != null) {
                    educationAdapter.notifyDataSetChanged();
                }
                if (!selectedOne) {
                    selectedEducation = null;
                }
            }
        }
        // The cached id is applied only when non-blank. Filters are cleared so the whole cached
        // name is set; the length filter returns in onResume.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getUniversityName())) {
            selectedUniversity = new UniversityBean(RegisterCache.Companion.getInstance().getUniversityName());
            if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getUniversityId())) {
                selectedUniversity.setId(RegisterCache.Companion.getInstance().getUniversityId());
            }
            searchLayout.getEdt_search().setFilters(new InputFilter[]{});
            searchLayout.setText(selectedUniversity.getName());
        }

        // Next depends only on the education level; the university is checked only when Next is
        // pressed.
        setNextEnabled(CommonUtils.isNotBlank(selectedEducation));
        // The new presenter is not kept here. loadEduList is invoked on presenter2, the value the
        // callback's setPresenter stored, cast to UserInfoPresenter.
        new UserInfoPresenter(presenterCallback);
        ((UserInfoPresenter) presenter2).loadEduList();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached here and removed in onPause, so text changes made while paused run no search.
        searchLayout.getEdt_search().setFilters(new InputFilter[]{new LengthInputFilter(14)});
        searchLayout.setOnTextChangedListener((view, content) -> {
            // A change that follows a suggestion tap empties the suggestions once, then resets the
            // flag and keeps the selection.
            if (universitySelected) {
                searchResults.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                universitySelected = false;
                return;
            }
            // Real typing always drops the selection; blank text or a null list leaves no
            // suggestions.
            selectedUniversity = null;
            searchResults.clear();
            if (universities != null && CommonUtils.isNotBlank(content)) {
                for (EditInfoSearchListBean li : universities) {
                    // Case-sensitive substring match. Typing "大学" matches every name containing
                    // it, and each match records the typed text through setField on the shared
                    // bean.
                    if (li.getName().contains(content)) {
                        li.setField(content);
                        searchResults.add(li);
                    }
                }
            }
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.EducationAndUniversityName getProcessBaseData() {
        if (getProcessConf() == null || getProcessConf().getEducation_and_university_name() == null) {
            return AppUtils.parseJsonObject(""
                    + "{"
                    + "  \"title\":\"教育背景\","
                    + "  \"subtitle\":\"为你推荐经历相近的TA\","
                    + "  \"show_pass_button\":\"1\","
                    + "  \"education_data\":[\"大专以下\",\"大专\",\"本科\",\"硕士\",\"博士\",\"博士后\"],"
                    + "  \"university_name_max_count\":\"15\""
                    + "}", RegisterProcessConf.EducationAndUniversityName.class);
        }
        return getProcessConf().getEducation_and_university_name();
    }

    @Override
    protected void onClickNext(View view) {
        String university = "";
        String universityId = "";
        // Order of preference: a chosen bean; else an exact name match for typed text. Neither
        // applies when the education is "大专以下". With nothing typed, empty id and name are submitted.
        if (selectedUniversity != null && !"大专以下".equals(selectedEducation)) {
            universityId = selectedUniversity.getId();
            university = selectedUniversity.getName();
        } else if (!"大专以下".equals(selectedEducation) && searchLayout.getEdt_search().length() > 0) {
            String name = searchLayout.getEdt_search().getText().toString();
            if (universities != null && CommonUtils.isNotBlank(name)) {
                for (EditInfoSearchListBean l : universities) {
                    // Reaching this branch means selectedUniversity was null, so only a name
                    // exactly equal to the typed text fills it.
                    if (l.getName().equals(name)) {
                        selectedUniversity = l;
                        break;
                    }
                }
            }
            // Typed text with no exact match blocks submission with a toast.
            if (selectedUniversity == null) {
                ToastUtils.showToast("请选择毕业院校");
                return;
            }
            universityId = selectedUniversity.getId();
            university = selectedUniversity.getName();
        }
        // Shows loading and submits; the RefreshView callback onRefresh later dismisses loading
        // and moves to the next step.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitEducation(selectedEducation, universityId, university);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the keyboard listener; the base class detaches the main presenter, and
        // presenter2 is detached here.
        universityHelper.setKeyboardListener(null);
        if (presenter2 != null) {
            presenter2.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the length filter and the listener together, undoing onResume.
        searchLayout.getEdt_search().setFilters(new InputFilter[]{});
        searchLayout.setOnTextChangedListener(null);
    }

    @Override
    public void onRefresh() {
        // Runs on the UI thread through the root view; if the view is gone, the step is not
        // finished.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }

    /**
     * Animates contentLayout's scrollY from one value to another over 120 ms. When the animation
     * ends, it recomputes the suggestion list's max height for the scrolled-back or keyboard-open
     * layout.
     */
    void animateContentScroll(int from, int to, int softHeight) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.addUpdateListener(animation -> {
            Integer top = (Integer) animation.getAnimatedValue();
            contentLayout.setScrollY(top);
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Scroll back to 0 restores the same bounds that initViews computes.
                if (to == 0) {
                    int top = contentLayout.getTop();
                    int start = searchLayout.getBottom() - contentTop.getBottom() + top - DensityUtil.dp2px(getContext(), 5.0F);
                    int bottom = findViewById(R.id.btn_next).getTop() - DensityUtil.dp2px(getContext(), 20.0F);
                    universityRecycler.setMaxHeight(bottom - start);
                } else {
                    int top = contentLayout.getTop();
                    // With the keyboard open, the list ends 5dp above it. Example: root bottom
                    // 2000, keyboard 800 and 15px give 1185; search bottom 900, education bottom
                    // 500 and top 50 give 450; the max height is 735.
                    int start = searchLayout.getBottom() - educationRecycler.getBottom() + top;
                    int bottom = getRootView().getBottom() - softHeight - DensityUtil.dp2px(getContext(), 5.0F);
                    universityRecycler.setMaxHeight(bottom - start);
                }
            }
        });
        heightAnimator.setDuration(120);
        heightAnimator.start();
    }
}
