package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 绑定支付宝账号。The cash-out page opens it (no extras) to change the account or when the server
 * answers 304 (no account bound).
 */
public class AliPayBindActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitleView titleView = new CommonTitleView(this);
        setContentView(titleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("绑定支付宝");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(v -> finish());
    }
}
