/*
 * Collects a single-status (marital) verification on the shared form layout: a status picked from
 * the server's select_list plus one proof photo. The region, area and community rows are hidden.
 * onCreate sets up the rows and asks the presenter for the "marital_verify" texts, which
 * showAuthInit stores and displays. updateSubmitState enables the button only when both values are
 * present. submit packs them into an AuthSingleRequest, shows the progress dialog and passes it to
 * the presenter; showMessage later closes the screen, while onNetResult keeps it open.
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
import com.obdario.invite.mvp.auth.VerifyUrlView;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.bean.VerifySingleUrlBean;
import com.obdario.me.model.request.kt.AuthSingleRequest;
import com.obdario.me.view.view.VerifyItemView;
import com.obdario.me.view.view.kt.AuthPictureView;
import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 单身认证, on the verification form layout (activity_house_verify): the marital status picked from
 * the server's select_list and one proof photo from the album or the camera. Submit is enabled once
 * both are given.
 */
public class SingleVerifyActivity extends BaseVerifyPhotoActivity implements VerifyUrlView {

    /**
     * Assigned only in setPresenter; onCreate and submit cast it to AuthPresenter2, so it must be
     * set and of that type by then.
     */
    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;
    /**
     * Null until showAuthInit runs; showTypePicker needs its select_list.
     */
    private AuthInitData authInitData;

    private CommonButton commonButton;
    /** The chosen marital status. */
    private TextView tvOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_verify);
        new AuthPresenter2(this);
        faceHelper = new FaceGifHelper(this);
        faceHelper.startAnimation();
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        authPicture = findViewById(R.id.auth_pic_1);
        // Adding asks for a picture source with request code 100. Clearing re-checks the button,
        // so removing the photo disables submit.
        authPicture.setOnAuthPicListener(new AuthPictureView.OnAuthPicListener() {
            @Override
            public void onAddClick() {
                showPicSourceDialog(100);
            }

            @Override
            public void onClear() {
                updateSubmitState();
            }
        });
        // Only one proof photo is asked for, so the second slot is hidden.
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);

        // The layout's apartment row is reused as the status row: no edit field and no unit, just
        // the picked text.
        VerifyItemView typeItem = findViewById(R.id.houseVerifyItemSelectView_apartment);
        typeItem.getEt_content().setVisibility(View.GONE);
        typeItem.getTv_m2().setVisibility(View.GONE);
        tvOption = typeItem.getTv_content();
        tvOption.setVisibility(View.VISIBLE);
        typeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePicker();
            }
        });
        // The house-only rows of the shared layout are hidden on this screen.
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
        // Runs once so the button starts disabled and gray; the load that follows later feeds
        // showAuthInit.
        updateSubmitState();
        ((AuthPresenter2) presenter).loadVerifyInfo("marital_verify");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can still be null if setPresenter never ran.
        if (presenter != null) {
            presenter.detach();
        }
        faceHelper.stopAnimation();
        faceHelper.release();
    }

    /** Submit is enabled once the status and the photo are given. */
    void updateSubmitState() {
        // Both values are checked without trimming, and either one empty keeps the button disabled
        // with the gray background.
        boolean ready = CommonUtils.isNotEmpty(tvOption.getText().toString())
                && CommonUtils.isNotEmpty(authPicture.getLocalPicPath());
        commonButton.setEnabled(ready);
        commonButton.setBackgroundResource(ready ? R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg : R.drawable.common_shape_d2d5db_90);
    }

    private void showTypePicker() {
        // Until showAuthInit delivers a select_list, a tap on the status row does nothing.
        if (authInitData == null || authInitData.getSelect_list() == null) {
            return;
        }
        final ArrayList<String> list = authInitData.getSelect_list();
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int idx, int type, View v) {
                // A position past the end of the list leaves the text unchanged, but the button
                // state is still re-checked.
                if (position < list.size()) {
                    tvOption.setText(list.get(position));
                }
                updateSubmitState();
            }
        }, getWindow());
        // Finds the current status's position; for example, "B" in ["A","B"] gives 1, which is
        // passed to the builder. An empty or unknown text gives -1, and nothing is passed.
        int index = list.indexOf(tvOption.getText().toString());
        if (index >= 0) {
            builder.setTextColors(index, 0, 0);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setOptions(list);
        picker.show();
    }

    private void submit() {
        AuthSingleRequest request = new AuthSingleRequest();
        // The status text exactly as shown is sent as the type.
        request.setType(tvOption.getText().toString());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        // The request carries a fixed list holding exactly one picture, built from picPath.
        request.setPic(Collections.singletonList(pic));
        // The dialog is shown before the call; both showMessage and onNetResult dismiss it.
        showCustomizeDialog();
        ((AuthPresenter2) presenter).submitSingleAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        authInitData = data;
        ((TextView) findViewById(R.id.tv_desc1)).setText(StringUtils2.emptyToDefault(data == null ? null : data.getTitle()));
        // A null answer or a null bottom text shows an empty string, and the title falls back
        // through emptyToDefault.
        faceHelper.showText((TextView) findViewById(R.id.tv_house_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
    }

    /** The server's answer about the verification page: its message is shown. */
    @Override
    public void showVerifyUrl(VerifySingleUrlBean result, boolean isVapp) {
        // A null result or a blank message shows nothing.
        if (result != null && CommonUtils.isNotBlank(result.getContent())) {
            ToastUtils.show(result.getContent());
        }
    }

    @Override
    public void showMessage(String message) {
        dismissCustomizeDialog();
        // A null message shows the default "submitted, please wait for review" notice; in every
        // case the screen then closes.
        ToastUtils.show(message == null ? "提交成功，请耐心等待审核" : message);
        finish();
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // The screen stays open after the error is handled, so the user can submit again.
        dismissCustomizeDialog();
        handleErrorAction(error);
    }
}
