/*
 * Reads the teenager-mode flag from preferences on every resume and shows it as a state line and a
 * button label. The button opens TeenagersPasswordActivity and closes this screen. The extra
 * open_teenages_type is read once in onCreate and decides how back is handled: 1 goes through
 * handleBack, and any other value, 0 when the extra is absent, goes back as usual.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

/**
 * 青少年模式：显示是否已开启，按钮经密码页（TeenagersPasswordActivity）开启或关闭。
 * open_teenages_type 为 1 时是刚开启后打开的，返回时回到主界面（其上的页面都关闭）。
 */
public class OpenTeenagersActivity extends BaseObdaRioActivity {

    int type;
    private NewCommonTitleView titleView;
    private TextView stateText;
    private TextView switchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_teenagers);
        setStatusBar(ContextCompat.getColor(this, R.color.pl_color_f5f6f9));
        type = getIntent().getIntExtra("open_teenages_type", 0);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("青少年模式");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.setLeftIvClickListener(new TeenagerModeClickListener(this));
        stateText = (TextView) findViewById(R.id.tv_teenagers_state);
        switchText = (TextView) findViewById(R.id.tv_teenagers_switch);
        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OpenTeenagersActivity.this, TeenagersPasswordActivity.class));
                // Finishing here means the password page does not return to this instance, so the
                // screen is rebuilt if it is opened again.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so the labels match the stored flag whenever the
        // screen comes to the front; a missing flag reads as false.
        boolean on = PreferenceHelper.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        stateText.setText(on ? "青少年模式已开启" : "青少年模式未开启");
        switchText.setText(on ? "关闭青少年模式" : "开启青少年模式");
    }

    /** 刚开启后离开：回到主界面 */
    void handleBack() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // CLEAR_TOP closes every activity above an existing MainTabActivity, and SINGLE_TOP hands
        // the intent to that instance instead of building a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (type == 1) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }
}
