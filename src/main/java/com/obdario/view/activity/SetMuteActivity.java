package com.obdario.view.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.model.entity.UserSet;
import com.obdario.view.BaseActivity;

/**
 * 使用静音模式: one switch for the user's sound-off setting (UserSet.Sound_Of_Start_Boolean),
 * opened from the system settings (use_sound_of_layout). A change is kept in the user's settings
 * at once and answered with RESULT_OK.
 */
public class SetMuteActivity extends BaseActivity {

    private UserSet userSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityManager2.getInstance().getUserSetting() == null) {
            ActivityManager2.getInstance().refresh();
        }
        userSet = ActivityManager2.getInstance().getUserSetting();

        CheckBox muteCheck = new CheckBox(this);
        muteCheck.setText("使用静音模式");
        muteCheck.setChecked(userSet != null && userSet.Sound_Of_Start_Boolean == 1);
        muteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userSet == null) {
                    return;
                }
                userSet.Sound_Of_Start_Boolean = isChecked ? 1 : 0;
                ActivityManager2.getInstance().saveUserSet(userSet);
                setResult(RESULT_OK);
            }
        });
        setContentView(muteCheck);
    }
}
