/*
 * Shows a full-screen, dialog-style activity that reports an account problem. onCreate reads the
 * message from the launching intent into errorContent, and initViews then looks up the views,
 * wires both button layouts to one click listener and calls bindData. bindData hides the guard
 * section and the first button, shows the message, and loads the stored user's avatar when one
 * exists. The first button opens the gift shop and closes this screen, and the second only closes
 * it.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UserAccountErrorDialog extends Activity {
    /**
     * Replaced by the intent extra in loadErrorContent; a missing extra makes it null, which the
     * TextView shows as empty text.
     */
    String     errorContent         = "";
    private TextView           nameText;
    private TextView           contactText;
    private TextView           guardButtonTwo;
    private LinearLayout        btn1Layout, btn2Layout;
    private RelativeLayout      myGuardLayout;
    private ImageView           guardHead;
    /**
     * Built once per activity. It uses the default header drawable and EXACTLY scaling for the
     * avatar.
     */
    private DisplayImageOptions headerOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();

    public void loadErrorContent() {
        Intent intent = getIntent();
        // Must run before bindData, which copies this value into contactText.
        errorContent = intent.getStringExtra("erronContant");
    }

    public void initViews() {
        nameText = (TextView) findViewById(R.id.txt_gruard_name);
        contactText = (TextView) findViewById(R.id.txt_gurad_contact);
        guardButtonTwo = (TextView) findViewById(R.id.txt_gurad_btn_two);
        TextView guardButtonOne = (TextView) findViewById(R.id.txt_gurad_btn_one);
        guardHead = (ImageView) findViewById(R.id.img_guard_head);
        ImageView guardLevelImage = (ImageView) findViewById(R.id.img_my_guard_head);
        btn1Layout = (LinearLayout) findViewById(R.id.layout_btn1);
        btn2Layout = (LinearLayout) findViewById(R.id.layout_btn2);
        myGuardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);
        btn1Layout.setOnClickListener(clickListener);
        btn2Layout.setOnClickListener(clickListener);
        // Runs last because bindData reads the view fields assigned above.
        bindData();
    }

    public void bindData() {
        myGuardLayout.setVisibility(View.GONE);
        nameText.setText("");
        contactText.setText(errorContent);
        // With the first button layout hidden, the close button is the only visible action.
        btn1Layout.setVisibility(View.GONE);
        guardButtonTwo.setText("");
        MsUserInfoBean userInfo;
        // The stored user record is loaded only when a user id is saved; otherwise userInfo stays
        // null and the default header remains.
        if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) {
            userInfo = null;
        } else {
            userInfo = AppUtils.loadUserField(ApplicationBase.instance, "userid", "8000");
        }

        // Loads the avatar only when a user exists and its avatar URL is non-empty.
        if (userInfo != null && StringUtils2.isNotNullOrEmpty(userInfo.getAvatar())) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), guardHead, headerOptions);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves both buttons and is told apart by view id; other ids do nothing.
            switch (view.getId()) {
            case R.id.layout_btn1:
                Intent intent = new Intent(UserAccountErrorDialog.this, GiftShopActivity.class);
                UserAccountErrorDialog.this.startActivity(intent);
                UserAccountErrorDialog.this.finish();
                break;
            case R.id.layout_btn2:
                UserAccountErrorDialog.this.finish();
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.guard_dialog_layout);
        // The error text must be loaded before initViews, because initViews ends in bindData.
        loadErrorContent();
        initViews();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
