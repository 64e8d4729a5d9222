/*
 * Car verification screen. onCreate sets up the licence photo slot (the second slot is hidden),
 * the brand picker and the submit button, then asks AuthPresenter2 for the car_verify texts, which
 * arrive in showAuthInit. The brand and model come back from SelectCarBrandActivity under request
 * code 102. submit sends the brand, model, logo and picPath through submitCarAuth behind a
 * progress dialog. showMessage and onNetResult both close the dialog, but only showMessage also
 * closes the screen.
 */
package com.obdario.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.invite.mvp.auth.AuthInfoView;
import com.obdario.invite.mvp.auth.AuthPresenter;
import com.obdario.invite.mvp.auth.AuthPresenter2;
import com.obdario.me.model.bean.CarBrandData;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.view.activity.kt.SelectCarBrandActivity;

import java.io.Serializable;
import java.util.Collections;

/**
 * 车辆认证 (on activity_auth_car): one photo of the driving licence and the car's brand and model.
 * Submit is enabled once both are given.
 */
public class PLCarVerifyActivity extends BaseVerifyPhotoActivity implements AuthInfoView {

    /**
     * Assigned only in setPresenter. The cast after new AuthPresenter2(this) needs that call to
     * have passed in an AuthPresenter2 by then.
     */
    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;

    private ImageView carLogoView;
    private TextView carModelView;
    private Button submitButton;

    private CarBrandData carBrand;
    private String carModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_car);
        faceHelper = new FaceGifHelper(this);
        // Started here and stopped and released in onDestroy.
        faceHelper.startAnimation();
        authPicture = findViewById(R.id.auth_pic_1);
        authPicture.setResourceData(R.drawable.img_driver_license, "*行驶证正面照片", "*照片需露出车牌号和姓名");
        authPicture.setOnAuthPicListener(new AuthPictureCallback(this));
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);
        carLogoView = findViewById(R.id.iv_car_logo);
        carModelView = findViewById(R.id.tv_car_model);
        findViewById(R.id.ll_choose_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 102 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(PLCarVerifyActivity.this, SelectCarBrandActivity.class), 102);
            }
        });
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        updateSubmitState();
        new AuthPresenter2(this);
        ((AuthPresenter2) presenter).loadVerifyInfo("car_verify");
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        faceHelper.stopAnimation();
        faceHelper.release();
        super.onDestroy();
    }

    /** Submit is enabled once the photo and the brand and model are given. */
    void updateSubmitState() {
        // The photo path and the model must both be non-empty and a brand must be picked. For
        // example, a brand with an empty model keeps submit disabled.
        boolean ready = CommonUtils.isNotEmpty(authPicture.getLocalPicPath())
                && carBrand != null && CommonUtils.isNotEmpty(carModel);
        submitButton.setEnabled(ready);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer with data to request 102 is read.
        if (resultCode == Activity.RESULT_OK && requestCode == 102 && data != null) {
            Serializable brand = data.getSerializableExtra("me_KEY_RESULT_CAR_BRAND");
            // A brand or model missing from the answer keeps the earlier value, so picking again
            // can change either one alone.
            if (brand instanceof CarBrandData) {
                carBrand = (CarBrandData) brand;
            }
            String model = data.getStringExtra("me_KEY_RESULT_CAR_MODEL");
            if (model != null) {
                carModel = model;
            }
            if (carBrand != null) {
                RensaVioImageLoader.getInstance().displayImage(this, carBrand.getImage(), carLogoView, 0);
                carLogoView.setVisibility(View.VISIBLE);
                // Shown as brand-model: a brand named X with model Y reads X-Y.
                carModelView.setText(carBrand.getName() + "-" + carModel);
            }
            updateSubmitState();
        }
    }

    /**
     * Reached only through the submit button, which updateSubmitState enables only when carBrand
     * and carModel are set.
     */
    private void submit() {
        AuthCarRequest request = new AuthCarRequest();
        request.setBrand(carBrand.getName());
        request.setModel(carModel);
        request.setLogo(carBrand.getImage());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        // The request always carries exactly one picture.
        request.setPic(Collections.singletonList(pic));
        showCustomizeDialog();
        ((AuthPresenter2) presenter).submitCarAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(data == null || data.getTitle() == null ? "" : data.getTitle());
        faceHelper.showText((TextView) findViewById(R.id.tv_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
    }

    @Override
    public void showMessage(String message) {
        dismissCustomizeDialog();
        // A null message falls back to a fixed text, and the screen then closes.
        ToastUtils.show(message == null ? "提交成功，请耐心等待审核" : message);
        finish();
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // The dialog is closed before the error is handled, and the screen stays open for another
        // try.
        dismissCustomizeDialog();
        handleErrorAction(error);
    }
}
