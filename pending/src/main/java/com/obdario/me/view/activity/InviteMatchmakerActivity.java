package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 邀请的红娘列表。Opened from the invite page's matchmaker_list_tv (no extras).
 */
public class InviteMatchmakerActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitleView titleView = new CommonTitleView(this);
        setContentView(titleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("邀请的红娘");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(v -> finish());
    }
}
