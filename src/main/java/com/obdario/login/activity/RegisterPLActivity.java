/*
 * Runs a multi-step registration wizard in a ViewPager, one fragment per step, using the step list
 * held by RegisterCache. onCreate resumes at the first step not marked done and picks a layout and
 * fragment set from the register mode. It also sends the user back to the quick login screen when
 * the mode's entry step is absent. goNext and goBack move currentStep and the pager together; the
 * skip button asks the presenter to skip a step, and showContent receives the result. The
 * invitation code is kept in saved state and in preferences keyed by user id, and is posted after
 * the last step.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.CDETask;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.data.bean.RegisterStepBean;
import com.obdario.login.fragment.RegisterAvatarFragment;
import com.obdario.login.fragment.RegisterEducationFragment;
import com.obdario.login.fragment.RegisterFragment;
import com.obdario.login.fragment.RegisterGenderAgeFragment;
import com.obdario.login.fragment.RegisterGenderAgeHeightFragment;
import com.obdario.login.fragment.RegisterIncomeProfessionFragment;
import com.obdario.login.fragment.RegisterLiveCityHometownFragment;
import com.obdario.login.fragment.RegisterMaritalStatusFragment;
import com.obdario.login.fragment.RegisterNicknameAvatarFragment;
import com.obdario.login.fragment.RegisterNicknameFragment;
import com.obdario.login.fragment.registercy.RegisterCYAvatarNicknameFragment;
import com.obdario.login.fragment.registercy.RegisterCYCheckRealFragment;
import com.obdario.login.fragment.registercy.RegisterCYFinishFragment;
import com.obdario.login.fragment.registercy.RegisterCYIDCardFragment;
import com.obdario.invitation.InvitationPostTask;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.register.dialog.RegisterLeaveDialog;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.MessageView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.callback.AscTaskCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageView to receive skip results from the presenter, and AscTaskCallback so the
 * config task started in onCreate can refresh the step fragments when it finishes.
 */
public class RegisterPLActivity extends BaseActivity implements MessageView, View.OnClickListener, AscTaskCallback {

    private ImageView                    backButton;
    private TextView                     skipButton;
    private ViewPager                    viewPager;
    private RegisterPagerAdapter         pagerAdapter;
    /**
     * The same list object is handed to the pager adapter, so step indexes here and pager
     * positions match one to one.
     */
    private List<RegisterStepBean>       stepBeans;
    /**
     * Set once in onCreate from the step list size; goNext compares against it to detect the last
     * step.
     */
    private int                          stepCount;
    /**
     * Index of the visible step, moved by goNext and goBack; refreshSkipButton and the skip click
     * look steps up by it.
     */
    private int                          currentStep;
    /**
     * Stays null until setPresenter is called; the skip click does nothing while it is null.
     */
    private BaseProfileView              presenter;
    private String                       invitationCode;
    /**
     * "1" selects the avatar/nickname/ID-card fragment set and the full-height pager layout; any
     * other value selects the profile-field fragment set. It is replaced by the config value when
     * that is not blank.
     */
    private String                       registerMode = "1";
    private String                       registerSource = "";
    private String                       registerAccount = "";

    /**
     * Restores the invitation code, loads config if needed, builds the pager at the first open
     * step, then checks that the step list contains the mode's entry step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A code from saved state wins; the preference value is read only when none was saved or
        // it was empty.
        if (savedInstanceState != null) {
            invitationCode = savedInstanceState.getString("KEY_REGISTER_INVITATION");
        }
        if (TextUtils.isEmpty(invitationCode)) {
            invitationCode = PreferenceHelper.getInstance().getString(AppUtils.newStringBuilder("common_key_register_invite_code")
                .append(ApplicationBase.getUserInfo().getUserid()).toString());
        }
        setContentView(R.layout.activity_register_pl);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarColor(this, R.color.fulltransparent, false);

        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        skipButton = findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(this);
        viewPager = findViewById(R.id.vp_register);
        viewPager.addOnPageChangeListener(new RegisterPLPageChangeListener(this));

        // Config is fetched only when the popup part of it is missing; its completion reaches
        // doAfterAscTask, which refreshes fragments already built.
        if (ApplicationBase.getCdeBean() == null || ApplicationBase.getCdeBean().getConfig() == null
            || ApplicationBase.getCdeBean().getConfig().getMsg_popup_config() == null) {
            new CDETask(this).executeTask();
        }

        if (ApplicationBase.getCdeBean() != null && !CommonUtils.isBlank(ApplicationBase.getCdeBean().getRegister_mode())) {
            registerMode = ApplicationBase.getCdeBean().getRegister_mode();
        }

        // Counts leading steps whose step_value is "1" and stops counting at the first other
        // value, though every step is still added. For values "1","1","0","1" currentStep ends at
        // 2, the third page.
        List<RegisterStepBean> beans = RegisterCache.Companion.getInstance().getRegisterSteps();
        // Start at the first step that is not completed yet
        boolean    next      = false;
        stepBeans = new ArrayList<>();
        currentStep = 0;
        for (RegisterStepBean bean : beans) {
            if (!next) {
                if ("1".equals(bean.getStep_value())) {
                    currentStep++;
                } else {
                    next = true;
                }
            }
            stepBeans.add(bean);
        }

        pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), stepBeans);
        // Must precede setAdapter, because the adapter chooses fragment classes from the mode as
        // soon as the pager asks for items.
        pagerAdapter.setRegisterMode(registerMode);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentStep);
        stepCount = stepBeans.size();

        // Sets the skip button and may open the invite dialog for the starting step.
        refreshSkipButton(currentStep);

        // The instance is not stored here; only setPresenter fills the presenter field.
        new RegisterPresenter(this);

        // In mode "1" the pager starts at the parent top under the transparent status bar;
        // otherwise it sits below the back button with an 8 dp margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        if ("1".equals(registerMode)) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = R.id.iv_back;
            layoutParams.topMargin = DisplayUtils.dp2px(this, 8);
        }
        viewPager.setLayoutParams(layoutParams);

        // Without the entry step of the current mode, return to the login screen
        boolean noSteps = DisplayUtils.isEmpty(beans);
        // Any step named "nickname_set" in mode "1", or "gender_age_height" in other modes, lets
        // the activity stay; an empty list or one without that step falls through to the login
        // screen.
        if (!noSteps) {
            for (RegisterStepBean bean : beans) {
                if ("1".equals(registerMode)) {
                    if ("nickname_set".equals(bean.getStep_name())) {
                        return;
                    }
                } else {
                    if ("gender_age_height".equals(bean.getStep_name())) {
                        return;
                    }
                }
            }
        }
        startActivity(new Intent(this, LoginQuickActivity.class));
        finish();

    }

    /**
     * Shows the skip button when the config section matching the step at this position has
     * show_pass_button "1", and may show the invite dialog once. A position beyond the list
     * changes nothing.
     */
    final void refreshSkipButton(int position) {
        if (stepBeans != null && position < stepBeans.size()) {
            RegisterStepBean step    = stepBeans.get(position);
            // openCheckSoftInput is inherited; it is true only on the "nickname" step.
            openCheckSoftInput = "nickname".equals(step.getStep_name());
            boolean    skip    = false;
            if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && ApplicationBase.getCdeBean().getConfig().getRegister_process_conf() != null) {
                RegisterProcessConf conf = ApplicationBase.getCdeBean().getConfig().getRegister_process_conf();
                RegisterProcessConf.BaseData baseData = null;
                // Maps each step name to its section of the register process config; names without
                // a case leave baseData null, so the button is hidden.
                switch (step.getStep_name()) {
                    case "gender_age_height":
                        baseData = conf.getGender_age_height();
                        break;
                    case "nickname_avatar":
                        baseData = conf.getNickname_avatar();
                        break;
                    case "livecity_hometown":
                        baseData = conf.getLivecity_hometown();
                        break;
                    case "marital_status_and_emotion_goal":
                        baseData = conf.getMarital_status_and_emotion_goal();
                        break;
                    case "education_and_university_name":
                        baseData = conf.getEducation_and_university_name();
                        break;
                    case "income_profession":
                        baseData = conf.getIncome_profession();
                        break;
                    case "nickname":
                        baseData = conf.getNickname();
                        break;
                    case "avatar":
                        baseData = conf.getAvatar();
                        break;
                    case "gender_age":
                        baseData = conf.getGender_age();
                        break;
                    case "nickname_set":
                        baseData = conf.getNickname_set();
                        break;
                    case "realname_set":
                        baseData = conf.getRealname_set();
                        break;
                    case "avatar_set":
                        // Two step names read sections with other names: "avatar_set" uses
                        // check_data and "realname_result" uses finish_data.
                        baseData = conf.getCheck_data();
                        break;
                    case "realname_result":
                        baseData = conf.getFinish_data();
                        break;
                    default:
                        break;
                }
                if (baseData != null) {
                    skip = "1".equals(baseData.getShow_pass_button());
                    // The invite dialog is offered only when the section asks for it and no
                    // invitation code is set yet.
                    if (pagerAdapter != null && TextUtils.equals(baseData.getPop_invite_window(), "1")
                        && TextUtils.isEmpty(getInvitationCode())) {
                        // Uses currentStep rather than position; getItem creates and caches the
                        // fragment if it was not built yet.
                        Fragment fragment = pagerAdapter.getItem(currentStep);
                        if (fragment instanceof RegisterFragment) {
                            RegisterFragment registerFragment = (RegisterFragment) fragment;
                            // The shown flag lives on the fragment, so each step fragment shows
                            // the dialog at most once.
                            if (!registerFragment.isInviteDialogShown()) {
                                registerFragment.showInviteDialog(false, this);
                                registerFragment.setInviteDialogShown(true);
                            }
                        }
                    }
                }
            }
            // With no config loaded, skip stays false and the button is hidden.
            skipButton.setVisibility(skip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                if (stepBeans != null && currentStep < stepBeans.size()) {
                    RegisterStepBean step = stepBeans.get(currentStep);
                    if (step != null && presenter != null) {
                        // Loading is shown with 0 here and hidden with 1 in onNetResult or
                        // showContent when the skip request answers.
                        GetLoadingProgress(0);
                        ((RegisterPresenter) presenter).skipRegisterStep(step.getStep_name());
                    }
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards results to the pager's primary fragment, the one last passed to setPrimaryItem, so
     * pickers opened by a step return to that step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && pagerAdapter.primaryItem instanceof RegisterFragment) {
            ((RegisterFragment) pagerAdapter.primaryItem).handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keeps the invitation code across recreation; onCreate reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (invitationCode != null) {
            outState.putString("KEY_REGISTER_INVITATION", invitationCode);
        }
    }

    /**
     * The back key is always consumed and handled by goBack instead of closing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the first step, leaves registration; on later steps, moves the pager back, with
     * mode-specific rules.
     */
    public void goBack() {
        if (currentStep <= 0) {
            boolean    success    = false;
            // When the retain popup config has show_retain_pupop "1", the dialog is shown and the
            // activity stays open; its confirm listener decides what happens next.
            if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && ApplicationBase.getCdeBean().getConfig().getRegister_retain_pupop_conf() != null) {
                CDEBean.RegisterRetainPupopConf popupConf = ApplicationBase.getCdeBean().getConfig().getRegister_retain_pupop_conf();
                if ("1".equals(popupConf.getShow_retain_pupop())) {
                    RegisterLeaveDialog leaveDialog = new RegisterLeaveDialog(this, popupConf);
                    leaveDialog.setConfirmListener(new RegisterPLClickListener(this));
                    leaveDialog.show();
                    success = true;
                }
            }
            if (!success) {
                // Starts the login screen only when the tracker reports it is not already showing,
                // then always finishes.
                if (!ActivityTracker.getInstance().isOnLoginScreen()) {
                    startActivity(new Intent(this, LoginQuickActivity.class));
                }
                finish();
            }
        } else {
            // Mode "1" changes pages without animation.
            if ("1".equals(registerMode)) {
                String step_name = stepBeans.size() > currentStep ? stepBeans.get(currentStep).getStep_name() : "";
                // From the result step, go back to the real name step
                if ("realname_result".equals(step_name)) {
                    // Jumps to the first "realname_set" step found; if none exists, control falls
                    // to the plain one-step decrement.
                    for (int i = 0; i < stepBeans.size(); i++) {
                        if ("realname_set".equals(stepBeans.get(i).getStep_name())) {
                            currentStep = i;
                            viewPager.setCurrentItem(currentStep, false);
                            return;
                        }
                    }
                }
                currentStep--;
                viewPager.setCurrentItem(currentStep, false);
            } else {
                // Other modes step back one page with the default animation.
                currentStep--;
                viewPager.setCurrentItem(currentStep);
            }
        }
    }

    /**
     * Marks the visible step done in the cache so a later onCreate resumes after it, then advances
     * or finishes.
     */
    public void goNext() {
        if (stepBeans != null && currentStep < stepBeans.size()) {
            RegisterStepBean bean = stepBeans.get(currentStep);
            if (bean != null) {
                RegisterCache.Companion.getInstance().markStepDone(bean.getStep_name());
            }
        }
        // Last step: submit the invitation code if there is one, then open the main screen
        if (currentStep >= stepCount - 1) {
            // With a code, loading is shown and RegisterPLTaskCallback gets the post result; a
            // blank code opens the main tab at once.
            if (CommonUtils.isNotBlank(invitationCode)) {
                GetLoadingProgress(0);
                new InvitationPostTask(new RegisterPLTaskCallback(this), invitationCode).executeTask();
            } else {
                openMainTab();
            }
            return;
        }

        // Example: with stepCount 4, currentStep 0 to 2 advance here, and 3 takes the finishing
        // branch above.
        currentStep++;
        viewPager.setCurrentItem(currentStep);
    }

    /**
     * Publishes an event, opens the main tab screen and finishes, so back does not return to
     * registration.
     */
    final void openMainTab() {
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0164"));
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Called after the config task; only fragments already cached in the adapter are refreshed.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (pagerAdapter != null) {
            pagerAdapter.refreshFragments();
        }
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Stores the code in the field and asynchronously in preferences under the user-id key that
     * onCreate reads.
     */
    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        PreferenceHelper.getInstance().putStringAsync(AppUtils.newStringBuilder("common_key_register_invite_code")
            .append(ApplicationBase.getUserInfo().getUserid()).toString(), this.invitationCode);
    }

    public String getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(String registerSource) {
        this.registerSource = registerSource;
    }

    @Override
    public void setPresenter(BaseProfileView presenter) {
        this.presenter = presenter;
    }

    /**
     * Callbacks may come off the main thread, so UI work is posted with runOnUiThread; loading is
     * hidden even when there is no error.
     */
    @Override
    public void onNetResult(NetError error) {
        runOnUiThread(() -> {
            GetLoadingProgress(1);
            if (error != null) {
                handleErrorAction(error);
            }
        });
    }

    /**
     * Success of a skip request. Mode "1" marks every cached step done and leaves registration at
     * once.
     */
    @Override
    public void showContent(String data) {
        runOnUiThread(() -> {
            GetLoadingProgress(1);

            if ("1".equals(registerMode)) {
                List<RegisterStepBean> steps = RegisterCache.Companion.getInstance().getRegisterSteps();
                if (steps != null) {
                    for (RegisterStepBean step : steps) {
                        RegisterCache.Companion.getInstance().markStepDone(step.getStep_name());
                    }
                }
                openMainTab();
            } else {
                // Other modes mark the current step done and move one step forward, or finish on
                // the last step.
                goNext();
            }
        });
    }

    public String getRegisterAccount() {
        return registerAccount;
    }

    public void setRegisterAccount(String registerAccount) {
        this.registerAccount = registerAccount;
    }

    /**
     * Builds one fragment per step from the step name and mode, caching each by position and
     * tracking the primary item.
     */
    private static class RegisterPagerAdapter extends FragmentPagerAdapter {

        /**
         * Sized to the step list at construction; a slot stays null until getItem fills it.
         */
        private RegisterFragment[]     fragments;
        private List<RegisterStepBean> stepBeans;
        private String registerMode = "1";
        /**
         * The fragment FragmentPagerAdapter last marked as primary, read by onActivityResult.
         */
        private Fragment primaryItem;

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            primaryItem = (Fragment) object;
        }

        /**
         * The list must not change size later, or positions past the array end would fail in
         * getItem.
         */
        public RegisterPagerAdapter(@NonNull FragmentManager fm, List<RegisterStepBean> beans) {
            super(fm);
            stepBeans = beans;
            fragments = new RegisterFragment[beans.size()];
        }

        public void refreshFragments() {
            if (fragments != null) {
                for (RegisterFragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.refreshProcessConf();
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return stepBeans.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            RegisterFragment fragment = fragments[i];
            // Because the cached instance is discarded, each getItem call at this position returns
            // a new fragment and replaces the array slot.
            if (fragment instanceof RegisterCYCheckRealFragment) {
                // The check step is always created anew
                fragment = null;
            }
            if (fragment == null) {
                RegisterStepBean bean = stepBeans.get(i);
                // A step name without a case falls back to the mode's default fragment:
                // avatar/nickname in mode "1", gender/age/height otherwise.
                if("1".equals(registerMode)){
                    switch (bean.getStep_name()) {
                        case "nickname_set":
                            fragment = new RegisterCYAvatarNicknameFragment();
                            break;
                        case "realname_set":
                            fragment = new RegisterCYIDCardFragment();
                            break;
                        case "avatar_set":
                            fragment = new RegisterCYCheckRealFragment();
                            break;
                        case "realname_result":
                            fragment = new RegisterCYFinishFragment();
                            break;
                        default:
                            fragment = new RegisterCYAvatarNicknameFragment();
                            break;
                    }

                }else{
                    switch (bean.getStep_name()) {
                        case "nickname_avatar":
                            fragment = new RegisterNicknameAvatarFragment();
                            break;
                        case "gender_age_height":
                            fragment = new RegisterGenderAgeHeightFragment();
                            break;
                        case "livecity_hometown":
                            fragment = new RegisterLiveCityHometownFragment();
                            break;
                        case "marital_status_and_emotion_goal":
                            fragment = new RegisterMaritalStatusFragment();
                            break;
                        case "education_and_university_name":
                            fragment = new RegisterEducationFragment();
                            break;
                        case "income_profession":
                            fragment = new RegisterIncomeProfessionFragment();
                            break;
                        case "nickname":
                            fragment = new RegisterNicknameFragment();
                            break;
                        case "avatar":
                            fragment = new RegisterAvatarFragment();
                            break;
                        case "gender_age":
                            fragment = new RegisterGenderAgeFragment();
                            break;
                        default:
                            fragment = new RegisterGenderAgeHeightFragment();
                            break;
                    }

                }
                // Each fragment gets its position and the total step count as arguments; for the
                // third of five steps, KEY_POSITION is 2 and KEY_TOTAL is 5.
                Bundle bundle = AppUtils.makeIntBundle("KEY_POSITION", i);
                bundle.putInt("KEY_TOTAL", getCount());
                fragment.setArguments(bundle);
                // Caching makes later getItem calls, including those from refreshSkipButton,
                // return this same instance.
                fragments[i] = fragment;
            }
            return fragment;
        }

        /**
         * Read only when a fragment is created, so it has to be set before the pager first asks
         * for items.
         */
        public void setRegisterMode(String registerMode) {
            this.registerMode = registerMode;
        }
    }
}
