/*
 * Shows the teenager-mode password confirmation screen with the current username. It hands the
 * code input and the next button to listener objects built with this activity, and keeps the
 * password passed from the previous screen in editPassword.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.widget.VerifyCodeView;
import com.obdario.view.BaseObdaRioActivity;

public class TeenagersConfirmPasswordActivity extends BaseObdaRioActivity {

    private NewCommonTitleView titleView;
    /**
     * verifyCodeView, nextTv and editPassword are package-private, so same-package classes such as
     * those listeners can read them.
     */
    VerifyCodeView verifyCodeView;
    TextView nextTv;
    private TextView accountNumTv;
    String editPassword;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_confirm_password);
        setStatusBar(ContextCompat.getColor(this, R.color.pl_color_f5f6f9));

        titleView = findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setVisibility(View.VISIBLE);

        titleView.getLeftIv().setOnClickListener(new TeenagersConfirmFinishListener(this));

        verifyCodeView = findViewById(R.id.verify_code_view);
        nextTv = findViewById(R.id.next_tv);
        accountNumTv = findViewById(R.id.rensavio_num_tv);
        accountNumTv.setText(AppUtils.newStringBuilder("示例ID：").append(ApplicationBase.getUserInfo().getUsername()).toString());

        verifyCodeView.setInputCompleteListener(new TeenagersPasswordWatcher(this));
        nextTv.setOnClickListener(new TeenagersConfirmClickListener(this));

        // Hiding the keyboard is posted to run 150 ms later on the view's queue instead of
        // immediately.
        verifyCodeView.postDelayed(new TeenagersConfirmHideKeyboardTask(this), 150L);

        // Read last in onCreate; getStringExtra yields null if the starting intent lacks this key.
        editPassword = getIntent().getStringExtra("teenagers_edit_password_key");
    }

}
