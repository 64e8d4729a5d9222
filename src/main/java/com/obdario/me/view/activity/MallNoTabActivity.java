/*
 * Hosts one MallFragment in fl_container under a title bar. The fragment can change the title
 * bar's texts later through setTitleInfo. Until it does, onCreate shows me_TITLE with the right
 * title hidden.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.view.fragment.MallFragment;
import com.obdario.view.BaseObdaRioActivity;

/**
 * One mall list without tabs: a MallFragment of the type "me_TYPE" (for "to_username" when given).
 * The fragment sets the title and the right title from its list (setTitleInfo).
 */
public class MallNoTabActivity extends BaseObdaRioActivity {

    public String title;
    private CommonTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_no_tab);
        title = CommonUtils.emptyIfNull(getIntent().getStringExtra("me_TITLE"));
        titleView = findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleInfo(title, null);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // KEY_TYPE may be null here, while to_username is turned into an empty string when
            // missing.
            args.putString("KEY_TYPE", getIntent().getStringExtra("me_TYPE"));
            args.putString("to_username", CommonUtils.emptyIfNull(getIntent().getStringExtra("to_username")));
            BaseCommonFragment fragment = new MallFragment();
            fragment.setArguments(args);
            // commitAllowingStateLoss does not throw when the state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Sets the title and keeps it in the title field. The right title is shown only when it is not
     * blank; a null or blank value hides it with GONE.
     */
    public void setTitleInfo(String title, String rightTitle) {
        this.title = title;
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(title);
        if (CommonUtils.isNotBlank(rightTitle)) {
            titleView.getTv_right().setVisibility(View.VISIBLE);
            titleView.getTv_right().setText(rightTitle);
        } else {
            titleView.getTv_right().setVisibility(View.GONE);
        }
    }
}
