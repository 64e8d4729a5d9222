/*
 * Abstract base for one page of the registration flow. onCreate reads the page index and page
 * count from the arguments. onCreateView inflates the subclass layout, wires the title, subtitle
 * and next button, then calls initViews. onViewCreated then runs initData, initInviteEnter and
 * createPresenter in that order. Next clicks pass a fast-click guard and a forced-invite-code
 * check before reaching the subclass's onClickNext. The class also owns the single loading dialog,
 * the invite-code dialog, and error routing to LoginQuickActivity.
 */
package com.obdario.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.activity.RegisterPLActivity;
import com.obdario.login.data.bean.RegisterInviteConf;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.view.InviteEnterView;
import com.obdario.register.dialog.InputInvitationDialog;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.BaseVerifyView;
import com.obdario.invitation.InvitationCheckInTask;

public abstract class RegisterFragment extends BaseCommonFragment implements View.OnClickListener, BaseVerifyView {
    /**
     * Filled only through setPresenter; the value createPresenter returns is not stored. Detached
     * in onDestroyView, and subclasses null-check it before use.
     */
    public BaseProfileView presenter;
    private View           rootView;
    private TextView       titleView;
    private TextView       subtitleView;
    private TextView       nextButton;
    /**
     * fragment 索引
     */
    private int            position;
    /**
     * fragment 总数。
     */
    private int            total;

    /**
     * Cached lazily by getProcessConf and overwritten by refreshProcessConf.
     */
    private RegisterProcessConf processConf;


    /**
     * Only stored and returned by its accessors here.
     */
    private boolean inviteEnabled;
    /**
     * Set once the register page has popped the invite dialog for this step, so it pops once.
     */
    private boolean inviteDialogShown;

    /**
     * At most one dialog is kept; showInviteDialog returns early while it is showing, and a passed
     * code check nulls it.
     */
    private InputInvitationDialog inviteDialog;

    /**
     * 检查必填的邀请码信息
     *
     * @return 是否需要拦截
     */
    private boolean shouldBlockForInviteCode() {
        RegisterProcessConf.BaseData conf = getProcessBaseData();
        if (conf != null && getContext() instanceof RegisterPLActivity) {
            String code = ((RegisterPLActivity) getContext()).getInvitationCode();
            if ("1".equals(conf.getForce_invite_code()) && CommonUtils.isBlank(code)) {
                ToastUtils.showToast("尚未填写邀请码");
                showInviteDialog(true, getActivity());
                return true;
            }
        }
        return false;
    }

    private RegisterInviteConf getInviteConf() {
        // Returns null when any link in the global config chain is missing; showInviteDialog then
        // does nothing.
        if (ApplicationBase.getCdeBean() != null
                && ApplicationBase.getCdeBean().getConfig() != null && ApplicationBase.getCdeBean().getConfig().getInvite_code_popup_conf() != null) {
            return ApplicationBase.getCdeBean().getConfig().getInvite_code_popup_conf();
        }
        return null;
    }

    /**
     * Silently skipped when the layout has no InviteEnterView with this id. The entry is shown
     * only for show_invite_button "1", and tapping it opens the dialog without continuing to the
     * next page.
     */
    private void initInviteEnter() {
        View view = findViewById(R.id.register_invite_enter);
        if (view instanceof InviteEnterView) {
            InviteEnterView inviteEnterView = (InviteEnterView) view;
            inviteEnterView.setOnClickListener(v -> showInviteDialog(false, getActivity()));
            inviteEnterView.setConf(getInviteConf());
            RegisterProcessConf.BaseData conf = getProcessBaseData();
            if (conf != null && "1".equals(conf.getShow_invite_button())) {
                inviteEnterView.setVisibility(View.VISIBLE);
            } else {
                inviteEnterView.setVisibility(View.GONE);
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * While the activity is finishing, the dialog is left alone; with no activity it is still
     * dismissed. Exceptions are swallowed, and the field is nulled so the next showLoading creates
     * a fresh dialog.
     */
    public void dismissLoading() {
        try {
            if (getActivity() == null || !getActivity().isFinishing()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    private WaitDialog loadingDialog;

    /**
     * 获取默认的下一步按钮文字。
     *
     * @return 默认的下一步按钮文字。
     */
    protected String getNextButtonText() {
        // On the last page (position == total - 1), a non-blank configured text wins. Otherwise
        // the label starts "下一步 (" with position + 1 and "/", and total and ")" are passed to
        // appendIntString; position 1 of 4 begins "下一步 (2/".
        if (position == total - 1 && ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && CommonUtils.isNotBlank(ApplicationBase.getCdeBean().getConfig().getRegister_last_button_text())) {
            return ApplicationBase.getCdeBean().getConfig().getRegister_last_button_text();
        }
        return AppUtils.appendIntString(AppUtils.newStringBuilder("下一步 (").append(position + 1).append("/"), total, ")");
    }

    /**
     * 获取注册流程配置。
     *
     * @return 注册流程配置。
     */
    public RegisterProcessConf getProcessConf() {
        // Reads the global config only while no value is cached; a later config change is seen
        // only through refreshProcessConf.
        if (processConf == null && ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && ApplicationBase.getCdeBean().getConfig().getRegister_process_conf() != null) {
            processConf = ApplicationBase.getCdeBean().getConfig().getRegister_process_conf();
        }
        return processConf;
    }

    /**
     * 获取 root view.
     *
     * @return root view.
     */
    protected View getRootView() {
        return rootView;
    }

    /**
     * 完成当前步骤。
     */
    public void finishRegisterStep() {
        // Advancing works only inside RegisterPLActivity; any other host ignores the call.
        if (getActivity() instanceof RegisterPLActivity) {
            ((RegisterPLActivity) getActivity()).goNext();
        }
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    /**
     * 刷新流程配置。
     */
    public void refreshProcessConf() {
        // Replaces any cached value and re-evaluates the invite entry; if the config lacks a
        // process conf, the old value stays.
        if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && ApplicationBase.getCdeBean().getConfig().getRegister_process_conf() != null) {
            processConf = ApplicationBase.getCdeBean().getConfig().getRegister_process_conf();
            initInviteEnter();
        }
    }

    /**
     * 获取基础流程配置。
     *
     * @return 基础流程配置。
     */
    protected abstract RegisterProcessConf.BaseData getProcessBaseData();

    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // Dismissing first keeps a single dialog referenced, so repeated calls do not stack
        // spinners.
        dismissLoading();
        loadingDialog = new WaitDialog(getActivity());
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }


    /**
     * Same as showLoading, but neither back nor an outside touch can close the dialog.
     */
    public void showLoadingNotCancelable() {
        if (getActivity() == null) {
            return;
        }
        dismissLoading();
        loadingDialog = new WaitDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }

    protected void setButtonText(String text) {
        // Blank text is ignored, while setSubtitle and setTitle below reject only null, so an
        // empty string still clears them.
        if (nextButton != null && CommonUtils.isNotBlank(text)) {
            nextButton.setText(text);
        }
    }

    /**
     * 设置副标题
     */
    protected void setSubtitle(String subtitle) {
        if (subtitleView != null && subtitle != null) {
            subtitleView.setText(subtitle);
        }
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the next button is handled: fast repeats are dropped first, then the invite-code
        // gate may stop the click before onClickNext.
        if (id == R.id.btn_next) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (shouldBlockForInviteCode()) {
                return;
            }
            onClickNext(v);
        }
    }

    /**
     * Default does nothing; checkInviteCode also calls it after a code passes.
     */
    protected void onClickNext(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave both values at 0, which makes the label "下一步 (1/0)" and
            // never counts as the last page.
            position = getArguments().getInt("KEY_POSITION", 0);
            total = getArguments().getInt("KEY_TOTAL", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs here before onCreateView returns, so findViewById already works, but the
        // views are not yet laid out.
        rootView = inflater.inflate(getLayoutId(), container, false);
        titleView = rootView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setClickable(false);
        }
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        if (subtitleView != null) {
            subtitleView.setClickable(false);
        }
        nextButton = rootView.findViewById(R.id.btn_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initInviteEnter and createPresenter, so data setup cannot rely on
        // the presenter field yet.
        initData(savedInstanceState);
        initInviteEnter();
        createPresenter();
    }

    protected abstract void initViews();

    protected abstract BaseProfileView createPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Returns null before onCreateView has inflated the root.
     */
    protected <T extends View> T findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * The background drawable is switched along with the enabled state, so a disabled button also
     * looks grey.
     */
    protected void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
            if (enabled) {
                nextButton.setBackgroundResource(R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg);
            } else {
                nextButton.setBackgroundResource(R.drawable.common_shape_d2d5db_90);
            }
        }
    }

    protected void showKeyboard(EditText mEdtSendMsg, boolean delay) {
        if (mEdtSendMsg == null) {
            return;
        }
        // Posts AppHelper.hideKeyboard for the field, after 200 ms when delay is true or on the
        // next pass otherwise; skipped if the fragment has lost its activity.
        mEdtSendMsg.postDelayed(() -> {
            if (getActivity() != null) {
                AppHelper.hideKeyboard(getActivity(), mEdtSendMsg);
            }
        }, delay ? 200 : 0);
    }

    public void hideKeyboard(EditText mEdtSendMsg, boolean delay) {
        if (mEdtSendMsg == null) {
            return;
        }
        // Posts AppHelper.showKeyboard for the field with the same delay and activity check.
        mEdtSendMsg.postDelayed(() -> {
            if (getActivity() != null) {
                AppHelper.showKeyboard(getActivity(), mEdtSendMsg);
            }
        }, delay ? 200 : 0);
    }

    /**
     * Without a root view, the action is dropped and never runs.
     */
    protected void postToUi(Runnable action) {
        if (rootView != null) {
            rootView.post(action);
        }
    }

    public boolean isInviteDialogShown() {
        return inviteDialogShown;
    }

    public void setInviteDialogShown(boolean inviteDialogShown) {
        this.inviteDialogShown = inviteDialogShown;
    }

    public void setInviteEnabled(boolean inviteEnabled) {
        this.inviteEnabled = inviteEnabled;
    }

    @Override
    public void showError(int no, int code, String text) {
        // Hands the error text and number to LoginQuickActivity, then finishes this activity;
        // nothing happens once detached.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginQuickActivity.class);
            intent.putExtra("erronContact", text);
            intent.putExtra("KEY_ERROR_NO", no);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(BaseProfileView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Runs on the UI thread: loading is always dismissed, and only a non-null error reaches
        // handleErrorAction.
        postToUi(() -> {
            dismissLoading();
            if (netError != null) {
                handleErrorAction(netError);
            }
        });
    }

    /**
     * 显示邀请码输入弹窗。
     */
    public void showInviteDialog(boolean needIntentInvite, Activity activity) {
        // Does nothing while a dialog is showing or when no invite config exists; a null activity
        // falls back to the fragment's own, and a stored code is prefilled.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            return;
        }
        RegisterInviteConf conf = getInviteConf();
        if (conf != null) {
            if (activity == null) {
                activity = getActivity();
            }
            inviteDialog = new InputInvitationDialog(activity, conf);
            inviteDialog.setConfirmListener(new InputInvitationDialog.OnConfirmListener() {
                @Override
                public void onClick(String code) {
                    checkInviteCode(code, needIntentInvite);
                }
            });
            if (activity instanceof RegisterPLActivity) {
                String invite = ((RegisterPLActivity) activity).getInvitationCode();
                if (CommonUtils.isNotBlank(invite)) {
                    inviteDialog.setInvitation(invite);
                }
            }
            inviteDialog.show();
        }
    }

    private void checkInviteCode(String code, boolean needGoNext) {
        // On success, proceed stores the code in the host, closes and forgets the dialog, and
        // reruns onClickNext when asked. onError first passes the error to handleErrorAction, then
        // treats code 200 like success; any other error only clears the dialog's input.
        new InvitationCheckInTask(new BaseRequestTask.ResultCallback() {
            public void proceed() {
                // 缓存邀请码
                {
                    if (getContext() instanceof RegisterPLActivity) {
                        ((RegisterPLActivity) getContext()).setInvitationCode(code);
                    }
                    if (inviteDialog != null && inviteDialog.isShowing()) {
                        inviteDialog.dismiss();
                    }
                    inviteDialog = null;
                }

                // 继续进入下一页
                if (needGoNext) {
                    onClickNext(nextButton);
                }
            }

            @Override
            public void onSuccess(Object o) {
                BaseBean bean = (BaseBean) o;
                proceed();
            }

            @Override
            public void onError(NetError error) {
                handleErrorAction(error);
                if (error != null && error.getCode() == 200) {
                    proceed();
                } else {
                    if (inviteDialog != null) {
                        inviteDialog.clearInvitation();
                    }
                }
            }
        }, code, "normal_invite").startTask();
    }
}
