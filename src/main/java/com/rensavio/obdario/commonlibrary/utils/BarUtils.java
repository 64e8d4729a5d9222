/*
 * Changes the status and navigation bars of an activity window and measures their heights. Color
 * and flag changes use the window's system UI visibility flags on Lollipop and later, and fall
 * back to the translucent-status flag before that. Heights come from the platform's dimension
 * resources. One method instead compares the real display height with the window's visible frame.
 * setBarHeight uses getStatusBarHeight to make a view taller by the status bar.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.app.base.AppContext;

public class BarUtils {

    /**
     * 设置全屏下状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // color is a color resource id resolved through the application context, not an ARGB
        // value. Before Lollipop the color is ignored and only the translucent flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(AppContext.context.getResources().getColor(color));
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置全屏 全透明状态栏
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, or the
            // bar colors set below have no effect. The layout flags let content draw under both
            // bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Adds the status bar height to the height of a view
     *
     * @param view The view to change
     */
    public static void setBarHeight(View view) {
        // The view must already have layout params, for example after being inflated into a
        // parent. Its height grows by the status bar height in pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height += getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        // Looked up in the system package; the method returns 0 when the resource is absent.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 根据屏幕真实尺寸与可见区域计算底部虚拟按键高度
     *
     * @param view view
     * @return 底部虚拟按键高度
     */
    public static int getNavigationBarHeightOfView(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getContext() == null) {
            return 0;
        }
        Context context = view.getContext();
        int height = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Real metrics include the system bars. The current display height is taken as the
                // screen height, so 1080x2400 in portrait gives 2400.
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                height = metrics.heightPixels;
                int realHeight = metrics.heightPixels;
                height = Math.max(height, realHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height == 0) return getNavigationBarHeight();//防止出现算不出来的情况
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The result is the real screen height minus the bottom of the visible frame. For a
        // 2400-pixel display whose frame ends at 2274, it returns 126. Anything else that shrinks
        // the visible frame at the bottom also adds to the result.
        return height - rect.bottom;
    }

    /**
     * 获取通知栏高度
     *
     * @return 通知栏高度
     */
    public static int getStatusBarHeight() {
        // Starts at -1, so callers get -1 rather than 0 when the status_bar_height resource is not
        // found.
        int result = -1;
        int resourceId = AppContext.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppContext.context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否显示虚拟导航栏
     *
     * @return 是否显示虚拟导航栏
     */
    public static boolean hasNavigationBar(@NonNull Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        int childCount = viewGroup.getChildCount();
        boolean hasBackBar = false;
        // Looks for a visible decor view child whose system resource entry name is
        // navigationBarBackground. Child ids that are not system resources throw
        // NotFoundException, which leaves entryName null.
        for (int i = 0; i < childCount; ++i) {
            View view = viewGroup.getChildAt(i);
            int id = view.getId();
            String entryName = null;
            if (id != View.NO_ID) {
                try {
                    entryName = Resources.getSystem().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    // not a system resource id
                }
            }
            if ("navigationBarBackground".equals(entryName)
                    && view.getVisibility() == View.VISIBLE) {
                hasBackBar = true;
                break;
            }
        }
        if (hasBackBar) {
            int visibility = viewGroup.getSystemUiVisibility();
            // A visible background still counts as no bar when SYSTEM_UI_FLAG_HIDE_NAVIGATION is
            // set on the decor view.
            hasBackBar = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return hasBackBar;
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        boolean result = false;
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                // Reads the current flags and changes only the light-status-bar bit, keeping the
                // others. That bit gives dark status bar icons, so passing dark as true means dark
                // icons.
                int ui = decorView.getSystemUiVisibility();
                if (dark) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(ui);
                result = true;
            }
        }
        // The method returns true only when a window exists and the API level is at least M;
        // otherwise nothing changes.
        return result;
    }
}
