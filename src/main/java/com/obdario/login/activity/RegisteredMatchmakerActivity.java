/*
 * Builds a title bar and one button from two intent extras: the title text and whether the page
 * was opened from registration. The button starts the buy page and leaves this page open beneath
 * it; only the back arrow closes this page.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.pay.activity.kt.MatchMakerBuyActivity;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 注册成为红娘的入口页：标题取自注册页按钮的文字（"register_matchmaker_title"），按钮进入红娘开通页
 * （MatchMakerBuyActivity，保证金由它走应用的支付流程）。"KEY_TYPE" "1" means it was opened from
 * registration, which the buy page is told.
 */
public class RegisteredMatchmakerActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_matchmaker);
        String title = CommonUtils.emptyIfNull(getIntent().getStringExtra("register_matchmaker_title"));
        // True only when "KEY_TYPE" is exactly "1"; a missing extra gives false.
        final boolean fromRegister = "1".equals(getIntent().getStringExtra("KEY_TYPE"));

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        // A missing or blank title extra falls back to the default heading.
        titleView.getTv_title().setText(CommonUtils.isNotBlank(title) ? title : "成为红娘");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(v -> finish());

        TextView nextView = findViewById(R.id.tv_next);
        nextView.setText("立即开通");
        nextView.setOnClickListener(v -> {
            Intent intent = new Intent(this, MatchMakerBuyActivity.class);
            intent.putExtra("pay_KEY_MEMBER_BUY_IS_REGISTER", fromRegister);
            // Always sent as true, whatever the entry point.
            intent.putExtra("KEY_MATCHMARKER_BUY_BACK", true);
            startActivity(intent);
        });
    }
}
