/*
 * Hosts MeFragment under a transparent status bar. The static instance and isActive let other code
 * reach the page and know whether it is in the foreground. The back key goes to
 * AppUtils.handleBackPressed instead of the default handling.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.tools.AppUtils;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.view.BaseFragmentActivity;
import com.seldalia.jinzuan.R;

/**
 * 主界面“我的”菜单页，内容为 MeFragment，状态栏透明
 */
public class MeActivity extends BaseFragmentActivity {

    /** 当前的“我的”页面，没有时为 null */
    public static MeActivity instance;

    private boolean active;

    @Override
    protected void onCreate(Bundle bundle) {
        // Both flags are set before the base class runs onCreate(bundle, false), which stands in
        // for super.onCreate here.
        initFullStatusBar = false;
        initStatus = false;
        onCreate(bundle, false);
        instance = this;
        setContentView(R.layout.activity_me);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setTransparent(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_me_container, new MeFragment()).commitAllowingStateLoss();
    }

    /** 页面在前台（已 onResume，未 onPause） */
    public boolean isActive() {
        return active;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed whatever handleBackPressed does.
            AppUtils.handleBackPressed(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so a newer page that has already replaced it is
        // kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
