/*
 * Bottom-anchored input dialog for editing a nickname, a remark name or a WeChat id, chosen by
 * mode. The setters store mode, texts and target id, and onCreate reads them once to pick the
 * input filters, title, hint and initial text, so they must be called before the dialog is first
 * shown. The tv_ok button is wired to SubmitClickListener, and the presenter reports back through
 * showNicknameUpdated, showWechatUpdated or showRemarkResult, each of which closes the dialog;
 * network errors only show a toast. The presenter is released when the dialog window is detached.
 */
package com.obdario.chat.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.view.model.bean.RemarkChangeBean;
import com.obdario.view.presenter.SetRemarkPresenter;
import com.obdario.view.presenter.SetRemarkPresenterImpl;
import com.obdario.view.presenter.SetRemarkView;

import java.io.UnsupportedEncodingException;

/**
 * 设置备注、修改昵称、修改微信弹框
 */
public class RemarkDialog extends BaseDialog implements SetRemarkView {

    /**
     * mode = 0 修改昵称
     * mode = 1 限制输入长度为12
     * mode = 2 修改备注
     * mode = 3 修改微信
     */
    int    mode;
    /**
     * nickname prefills mode 0 and is the fallback name in showRemarkResult; remarkName prefills
     * mode 2; targetUserId gates the notifications in showRemarkResult.
     */
    String nickname, remarkName, targetUserId;
    String phone;//微信号
    /**
     * Set only through setPresenter; the SetRemarkPresenterImpl built in the constructor is not
     * stored here directly.
     */
    SetRemarkPresenter presenter;
    private View                backgroundView;
    private ConstraintLayout rootLayout;
    private ImageView        closeView;
    private TextView         titleView;
    private Context          hostContext;
    EditText remarkEdit;
    private View             rootView;

    public RemarkDialog(@NonNull Context context) {
        super(context, R.style.InputDialogTheme);
        new SetRemarkPresenterImpl(this);
        hostContext = context;
        if (window != null) {
            // Anchors the window to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_set_remark, null);
        // A tap on the background only hides the keyboard, through onClick below; it does not
        // close the dialog.
        rootView.findViewById(R.id.view_bg).setOnClickListener(this);
    }

    @Override
    public void showNicknameUpdated(String txt) {
        // Result code 0 is used for both the nickname and the WeChat result; the listener is
        // skipped when none is set.
        if (resultListener != null) {
            resultListener.onResult(0, txt);
        }
        dismiss();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_bg:
                // Only view_bg is handled here; other ids get just the base handling above.
                AppHelper.hideKeyboard(hostContext, remarkEdit);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        backgroundView = rootView.findViewById(R.id.view_bg);
        rootLayout = rootView.findViewById(R.id.cl_setremark_root);
        // A tap on the root layout dismisses the dialog.
        rootLayout.setOnClickListener(new RemarkBackgroundDismissListener(this));

        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // A view keeps one click listener, so this replaces the one set on the line above and a
        // tap on the close icon dismisses the dialog.
        closeView.setOnClickListener(new RemarkCloseListener(this));

        remarkEdit = rootView.findViewById(R.id.et_remark);
        titleView = rootView.findViewById(R.id.tv_title);

        // The byte-length filter is the default; modes 0 and 3 replace the whole filter array
        // below, so it stays in force only for other modes such as 1 and 2.
        remarkEdit.setFilters(new InputFilter[]{byteLengthFilter});
        remarkEdit.addTextChangedListener(new InputTextWatcher(this));

        TextView sendView = rootView.findViewById(R.id.tv_ok);
        sendView.setOnClickListener(new SubmitClickListener(this));


        switch (mode) {
            case 0://修改昵称
                // Nickname limit defaults to 8 and is replaced by the configured
                // nickname_max_count when that parses to a positive number; for example a
                // configured "12" gives 12, while a missing config or "0" keeps 8.
                int maxLen = 8;
                if (ApplicationBase.getCdeBean().getConfig() != null &&
                        ApplicationBase.getCdeBean().getConfig().getRegister_process_conf() != null &&
                        ApplicationBase.getCdeBean().getConfig().getRegister_process_conf().getNickname() != null) {
                    int len = StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getConfig().getRegister_process_conf().getNickname().getNickname_max_count());
                    if (len > 0) {
                        maxLen = len;
                    }
                }
                LengthInputFilter nameFilter = new LengthInputFilter(maxLen);
                nameFilter.setRegexEnabled(false);
                nameFilter.setTrimEnabled(true);
                remarkEdit.setFilters(new InputFilter[]{nameFilter});
                // The byte filter was just replaced in this mode, so this value does not limit
                // input through it here.
                maxLength = 20;
                titleView.setText("修改昵称");
                remarkEdit.setHint("填写您的昵称");
                remarkEdit.setText(StringUtils2.emptyToDefault(nickname));
                // Puts the cursor after the prefilled text.
                remarkEdit.setSelection(remarkEdit.getText().length());
                break;
            // Mode 1 only lowers the byte limit to 12 and leaves title, hint and text as in the
            // layout.
            case 1:
                maxLength = 12;
                break;
            case 2://修改备注
                maxLength = 20;
                remarkEdit.setHint("填写备注名");
                titleView.setText("设置备注名");
                remarkEdit.setText(StringUtils2.emptyToDefault(remarkName));
                remarkEdit.setSelection(remarkEdit.getText().length());
                break;
            case 3://修改微信
                maxLength = 12;
                // Limit 12 goes to LengthInputFilter together with a regex for the common CJK
                // ideograph range U+4E00 to U+9FA5.
                LengthInputFilter wechatFilter = new LengthInputFilter(maxLength);
                wechatFilter.setFilterRegex("[\u4e00-\u9fa5]");
                remarkEdit.setFilters(new InputFilter[]{wechatFilter});
                titleView.setText("填写微信号");
                remarkEdit.setHint("仅作为紧急联系方式，不会暴露给用户");
                remarkEdit.setText(StringUtils2.emptyToDefault(phone));
                remarkEdit.setSelection(remarkEdit.getText().length());
                remarkEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }

        // Keyboard request is delayed 300 ms so it comes after the dialog window has been shown.
        remarkEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppHelper.showKeyboard(hostContext, remarkEdit);
            }
        }, 300);

        // Keyboard height tracking needs an Activity, so it is skipped for other contexts.
        if (hostContext instanceof Activity) {
            KeyboardHeightProvider.observe((Activity) hostContext, new KeyboardHeightProvider.KeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                    // Margin goes back to 0 whenever the keyboard appears.
                    layoutParams.bottomMargin = 0;
                    backgroundView.setLayoutParams(layoutParams);
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {
                    // diff is the space left below the edit field after subtracting the keyboard
                    // height; when it is under bottomClip, the background gets the shortfall as
                    // bottom margin. Example: background bottom 1800, edit bottom 1650 and
                    // keyboard 100 give diff 50; with a bottomClip of 80 the margin becomes 30.
                    int diff = backgroundView.getBottom() - remarkEdit.getBottom() - keyboardHeight;
                    if (diff < ClipLayoutDimens.bottomClip) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                        layoutParams.bottomMargin = ClipLayoutDimens.bottomClip - diff;
                        backgroundView.setLayoutParams(layoutParams);
                    }
                }
            });
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Presenter is released when the window goes, whichever path closed the dialog.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showWechatUpdated(String wecat) {
        if (resultListener != null) {
            resultListener.onResult(0, wecat);
        }
        dismiss();
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * 限制输入文本长度
     */
    private int maxLength = 20;
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Counts GB18030 bytes of the current text plus the inserted text, where ASCII characters take
     * one byte and common Chinese characters two. With maxLength 20, ten Chinese characters
     * already fill 20 bytes, so typing one more letter makes 21 and the whole insertion is refused
     * by returning an empty string; a paste that would overflow is dropped entirely, not cut. The
     * range being replaced still counts as part of dest.
     */
    InputFilter byteLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > maxLength) {
                    return "";
                }

                // Deleting a range removes the whole range, whether it is one character or
                // several.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return source;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable, every insertion is refused.
                return "";
            }
            return source;
        }
    };

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void showRemarkResult(SetRemarkBean result) {

        // Notifications go out only when a target user was set: a sendFriendRequest call with the
        // remark name or, if that is empty, the nickname; refresh messages with code 1 keyed by
        // the friend and follow/fans list fragment class names; and an EVENT_CODE_0028 event
        // carrying the user id and remark.
        if (!TextUtils.isEmpty(targetUserId)) {
            CommonUtils2.sendFriendRequest(targetUserId, TextUtils.isEmpty(remarkName) ? nickname : remarkName);
            EventBus.getDefault().post(FriendListFragment.class.getName(), new EventMsg(1, null));
            EventBus.getDefault().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
            RemarkChangeBean bean = new RemarkChangeBean(targetUserId, remarkName);
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0028", bean));
        }
        // remarkName as held when the result arrives picks the toast: non-empty shows the server's
        // content, empty reports that the remark was deleted.
        if (!TextUtils.isEmpty(remarkName)) {
            ToastUtils.show(result.getContent());
        } else {
            ToastUtils.show("已删除备注");
        }
        this.dismiss();
    }

    @Override
    public void onNetResult(NetError error) {
        ToastUtils.show(error.getMessage());
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public void setPresenter(SetRemarkPresenter presenter) {
        this.presenter = presenter;
    }
}
