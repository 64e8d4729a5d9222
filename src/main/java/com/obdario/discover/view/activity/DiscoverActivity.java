/*
 * Hosts the discover fragment in a full-screen activity. A flag chooses whether the status bar is
 * made transparent or tinted with a placeholder view sized to it, and the back key goes to the
 * shared app handler.
 */
package com.obdario.discover.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.tools.AppUtils;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.view.BaseFragmentActivity;

/**
 * 发现页，占满全屏
 */
public class DiscoverActivity extends BaseFragmentActivity {
    private boolean statusBarTranslucent = true;//状态栏是否透明

    @Override
    protected void onCreate(Bundle bundle) {
        // These base-class flags are assigned before the two-argument onCreate call, so that call
        // sees them.
        initFullStatusBar = false;
        if (statusBarTranslucent) {
            initStatus = false;
        }
        onCreate(bundle, false);
        setContentView(R.layout.activity_discover);
        if (statusBarTranslucent) {
            setRootViewFitsSystemWindows(false);
            StatusBarUtil.setTransparent(this);
        } else {
            StatusBarUtil.setColor(this, R.color.fulltransparent, true);
            setRootViewFitsSystemWindows(false);
            View statusBarTintView = findViewById(R.id.statusBarTintView);
    
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            // Grows the placeholder by the status bar height only when tinting is enabled,
            // otherwise by 0, so the content below starts under the bar.
            layoutParams.height += getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(layoutParams);
        }
        DiscoverFragment fragment = new DiscoverFragment();
        // After a recreation the fragment manager restores the earlier fragment, so adding only
        // when bundle is null avoids a second copy.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_discover_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the default key handling never runs.
            AppUtils.handleBackPressed(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
