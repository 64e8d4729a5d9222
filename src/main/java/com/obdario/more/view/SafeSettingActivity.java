/*
 * Builds the title and one setting row, and sets the row's checkbox from the stored per-user flag.
 * A row click while the box is checked only opens a confirm dialog whose buttons go to
 * SafeSettingDialogListener, so neither the box nor the preference changes here. A row click while
 * it is unchecked turns the switch back on at once, with no dialog.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.view.BaseActivity;

/**
 * 安全设置: the personalised recommendation switch of the current user
 * (me_SYSTEM_SETTING_USER_FEATURE_<userid>, on unless turned off). Turning it off asks first.
 */
public class SafeSettingActivity extends BaseActivity {

    CheckBox userFeatureCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        CommonTitleView commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("安全设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new SafeSettingBackListener(this));

        MoreSettingItemView userFeatureItem = findViewById(R.id.ms_safe_user_feature);
        userFeatureItem.setSetting_name("个性化推荐");
        userFeatureItem.setShow_check(true);
        userFeatureItem.setShow_next(false);
        userFeatureItem.refresh();
        userFeatureCheckBox = userFeatureItem.getCheckBox();
        userFeatureCheckBox.setChecked(PreferenceHelper.getInstance().getBoolean(userFeatureKey(), true));
        userFeatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row, not the checkbox, carries this listener, and the box's current state
                // picks the branch.
                if (userFeatureCheckBox.isChecked()) {
                    CustomDialog customDialog = new CustomDialog(SafeSettingActivity.this);
                    customDialog.setMessage("关闭个性化推送，关闭后不会再为你推荐个性化内容，浏览体验将下降");
                    customDialog.setCancelable(true);
                    customDialog.setButtonTexts("确定", "取消", null);
                    customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new SafeSettingDialogListener(SafeSettingActivity.this));
                    customDialog.show();
                } else {
                    // The box and the preference are updated together, so the stored value matches
                    // what is shown.
                    userFeatureCheckBox.setChecked(true);
                    PreferenceHelper.getInstance().putBoolean(userFeatureKey(), true);
                }
            }
        });
    }

    private static String userFeatureKey() {
        // The user id is read on every call, for example me_SYSTEM_SETTING_USER_FEATURE_42 for
        // user 42, so each user keeps a separate switch.
        return "me_SYSTEM_SETTING_USER_FEATURE_" + UserManager.getInstance().getUserId();
    }
}
