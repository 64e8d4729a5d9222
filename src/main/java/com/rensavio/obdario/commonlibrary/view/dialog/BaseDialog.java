/*
 * Base class for the app's dialogs. It keeps the context and window from construction, skips
 * showing when the context is a finishing Activity, and logs failures of show and dismiss instead
 * of throwing them. Screen width and height are read once from the default display and cached;
 * getContentWidth uses the width, and dpToPx turns dp values into pixels. applyNavigationStyle
 * measures the navigation bar height once, stores it in UserManager, sizes a given view to it and
 * colors the bar. Callers can attach a tag, an extra object and a ResultListener that reports a
 * result or a cancellation by request code.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.log.AppUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;

//TODO 1.暂未对标题栏做处理.
//TODO 2.暂未对事件做处理.
public abstract class BaseDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Kept apart from Dialog's own context so show can check whether it belongs to a finishing
     * Activity.
     */
    public Context context;


    protected View contentView;
    /**
     * Public and settable directly or through setResultListener; it stays null unless a caller
     * sets it.
     */
    public ResultListener resultListener;
    protected Object extra;
    /**
     * Filled from getWindow in both constructors; applyAttributes uses it without a null check.
     */
    protected Window window = null;
    public boolean cancelable = true;
    /**
     * 0 means not yet read. The first getScreenWidth call fills it and later calls return the
     * cached value, so a later change in display size is not picked up.
     */
    int screenWidth = 0;

    int screenHeight = 0;

    protected Object tag;

    public BaseDialog(@NonNull Context context) {
        super(context);
        window = getWindow();
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        window = getWindow();
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Sets the view's height to the cached navigation bar height. The view must already have
     * layout params, because they are read and changed in place.
     */
    private void setNavigationHeight(View view) {
        //设置Navigation的高度
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = UserManager.getInstance().getNavigationBarHeight();
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * Returns this for chaining; getTag and getTag2 both return the value stored here.
     */
    public BaseDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDialog setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public Object getTag2() {
        return tag;
    }

    public Object getTag() {
        return tag;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        // Metrics are read through the application context, not the dialog's. If the display
        // reports 0, the read repeats on every call.
        if (this.screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            this.screenHeight = dm.heightPixels;
        }
        return this.screenHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        if (this.screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            this.screenWidth = dm.widthPixels;
        }
        return this.screenWidth;
    }

    /**
     * 显示Dialog
     */
    @Override
    public void show() {

        // For a finishing Activity the dialog is silently not shown. Any exception super.show
        // still throws is logged and swallowed, so callers cannot tell whether the dialog
        // appeared.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder(""), "");
        }
    }

    /**
     * 关闭Dialog
     */
    @Override
    public void dismiss() {
        // Any exception from super.dismiss is logged and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("dismiss()异常:"), "");
        }
    }

    /**
     * 设置Dialog结果监听
     *
     * @param resultListener Listener
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 获取Dialog内容区域的宽度
     *
     * @return 内容区域宽度
     */
    protected int getContentWidth() {
        // Screen width minus a 60dp allowance. For example, 1080 px at density 3 gives 1080 - 180
        // = 900 px.
        return getScreenWidth() - dpToPx(60);
    }


    /**
     * Replaces the dialog window's attributes as a whole with the given params.
     */
    public void applyAttributes(WindowManager.LayoutParams layoutParams) {
        window.setAttributes(layoutParams);
    }

    /**
     * Dp To Px
     *
     * @param dp Dp
     * @return Px
     */
    public int dpToPx(int dp) {
        // Density is read again on every call. A density of exactly 1 returns dp unchanged;
        // otherwise 0.2 is added to the product and the result is truncated, e.g. 15dp at 1.5
        // gives 22.5 + 0.2 = 22.7, which becomes 22.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        if (scale == 1f) {
            return dp;
        }
        return (int) (dp * scale + 0.2f);
    }

    /**
     * Dialog操作结果监听接口
     */
    public interface ResultListener {
        /**
         * 操作结果
         *
         * @param requestCode 请求码
         * @param result      结果信息
         */
        void onResult(int requestCode, Object result);

        /**
         * 操作取消
         *
         * @param requestCode 请求码
         */
        void onCancel(int requestCode);
    }


    /**
     * 设置导航栏
     *
     * @param window
     * @param color
     * @param view
     */
    public void applyNavigationStyle(final Window window,@ColorInt int color, final View view) {
        if (window != null) {
            // -1 marks the height as not yet measured. The measurement is posted to the decor view
            // so it runs after the window is laid out, and the target view is sized only once the
            // value is stored.
            if (UserManager.getInstance().getNavigationBarHeight() == -1) {
                //每次获取一下
                window.getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.getInstance().setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(window.getDecorView()));
                        setNavigationHeight(view);
                    }
                });

            } else {
                setNavigationHeight(view);
            }
            // Navigation bar coloring needs API 21. Translucent navigation is cleared and system
            // bar backgrounds are enabled so setNavigationBarColor takes effect, while the layout
            // flags let content extend behind the bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(color);
            }
        }
    }

}
