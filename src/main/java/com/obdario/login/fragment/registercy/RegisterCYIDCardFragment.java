/*
 * Real-name step of registration: collects a name and an ID card number, validates them, deals
 * with camera permission, and asks RegisterPresenter to verify identity. initViews binds the
 * fields and sets default input filters; initData then applies title, labels, hints, max counts
 * and button text from the realname_set config. onClickNext validates, then either explains the
 * camera need first or goes straight to shouldBlockForInviteCode, which requests the permission
 * and calls verifyIdentity once it is granted. The presenter answers through
 * onIdentityCheckResult, which stores the entered values on RegisterPLActivity and finishes the
 * step, or through onNetResult for errors.
 */
package com.obdario.login.fragment.registercy;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.RegisterPLActivity;
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.fragment.RegisterFragment;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.IdentityVerifyCheckView;
import com.obdario.login.presenter.RegisterPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class RegisterCYIDCardFragment extends RegisterFragment implements IdentityVerifyCheckView {
    private EditText edtName, edtCard;
    private TextView tvName, tvCard;
    /**
     * Built again before each permission request; stays null when no activity is attached.
     */
    private RxPermissions rxPermissions = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_register_id_card;
    }

    @Override
    protected void initViews() {
        this.edtName = (EditText) findViewById(R.id.edt_name);
        this.edtCard = (EditText) findViewById(R.id.edt_card);
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvCard = (TextView) findViewById(R.id.tv_card);
        this.edtName.requestFocus();
        // Only ASCII letters and digits can be typed into the card field.
        this.edtCard.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        EditText editText = this.edtName;
        // Default limits are 10 and 9; the name pattern matches any character other than middle
        // dot, apostrophe, Latin letters and the CJK range 一-龥, the card pattern any
        // non-alphanumeric character. initData later replaces both filters.
        LengthInputFilter lengthInputFilter = new LengthInputFilter(10);
        lengthInputFilter.setFilterRegex("[^·'a-zA-Z一-龥]");
        editText.setFilters(new InputFilter[]{lengthInputFilter});
        EditText editText2 = this.edtCard;
        LengthInputFilter lengthInputFilter2 = new LengthInputFilter(9);
        lengthInputFilter2.setFilterRegex("[^a-zA-Z0-9]");
        editText2.setFilters(new InputFilter[]{lengthInputFilter2});
        setButtonText("进行人脸识别");
        if (getActivity() != null) {
            this.rxPermissions = new RxPermissions(getActivity());
        }
        // Tapping outside the fields hides the keyboard for whichever field has focus, unless the
        // activity is destroyed.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.isActivityDestroyed((Context) RegisterCYIDCardFragment.this.getActivity())) {
                    if (RegisterCYIDCardFragment.this.edtCard.hasFocus()) {
                        AppHelper.hideKeyboard(RegisterCYIDCardFragment.this.getActivity(), RegisterCYIDCardFragment.this.edtCard);
                    } else if (RegisterCYIDCardFragment.this.edtName.hasFocus()) {
                        AppHelper.hideKeyboard(RegisterCYIDCardFragment.this.getActivity(), RegisterCYIDCardFragment.this.edtName);
                    }
                }
            }
        });
    }

    // Requests the camera permission and starts the identity check once it is granted.
    private void shouldBlockForInviteCode() {
        if (getActivity() != null) {
            this.rxPermissions = new RxPermissions(getActivity());
        }
        // A null here means no activity, in which case verifyIdentity runs without asking for the
        // camera.
        RxPermissions rxPermissions = this.rxPermissions;
        if (rxPermissions == null) {
            BaseProfileView presenter = this.presenter;
            if (presenter != null) {
                ((RegisterPresenter) presenter).verifyIdentity(this.edtName.getText().toString().trim(), this.edtCard.getText().toString().trim());
            }
            return;
        }
        // Only onNext acts; errors and completion of the request stream are ignored.
        rxPermissions.request("android.permission.CAMERA").subscribe(new Observer() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Granted runs verifyIdentity with the trimmed name and card number; denied shows
                // the settings dialog.
                if ((Boolean) o) {
                    if (RegisterCYIDCardFragment.this.presenter != null) {
                        ((RegisterPresenter) RegisterCYIDCardFragment.this.presenter).verifyIdentity(RegisterCYIDCardFragment.this.edtName.getText().toString().trim(), RegisterCYIDCardFragment.this.edtCard.getText().toString().trim());
                    }
                } else {
                    RegisterCYIDCardFragment.showCameraDeniedDialog(RegisterCYIDCardFragment.this);
                }
            }
        });
    }

    static void showCameraDeniedDialog(RegisterCYIDCardFragment fragment) {
        if (!ActivityUtils.isActivityDestroyed((Context) fragment.getActivity())) {
            // Shown only while the activity is alive; OK hands the fragment to IdCardClickListener
            // and cancel has no listener.
            new CenterCommonDialog(fragment.getActivity()).setTitleText("提示").setContent("为了方便采集面部信息进行实名认证，车缘请您授权摄像头权限\n\n请在设置-应用-车缘-权限中开启相关权限").setOkButton("去设置", new IdCardClickListener(fragment)).setCancelButton("取消", (View.OnClickListener) null).show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onClickNext(View view) {
        super.onClickNext(view);
        if (getActivity() != null) {
            // Checks run in order: name present, name length, card present; each failure toasts
            // and opens the keyboard on the field at fault.
            if (this.edtName.getText().length() <= 0) {
                ToastUtils.showToast("请输入姓名");
                AppHelper.showKeyboard(getActivity(), this.edtName);
                return;
            }
            try {
                // Length is counted in GB18030 bytes: a single Latin letter is 1 byte and is
                // rejected, while a single CJK character is 2 bytes and passes. If the encoding is
                // unsupported the check is skipped.
                if (this.edtName.getText().toString().getBytes("GB18030").length < 2) {
                    ToastUtils.showToast("姓名长度错误");
                    AppHelper.showKeyboard(getActivity(), this.edtName);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
            }
            if (this.edtCard.getText().length() <= 0) {
                ToastUtils.showToast("请输入身份证号码");
                AppHelper.showKeyboard(getActivity(), this.edtCard);
            } else if (TextUtils.equals(ApplicationBase.getCdeBean().getConfig() != null ? ApplicationBase.getCdeBean().getConfig().show_realname_authentication_dialog : "1", "1")) {
                // A result other than 0 (PERMISSION_GRANTED) shows the explanation, whose OK
                // starts the request; an already granted camera verifies at once.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != 0) {
                    new CenterCommonDialog(getActivity()).setTitleText("权限申请").setContent("为了方便采集面部信息进行实名认证，车缘请您授权摄像头权限").setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RegisterCYIDCardFragment.this.shouldBlockForInviteCode();
                        }
                    }).setCancelButton("取消", (View.OnClickListener) null).show();
                } else if (this.presenter != null) {
                    ((RegisterPresenter) this.presenter).verifyIdentity(this.edtName.getText().toString().trim(), this.edtCard.getText().toString().trim());
                }
            } else {
                // Any other flag value skips the explanation and requests the permission directly.
                shouldBlockForInviteCode();
            }
        }
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterProcessConf.RealNameSet getProcessBaseData() {
        if (getProcessConf() == null || getProcessConf().getRealname_set() == null) {
            // Without realname_set in the process config, a default with show_pass_button "0" is
            // parsed from inline JSON.
            return AppUtils.parseJsonObject("{\"show_pass_button\":\"0\"}", RegisterProcessConf.RealNameSet.class);
        }
        return getProcessConf().getRealname_set();
    }

    @Override
    protected void initData(Bundle bundle) {
        RegisterProcessConf.RealNameSet data = getProcessBaseData();
        if (data != null) {
            if (data.getTitle() != null) {
                setTitle(data.getTitle());
            }
            if (data.getSubtitle() != null) {
                setSubtitle(data.getSubtitle());
            }
            if (data.getIdcard_label() != null) {
                this.tvCard.setText(CommonUtils.emptyIfNull(data.getIdcard_label()));
            }
            if (data.getIdcard_placehold() != null) {
                this.edtCard.setHint(CommonUtils.emptyIfNull(data.getIdcard_placehold()));
            }
            if (data.getRealname_label() != null) {
                this.tvName.setText(CommonUtils.emptyIfNull(data.getRealname_label()));
            }
            if (data.getRealname_placehold() != null) {
                this.edtName.setHint(CommonUtils.emptyIfNull(data.getRealname_placehold()));
            }
            EditText editText = this.edtName;
            // Max counts come from config, with 10 and 9 passed as defaults to parseIntOrDefault,
            // and the same character patterns as in initViews.
            LengthInputFilter lengthInputFilter = new LengthInputFilter(StringUtils2.parseIntOrDefault(data.getRealname_max_count(), 10));
            lengthInputFilter.setFilterRegex("[^·'a-zA-Z一-龥]");
            editText.setFilters(new InputFilter[]{lengthInputFilter});
            EditText editText2 = this.edtCard;
            LengthInputFilter lengthInputFilter2 = new LengthInputFilter(StringUtils2.parseIntOrDefault(data.getIdcard_max_count(), 9));
            lengthInputFilter2.setFilterRegex("[^a-zA-Z0-9]");
            editText2.setFilters(new InputFilter[]{lengthInputFilter2});
            if (CommonUtils.isNotBlank(data.getText())) {
                setButtonText(data.getText());
            }
        }
        // Next is enabled even when no config data is available.
        setNextEnabled(true);
    }

    @Override
    public void onIdentityCheckResult(IdentityVerifyCheckResultBean bean) {
        // The bean is not read; the trimmed name and card number are stored on the activity as
        // register account and source before the step finishes.
        if (getActivity() instanceof RegisterPLActivity) {
            ((RegisterPLActivity) getActivity()).setRegisterAccount(this.edtName.getText().toString().trim());
            ((RegisterPLActivity) getActivity()).setRegisterSource(this.edtCard.getText().toString().trim());
        }
        finishRegisterStep();
    }

    @Override
    public void onNetResult(final NetError error) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                // dismissLoading runs on every result, while only a non-null error is passed on to
                // handleErrorAction.
                RegisterCYIDCardFragment.this.dismissLoading();
                if (error != null) {
                    RegisterCYIDCardFragment.this.handleErrorAction(error);
                }
            }
        });
    }
}
