/*
 * Registration step that collects only a nickname. initData takes the title, subtitle and length
 * limit from the step config or built-in defaults, installs the length filter and restores a
 * cached name; the text watcher keeps the clear button, paddings and Next button in step with the
 * field. Next shows loading and submits the nickname through RegisterPresenter, and
 * onUploadFinished dismisses loading and finishes the step.
 */
package com.obdario.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.util.DensityUtil;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.UploadFinishView;
import com.obdario.login.register.cache.RegisterCache;
import com.weihua.tools.StringUtil;
import app.log.AppUtils;

/**
 * 个人资料處，昵称
 */
public class RegisterNicknameFragment extends RegisterFragment implements UploadFinishView, TextWatcher {
    // 昵称输入
    private EditText          nicknameEdit;

    // 输入框的清除按钮
    private ImageView         clearNicknameButton;

    // 昵称最大输入长度
    private int               maxNicknameLength = 10;

    // 输入框内文字和清除按钮和边框的间距
    private int               paddingStart      = 16;
    /**
     * Raw pixels until initViews converts 16dp and 48dp; the end value leaves room for the clear
     * button.
     */
    private int               paddingEnd        = 48;

    @Override
    protected RegisterProcessConf.Nickname getProcessBaseData() {
        // Uses the server config when present, else defaults with nickname_max_count 10 and
        // show_pass_button 0.
        return getProcessConf() != null && getProcessConf().getNickname() != null?getProcessConf().getNickname(): AppUtils.parseJsonObject("{\"title\":\"取个昵称吧\",\"subtitle\":\"个性\\/好听的昵称更容易让人记住哦～\",\"show_pass_button\":\"0\",\"nickname_max_count\":\"10\"}",RegisterProcessConf.Nickname.class);
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_nickname;
    }

    @Override
    protected void initViews() {
        paddingStart = DensityUtil.dpToPx(getContext(), 16.0F);
        paddingEnd = DensityUtil.dpToPx(getContext(), 48.0F);

        nicknameEdit = (EditText) findViewById(R.id.edt_nickname);
        // Added here so that the cached name initData sets runs afterTextChanged and shows the
        // clear button.
        nicknameEdit.addTextChangedListener(this);
        clearNicknameButton = (ImageView) findViewById(R.id.iv_clear);
        clearNicknameButton.setOnClickListener(v -> {
            //清空输入框内容
            nicknameEdit.setText("");
        });

        setButtonText(getNextButtonText());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final RegisterProcessConf.Nickname bean = getProcessBaseData();
        if (bean != null) {
            if (bean.getTitle() != null) {
                setTitle(bean.getTitle());
            }
            if (bean.getSubtitle() != null) {
                setSubtitle(bean.getSubtitle());
            }

            // A count that parses to 0 falls back to the limit of 10.
            maxNicknameLength = StringUtil.cInt(bean.getNickname_max_count());
            if (maxNicknameLength == 0) {
                maxNicknameLength = 10;
            }
        }

        // Set before the cached name so the restored text is also limited; trimming is on and the
        // regex check is off.
        LengthInputFilter lengthInputFilter = new LengthInputFilter(maxNicknameLength);
        lengthInputFilter.setRegexEnabled(false);
        lengthInputFilter.setTrimEnabled(true);
        nicknameEdit.setFilters(new InputFilter[]{lengthInputFilter});

        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getName())) {
            nicknameEdit.setText(RegisterCache.Companion.getInstance().getName());
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }

        // Also set here because afterTextChanged does not run when no cached name was restored.
        setNextEnabled(nicknameEdit.length() > 0);
    }

    @Override
    protected void onClickNext(View v) {
        super.onClickNext(v);
        // Without a presenter nothing is submitted and no loading appears.
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitNickname(nicknameEdit.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear button and widens the end padding; empty text hides it
        // and restores equal padding. Next follows the same non-empty test.
        if (nicknameEdit.length() > 0) {
            clearNicknameButton.setVisibility(View.VISIBLE);
            nicknameEdit.setPadding(paddingStart, 0, paddingEnd, 0);
        }else {
            clearNicknameButton.setVisibility(View.GONE);
            nicknameEdit.setPadding(paddingStart, 0, paddingStart, 0);
        }
        setNextEnabled(nicknameEdit.length() > 0);
    }

    @Override
    public void onUploadFinished() {
        // Posted to the UI thread; loading goes away before finishRegisterStep moves on.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }

}
