/*
 * Nickname step of the register flow: it takes its texts and the length limit from the
 * nickname_set config, or from a built-in JSON default when the config lacks it, and prefills the
 * field from RegisterCache. Next is enabled only while the field holds text, kept in step by
 * afterTextChanged. goNext sends the nickname through RegisterPresenter.submitNickname under a
 * loading state, and onUploadFinished ends the step on the UI thread. A tap on the avatar shows
 * the configured tip dialog when there is one, otherwise it runs the next-step listener at once.
 */
package com.obdario.login.fragment.registercy;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.fragment.RegisterFragment;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.UploadFinishView;
import com.obdario.login.register.cache.RegisterCache;
import com.weihua.tools.StringUtil;

import app.log.AppUtils;

/**
 * Nickname step of the real-name register flow ("nickname_set"). The avatar is taken by the face
 * check of a later step, so a tap on the avatar only moves on (after the configured tip dialog, if
 * any); the nickname is submitted by goNext.
 */
public class RegisterCYAvatarNicknameFragment extends RegisterFragment implements UploadFinishView, TextWatcher {

    /** 昵称输入框 */
    EditText items;
    private TextView avatarTitleView;
    private TextView nicknameLabelView;
    /**
     * Holds 10 until initData reads nickname_max_count.
     */
    private int maxNicknameLength = 10;

    @Override
    protected RegisterProcessConf.NicknameSet getProcessBaseData() {
        // Falls back to the embedded defaults when the process config or its nickname_set is
        // missing, and the fallback JSON is parsed again on every call.
        return getProcessConf() != null && getProcessConf().getNickname_set() != null ? getProcessConf().getNickname_set()
                : AppUtils.parseJsonObject(
                "{\"title\":\"取个昵称吧\",\"subtitle\":\"个性\\/好听的昵称更容易让人记住哦～\",\"show_pass_button\":\"0\",\"nickname_max_count\":\"10\"}",
                RegisterProcessConf.NicknameSet.class);
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_register_avatar_nickname;
    }

    @Override
    protected void initViews() {
        items = findViewById(R.id.edt_nickname);
        items.addTextChangedListener(this);
        avatarTitleView = findViewById(R.id.tv_avatar_title);
        nicknameLabelView = findViewById(R.id.tv_nickname_label);
        findViewById(R.id.iv_avatar).setOnClickListener(v -> onAvatarClick());
        // A tap outside the field takes the focus and hides the keyboard.
        getRootView().setOnClickListener(new NicknameFocusListener(this));
        setButtonText(getNextButtonText());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.NicknameSet bean = getProcessBaseData();
        if (bean != null) {
            if (bean.getTitle() != null) {
                setTitle(bean.getTitle());
            }
            if (bean.getSubtitle() != null) {
                setSubtitle(bean.getSubtitle());
            }
            if (bean.getAvatar_title() != null) {
                avatarTitleView.setText(bean.getAvatar_title());
            }
            if (bean.getNickname_label() != null) {
                nicknameLabelView.setText(bean.getNickname_label());
            }
            if (bean.getNickname_placehold() != null) {
                items.setHint(bean.getNickname_placehold());
            }
            // A count of 0 falls back to 10 so the filter never allows zero characters.
            maxNicknameLength = StringUtil.cInt(bean.getNickname_max_count());
            if (maxNicknameLength == 0) {
                maxNicknameLength = 10;
            }
        }
        // The filter is installed even when bean is null, then with the default of 10, trimming on
        // and regex checks off.
        LengthInputFilter lengthInputFilter = new LengthInputFilter(maxNicknameLength);
        lengthInputFilter.setRegexEnabled(false);
        lengthInputFilter.setTrimEnabled(true);
        // setFilters replaces any filters the layout gave the field, so this length filter is the
        // only one left.
        items.setFilters(new InputFilter[]{lengthInputFilter});

        // A name saved earlier in the register flow is restored, with the cursor placed at its
        // end.
        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getName())) {
            items.setText(RegisterCache.Companion.getInstance().getName());
            items.setSelection(items.getText().length());
        }
        // Needed when no cached name was set, since no text change has fired to update the button
        // yet.
        setNextEnabled(items.length() > 0);
    }

    /** The configured avatar tip first (its button moves on), otherwise straight to the next step. */
    private void onAvatarClick() {
        RegisterProcessConf.NicknameSet bean = getProcessBaseData();
        JinzuanCommonDialogButton tip = bean == null ? null : bean.getAvatar_click_dialog();
        // Without an activity or a configured tip the step moves on directly, passing the nickname
        // field as the clicked view.
        if (tip != null && getActivity() != null) {
            new CenterCommonDialog(getActivity())
                    .setTitleText(CommonUtils.emptyIfNull(tip.getTitle()))
                    .setContent(CommonUtils.emptyIfNull(tip.getText()))
                    .setOkButton("确定", new AvatarNicknameConfirmListener(this))
                    .setCancelButton("取消", null)
                    .show();
        } else {
            new AvatarNicknameNextListener(this).onClick(items);
        }
    }

    @Override
    protected void onClickNext(View v) {
        super.onClickNext(v);
        goNext();
    }

    /** Submits the nickname; the step ends when the presenter reports it saved. */
    void goNext() {
        // An empty field shows a toast and reopens the keyboard instead of submitting.
        if (items.length() <= 0) {
            ToastUtils.showToast("请输入昵称");
            showKeyboard(items, true);
            return;
        }
        // The loading state stays until onUploadFinished dismisses it; with no presenter nothing
        // is sent.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitNickname(items.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked on every edit, so clearing the field disables Next again.
        setNextEnabled(items.length() > 0);
    }

    @Override
    public void onUploadFinished() {
        // Goes through postToUi so the dismissal and the step change run on the UI thread,
        // whichever thread reports the upload.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }
}
