package com.obdario.me.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.compress.Luban;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.invite.mvp.auth.AuthInfoView;
import com.obdario.invite.mvp.auth.AuthPresenter;
import com.obdario.invite.mvp.auth.AuthPresenter2;
import com.obdario.me.model.bean.CarBrandData;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.view.activity.kt.SelectCarBrandActivity;
import com.obdario.me.view.view.kt.AuthPictureView;
import com.obdario.view.BaseObdaRioActivity;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 车辆认证 (on activity_auth_car): one photo of the driving licence and the car's brand and model.
 * Submit is enabled once both are given.
 */
public class PLCarVerifyActivity extends BaseObdaRioActivity implements AuthInfoView {

    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;

    private AuthPictureView authPicture;
    private ImageView carLogoView;
    private TextView carModelView;
    private Button submitButton;

    private CarBrandData carBrand;
    private String carModel;
    private String picPath = "";
    private String capturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_car);
        faceHelper = new FaceGifHelper(this);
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
        boolean ready = CommonUtils.isNotEmpty(authPicture.getLocalPicPath())
                && carBrand != null && CommonUtils.isNotEmpty(carModel);
        submitButton.setEnabled(ready);
    }

    /** Takes a photo with the system camera; the request code comes back in onActivityResult. */
    void openCamera(int requestCode) {
        String permissions = Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", permissions)
                    .navigation(this, 9911);
            return;
        }
        capturePath = MediaManager.newTempJpgPath();
        CommonUtils.createFile(capturePath);
        File file = new File(capturePath);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            Flowable.just(capturePath).observeOn(Schedulers.io()).map(new Function<String, File>() {
                @Override
                public File apply(String path) throws Exception {
                    return Luban.with(getBaseContext()).setTargetDir(PathConstant.compressDir).ignoreBy(100).load(path).get().get(0);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) {
                    picPath = file.getAbsolutePath();
                    DisplayUtils.deleteFile(capturePath);
                    authPicture.setPicData(picPath);
                    updateSubmitState();
                }
            });
        } else if (requestCode == 102 && data != null) {
            Serializable brand = data.getSerializableExtra("me_KEY_RESULT_CAR_BRAND");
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
                carModelView.setText(carBrand.getName() + "-" + carModel);
            }
            updateSubmitState();
        }
    }

    private void submit() {
        AuthCarRequest request = new AuthCarRequest();
        request.setBrand(carBrand.getName());
        request.setModel(carModel);
        request.setLogo(carBrand.getImage());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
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
