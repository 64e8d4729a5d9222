/*
 * Tints the status bar of an activity whose window was made translucent, by putting a plain view
 * of the status bar's height at the top of the window's decor view. The constructor builds that
 * view only when the window qualifies, and leaves it hidden. setStatusBarTintEnabled shows or
 * hides it, and setStatusBarTintResource paints it; both do nothing when the view was never built.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在透明状态栏（FLAG_TRANSLUCENT_STATUS）的窗口顶部放一块与状态栏等高的着色 view
 */
public class SystemBarTintManager {

    /**
     * When false, mStatusBarTintView stays null, so every use of that view is guarded by this
     * flag.
     */
    private final boolean mStatusBarAvailable;
    /**
     * Kept even when the tint view does not exist, so isStatusBarTintEnabled reports what was
     * asked for, not what is shown.
     */
    private boolean mStatusBarTintEnabled;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        // Only a window with a translucent status bar draws under it, so only there a tint view
        // is needed.
        mStatusBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            // The FrameLayout parameters with Gravity.TOP pin the view over the area the
            // translucent bar draws on.
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is not found,
        // which the check below turns into a height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 开启或关闭状态栏着色；窗口不是透明状态栏时无效果
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    /**
     * 状态栏着色所用的颜色资源
     */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
