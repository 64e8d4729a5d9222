/*
 * Base class for the library's fragment activities. onCreate sets the orientation, then either
 * opens the main tab screen when the app status reads -1, or does the full set-up: it registers
 * the exit broadcast receiver, styles the status bar, registers with EventBus when the class
 * carries EventMarker, and sets the layout before calling initViews and initDatas. onDestroy
 * undoes the receiver and EventBus registrations. close sends the exit broadcast, so each open
 * instance removes its fragments and finishes. Subclasses tune this flow through the protected
 * flags, which onCreate reads, and get helpers for the keyboard, a loading dialog, network error
 * toasts and status bar colours.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.ErrorMessages;
import com.rensavio.obdario.commonlibrary.status.AppStatusManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.WaitDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 基类的activity，如果有特定的处理在通过覆盖子类方法来实现
 */

public abstract class BaseCommonActivity extends FragmentActivity {
    /**
     * Holds at most one loading dialog at a time; it is null when none is shown.
     */
    private WaitDialog mDialogLoading;
    public final String TAG = getClass().getSimpleName();
    public static final String ACTION_EXIT_APP = "com.app.close";
    /**
     * Applied in onCreate through setRequestedOrientation, which drops the request on devices that
     * need the orientation fix.
     */
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * When true, onCreate colours the system bars itself; when false, it turns on the translucent
     * status bar instead.
     */
    protected boolean initFullStatusBar = true;
    /**
     * When true, a touch down outside the focused EditText hides the keyboard.
     */
    protected boolean openCheckSoftInput = false;
    /**
     * When false, onCreate never takes the restart route, whatever the app status is.
     */
    protected boolean needCheckAppStatus = true;
    protected boolean isMainTabChildActivity = false;
    /**
     * Created at the first registration and kept so onDestroy can unregister it; it stays null
     * when onCreate takes the restart route.
     */
    private BroadcastReceiver baseBroadcastReceiver = null;
    /**
     * Holds the last value applied by setRootViewFitsSystemWindows while a root view existed.
     */
    protected boolean isFitsSystemWindows = true;

    /**
     * Returns a layout resource id; 0 means no layout is set and initViews and initDatas are not
     * called. A non-zero id is read twice, so it must return the same id each time.
     */
    protected abstract int initContentView();

    /**
     * 初始化视图控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initDatas();

    /**
     * Holds the first child of the content frame, set by initRootView; it is null until then.
     */
    private View mRootView;

    private View statusBarTintView;

    /**
     * A null token, as when no view has focus, does nothing.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The receiver is registered as not exported, so broadcasts of this action from other apps are
     * not delivered to it.
     */
    private void initBaseBoradCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EXIT_APP);
        if (baseBroadcastReceiver == null) {
            baseBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Here context is the activity the receiver was registered on, and it is the
                    // one finished at the end.
                    Logger.log(0, TAG, "App状态", "onReceive 要关闭的Activity:" + context.getClass().getSimpleName());
                    //finish掉全部Fragment
                    int fragmentCount = getSupportFragmentManager().getFragments().size();
                    if (fragmentCount > 0) {
                        Logger.log(0, TAG, "App状态", "fragment size" + fragmentCount);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            Logger.log(0, TAG, "App状态", "tag:" + fragment.getTag());
                            // Every fragment except the one with this tag is removed in a single
                            // transaction. commitAllowingStateLoss lets the removal run even after
                            // the activity state has been saved.
                            if (!"com.bumptech.glide.manager".equals(fragment.getTag())) {
                                transaction.remove(fragment);
                            }
                        }
                        transaction.commitAllowingStateLoss();
                        Logger.log(0, TAG, "App状态", " onReceive remove fragment size" + getSupportFragmentManager().getFragments().size());
                    }
                    ((Activity) context).finish();
                }
            };
        }
        ContextCompat.registerReceiver(this, baseBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Returns true only when checking is on and the status manager reports -1; any other status
     * keeps the normal start-up.
     */
    private boolean needRestartApp() {
        if (needCheckAppStatus && AppStatusManager.getInstance().getStatus() == -1) {
            return true;
        }
        return false;
    }

    /**
     * Adds and shows the fragment in one commit. Because state loss is allowed, the commit is not
     * refused after the state is saved.
     */
    protected void addFragmentByResId(Fragment addFragment, int containerViewId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, addFragment);
        transaction.show(addFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 关闭
     */
    public void close() {
        // The broadcast also reaches this activity's own receiver when it is registered, so
        // fragment removal happens here too.
        Intent exitIntent = new Intent();
        exitIntent.setAction(ACTION_EXIT_APP);
        sendBroadcast(exitIntent);
        finish();
    }

    /**
     * 透明状态栏背景效果 API 19+
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void disableTranslucentStatusBarEffects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the down event of a gesture is checked, so a drag that starts inside the field
        // keeps the keyboard open.
        if (openCheckSoftInput) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyBord(v, ev)) {
                    hideSoftInput(v != null ? v.getWindowToken() : null);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 透明状态栏背景效果 API 19+
     */
    public void enableTranslucentStatusBarEffects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // The window attributes are read, the translucent flag is ORed in and the attributes
            // are written back, which keeps the window's other flags.
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 错误处理
     *
     * @param error
     */
    public void handleErrorAction(NetError error) {
        // Uses the global AppContext.context set by the common module's initModule. The numeric
        // code becomes text first; for example, code 404 is passed as "404".
        ToastUtils.show(ErrorMessages.build(AppContext.context, String.valueOf(error.getCode()), error.getMessage(), true));
    }

    /**
     * @param title 描述
     */
    protected void showCommonLoadingProgress(String title) {
        // Any earlier dialog is dismissed first, so calling this twice leaves one dialog, not two.
        hideCommonLoadingProgress();
        mDialogLoading = new WaitDialog(this);
        mDialogLoading.setTitle(title);
        mDialogLoading.shrink();
        // Back and outside touches cannot cancel the dialog; only hideCommonLoadingProgress
        // removes it.
        mDialogLoading.setCancelable(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        mDialogLoading.showMessageCancelable(title, false);
    }

    protected void hideCommonLoadingProgress() {
        // Does nothing when no dialog is shown.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    /**
     * EventBus消息事件分发
     *
     * @param event
     */
    public void onMessageEvent(EventMessage<Object> event) {
    }

    /**
     * 隐藏输入法
     *
     * @param context
     * @param requestView 获取焦点的view
     */
    public void hideInputMethod(Context context, View requestView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active; requestView supplies the
        // window token and must be non-null.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(requestView.getWindowToken(), 0);
        }
    }

    /**
     * 弹出输入法
     *
     * @param context
     * @param requestView
     */
    public void showInputMethod(Context context, View requestView) {
        // Focus is requested first because showSoftInput acts on the view that holds focus.
        requestView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.showSoftInput(requestView, InputMethodManager.SHOW_IMPLICIT);//显示键盘
    }

    public void initRootView() {
        // Must run after setContentView; before that the content frame has no child and mRootView
        // stays null.
        mRootView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 初始状态栏
     */
    protected void setInitStatusBar() {
        // On API 21 and up the app draws the system bar backgrounds in the library's colour
        // resources. The translucent flag is cleared so these colours show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_c_ffffff));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.common_c_ffffff));
        }
        // On API 23 and up the status bar gets dark icons; on API 21 and 22 it is given the
        // common_white colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_white));
        }
    }

    /**
     * 顶部底部沉浸处理
     */
    public void setRootViewFitsSystemWindows(boolean fitSystemWindows) {
        // Has an effect only after initRootView found a root view. Otherwise it logs and leaves
        // isFitsSystemWindows unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mRootView != null) {
                this.isFitsSystemWindows = fitSystemWindows;
                mRootView.setFitsSystemWindows(fitSystemWindows);
            } else {
                Logger.log(TAG, "NULL...");
            }
        }
    }

    /**
     * 初始化状态栏占位视图
     */
    protected void initStatusBar(int statusBarResId) {
        // Passes the placeholder view found in the current layout to BarUtils.setBarHeight.
        statusBarTintView = findViewById(statusBarResId);
        BarUtils.setBarHeight(statusBarTintView);
    }

    /**
     * 改变状态栏背景色，并按亮度切换状态栏字体颜色
     */
    protected void setStatusBar(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // A luminance of 0.5 or more counts as light and gets dark icons. For example,
            // 0xFFFFFFFF has luminance 1.0 and gets dark icons, while 0xFF000000 has 0.0 and gets
            // light ones. Below API 23 nothing changes.
            boolean light = ColorUtils.calculateLuminance(color) >= 0.5;
            if (light) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v
     * @param event
     * @return
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Focus on no view, or on a view that is not an EditText, never hides the keyboard.
        // Otherwise a touch outside the field's window rectangle, or on its edge, hides it. For a
        // field at left 0 and top 100 that is 300 wide and 50 high, a touch at (150, 120) keeps
        // the keyboard and one at (150, 160) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return event.getX() <= left || event.getX() >= right
                    || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }

    /**
     * colorId is a colour resource id, not a colour value as in setStatusBar.
     */
    protected void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorId));
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);
        // screenOrientation is read at this point, so a subclass must set it earlier, for example
        // in a field initialiser.
        setRequestedOrientation(screenOrientation);
        if (needRestartApp()) {
            // Opens the main tab screen and skips all the set-up below, so in this instance no
            // layout is set and no subclass init hook runs.
            ARouter.getInstance().build("/app/MainTabActivity").navigation();
        } else {
            initBaseBoradCastReceiver();
            if (initFullStatusBar) {
                setInitStatusBar();
            } else {
                enableTranslucentStatusBarEffects();
            }
            if (getClass().isAnnotationPresent(EventMarker.class)) {
                EventBus.getDefault().register(this);
            }

            // A layout id of 0 leaves the activity without content and skips initRootView,
            // initViews and initDatas.
            if (initContentView() != 0) {
                setContentView(initContentView());
                initRootView();
                initViews();
                initDatas();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate took the restart route, so there is nothing to
        // unregister.
        if (baseBroadcastReceiver != null) {
            unregisterReceiver(baseBroadcastReceiver);
        }
        // Mirrors the EventBus registration made in onCreate.
        if (getClass().isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRestartApp()) {
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the orientation fix applies, every request is dropped, including the one from
        // onCreate, and the activity keeps its current orientation.
        if(CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
