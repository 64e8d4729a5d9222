/*
 * Runs the income verification form on the shared verification layout, reusing one of its rows for
 * the salary band and hiding the rest. onCreate creates AuthPresenter2, whose constructor must set
 * the presenter through setPresenter, and asks it for the salary_verify setup. showAuthInit stores
 * that setup, which the band picker needs. updateSubmitState keeps the button in step with the
 * band and photo, and submit sends both to the presenter behind a progress dialog that showMessage
 * or onNetResult closes.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.invite.mvp.auth.AuthPresenter;
import com.obdario.invite.mvp.auth.AuthPresenter2;
import com.obdario.invite.mvp.auth.AuthStatusView;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthIncomeRequest;
import com.obdario.me.view.view.VerifyItemView;
import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 收入认证, on the verification form layout (activity_house_verify): the salary band picked from
 * the server's salary_list and one proof photo, from the album or the camera. Submit is enabled
 * once both are given.
 */
public class IncomeVerifyActivity extends BaseVerifyPhotoActivity implements AuthStatusView {

    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;
    /**
     * Null until showAuthInit runs; until then the band picker does not open.
     */
    private AuthInitData authInitData;

    private CommonButton commonButton;
    /** The chosen salary band. */
    TextView tvOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_verify);
        // Not stored here: the presenter field is set only by setPresenter, and the cast call at
        // the end of onCreate needs it set by then.
        new AuthPresenter2(this);
        faceHelper = new FaceGifHelper(this);
        // Stopped and released in onDestroy.
        faceHelper.startAnimation();
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        authPicture = findViewById(R.id.auth_pic_1);
        authPicture.setOnAuthPicListener(new IncomeVerifyCaptchaCallback(this));
        // Only one proof photo is taken; the second slot is hidden.
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);

        // The apartment row serves as the salary row: its input and unit label are hidden, and its
        // text view holds the chosen band.
        VerifyItemView salaryItem = findViewById(R.id.houseVerifyItemSelectView_apartment);
        salaryItem.getEt_content().setVisibility(View.GONE);
        salaryItem.getTv_m2().setVisibility(View.GONE);
        tvOption = salaryItem.getTv_content();
        tvOption.setVisibility(View.VISIBLE);
        salaryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSalaryPicker();
            }
        });
        findViewById(R.id.houseVerifyItemSelectView_city).setVisibility(View.GONE);
        findViewById(R.id.houseVerifyItemSelectView_area).setVisibility(View.GONE);
        findViewById(R.id.houseVerifyItemSelectView_apartment_name).setVisibility(View.GONE);

        commonButton = findViewById(R.id.commonButton);
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Sets the button for the still empty form before any data arrives.
        updateSubmitState();
        ((AuthPresenter2) presenter).loadVerifyInfo("salary_verify");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        faceHelper.stopAnimation();
        faceHelper.release();
    }

    /** Submit is enabled once the salary band and the photo are given. */
    void updateSubmitState() {
        // getText leaves out the hint, so the placeholder set in showAuthInit never counts as a
        // chosen band.
        boolean ready = CommonUtils.isNotEmpty(tvOption.getText().toString())
                && CommonUtils.isNotEmpty(authPicture.getLocalPicPath());
        commonButton.setEnabled(ready);
        commonButton.setBackgroundResource(ready ? R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg : R.drawable.common_shape_d2d5db_90);
    }

    private void showSalaryPicker() {
        // Without setup data or a salary list, a tap does nothing.
        if (authInitData == null || authInitData.getSalary_list() == null) {
            return;
        }
        ArrayList<String> list = authInitData.getSalary_list();
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new IncomeOptionPickCallback(this, list), getWindow());
        // Highlights the band already shown or, if none is shown, the server's select_salary. With
        // list [A, B, C], nothing chosen and select_salary B, the index is 1; a value not in the
        // list gives -1 and no highlight.
        String current = CommonUtils.isNotEmpty(tvOption.getText().toString()) ? tvOption.getText().toString() : authInitData.getSelect_salary();
        int index = list.indexOf(current);
        if (index >= 0) {
            builder.setTextColors(index, 0, 0);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setOptions(list);
        picker.show();
    }

    /**
     * submit checks nothing itself; the button is enabled only when updateSubmitState found a band
     * and a photo.
     */
    private void submit() {
        AuthIncomeRequest request = new AuthIncomeRequest();
        request.setSalary(tvOption.getText().toString());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        request.setPic(Collections.singletonList(pic));
        // Closed again by showMessage on success or by onNetResult on failure.
        showCustomizeDialog();
        ((AuthPresenter2) presenter).submitIncomeAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        authInitData = data;
        ((TextView) findViewById(R.id.tv_desc1)).setText(StringUtils2.emptyToDefault(data == null ? null : data.getTitle()));
        faceHelper.showText((TextView) findViewById(R.id.tv_house_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
        if (data != null) {
            tvOption.setHint(data.getSalary_placeholder());
        }
    }

    @Override
    public void showMessage(String message) {
        dismissCustomizeDialog();
        // A null message gets the default success text; either way the screen closes.
        ToastUtils.show(message == null ? "提交成功，请耐心等待审核" : message);
        finish();
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        dismissCustomizeDialog();
        handleErrorAction(error);
    }
}
