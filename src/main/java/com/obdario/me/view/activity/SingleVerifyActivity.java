package com.obdario.me.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonListDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.MediaManager;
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
import com.obdario.view.BaseObdaRioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 单身认证, on the verification form layout (activity_house_verify): the marital status picked from
 * the server's select_list and one proof photo from the album or the camera. Submit is enabled once
 * both are given.
 */
public class SingleVerifyActivity extends BaseObdaRioActivity implements VerifyUrlView {

    private AuthPresenter presenter;
    private FaceGifHelper faceHelper;
    private AuthInitData authInitData;

    private AuthPictureView authPicture;
    private CommonButton commonButton;
    /** The chosen marital status. */
    private TextView tvOption;

    private String picPath = "";
    private String capturePath = "";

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
        findViewById(R.id.auth_pic_2).setVisibility(View.GONE);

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
        updateSubmitState();
        ((AuthPresenter2) presenter).loadVerifyInfo("marital_verify");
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

    /** Submit is enabled once the status and the photo are given. */
    private void updateSubmitState() {
        boolean ready = CommonUtils.isNotEmpty(tvOption.getText().toString())
                && CommonUtils.isNotEmpty(authPicture.getLocalPicPath());
        commonButton.setEnabled(ready);
        commonButton.setBackgroundResource(ready ? R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg : R.drawable.common_shape_d2d5db_90);
    }

    private void showTypePicker() {
        if (authInitData == null || authInitData.getSelect_list() == null) {
            return;
        }
        final ArrayList<String> list = authInitData.getSelect_list();
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int idx, int type, View v) {
                if (position < list.size()) {
                    tvOption.setText(list.get(position));
                }
                updateSubmitState();
            }
        }, getWindow());
        int index = list.indexOf(tvOption.getText().toString());
        if (index >= 0) {
            builder.setTextColors(index, 0, 0);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setOptions(list);
        picker.show();
    }

    /** Asks where the photo comes from: 1 the album (result 188), 2 the camera (result requestCode). */
    private void showPicSourceDialog(final int requestCode) {
        List<CommonDialogListBinder.CommonListDialogBean> items = new ArrayList<>();
        items.add(new CommonDialogListBinder.CommonListDialogBean(1, "相册"));
        items.add(new CommonDialogListBinder.CommonListDialogBean(2, "拍照"));
        CommonListDialog dialog = new CommonListDialog(this);
        dialog.setCancelText("关闭");
        dialog.setShowCancel(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(items);
        dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean>() {
            @Override
            public void OnItemClick(View view, CommonDialogListBinder.CommonListDialogBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getMenuId() == 1) {
                    PictureSelector.create(SingleVerifyActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else if (bean.getMenuId() == 2) {
                    openCamera(requestCode);
                }
            }
        });
        dialog.show();
    }

    private void openCamera(int requestCode) {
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
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (CommonUtils.isEmpty(images) || CommonUtils.isBlank(images.get(0).getPath())) {
                return;
            }
            picPath = images.get(0).getPath();
            authPicture.setPicData(picPath);
            updateSubmitState();
        } else if (requestCode == 100) {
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
        }
    }

    private void submit() {
        AuthSingleRequest request = new AuthSingleRequest();
        request.setType(tvOption.getText().toString());
        PicUrlData pic = new PicUrlData();
        pic.setUrl(picPath);
        request.setPic(Collections.singletonList(pic));
        showCustomizeDialog();
        ((AuthPresenter2) presenter).submitSingleAuth(request);
    }

    @Override
    public void showAuthInit(AuthInitData data) {
        authInitData = data;
        ((TextView) findViewById(R.id.tv_desc1)).setText(StringUtils2.emptyToDefault(data == null ? null : data.getTitle()));
        faceHelper.showText((TextView) findViewById(R.id.tv_house_question), data == null || data.getBottom_content() == null ? "" : data.getBottom_content(), true);
    }

    /** The server's answer about the verification page: its message is shown. */
    @Override
    public void showVerifyUrl(VerifySingleUrlBean result, boolean isVapp) {
        if (result != null && CommonUtils.isNotBlank(result.getContent())) {
            ToastUtils.show(result.getContent());
        }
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
