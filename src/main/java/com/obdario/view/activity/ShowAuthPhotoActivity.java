/*
 * Loads the saved check photo from preferences, either as a remote image or as a local file, and
 * offers a button that starts the check again.
 */
package com.obdario.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.weihua.tools.SharePreferenceHelp;

import java.io.File;

/**
 * 已认证的真人照片：显示认证时上传的照片（ShowYourPhotoActivity 存在 AuthPhotoPath，成功后为返回的地址），
 * 可以重新认证（SetYourPhotoActivity）
 */
public class ShowAuthPhotoActivity extends BaseActivity {

    NewCommonTitleView titleView;
    ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_auth_photo);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("真人认证");
        titleView.setLeftIvClickListener(new AuthPhotoCloseListener(this));
        photoView = (ImageView) findViewById(R.id.iv_auth_photo);
        findViewById(R.id.tv_auth_photo_again).setOnClickListener(new OpenYourPhotoClickListener(this));
        showAuthPhoto();
    }

    private void showAuthPhoto() {
        // An empty or missing value leaves the image view as the layout draws it.
        String path = SharePreferenceHelp.getInstance(this).getStringValue("AuthPhotoPath");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Any value starting with "http", including https addresses, goes through the image loader
        // with its placeholder; anything else is treated as a file path.
        if (path.startsWith("http")) {
            RensaVioImageLoader.getInstance().loadImage(this, path, photoView, RensaVioImageLoader.placeholderRes);
        } else if (new File(path).exists()) {
            photoView.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}
