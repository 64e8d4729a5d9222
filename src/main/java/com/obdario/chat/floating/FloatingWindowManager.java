/*
 * Decides whether to show system overlay windows for chat messages and calls while the app is in
 * the background, and manages the overlay views it adds. The message and call-dialog methods check
 * the server's off-site configuration, the overlay permission on API 23 and later, and a local
 * switch from getFloatingSetting that falls back to getOffSiteSwitch when never set. Each show
 * method then builds a view, gives it the shared layout from initLayoutParams and adds it through
 * WindowManager with a dismiss listener that removes it again. Only the latest call dialog and
 * floating call view are tracked, so a new one replaces the old and dismissAll can close both.
 */
package com.obdario.chat.floating;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.chat.view.FloatingCallDialogView;
import com.obdario.chat.view.FloatingCallView;
import com.obdario.chat.view.FloatingMessageDialogView;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.notice.GlobalMessageManager;

public class FloatingWindowManager {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built object; the local copy
     * reads the field once on the fast path.
     */
    private static volatile FloatingWindowManager instance;

    public static FloatingWindowManager getInstance() {
        FloatingWindowManager f = instance;
        if (f == null) {
            synchronized (FloatingWindowManager.class) {
                f = instance;
                if (f == null) {
                    f = new FloatingWindowManager();
                    instance = f;
                }
            }
        }
        return f;
    }

    private FloatingWindowManager() {
    }
    /**
     * Package-private and set only after a call dialog's addView succeeds; clickCallFloating and
     * dismissAll act on it.
     */
    FloatingCallDialogView callDialogView;

    /**
     * Cleared by the view's own dismiss listener only while it is still the current view, so a
     * late dismiss of a replaced view leaves the newer one tracked.
     */
    private FloatingCallView floatingCallView;

    /**
     * Both steps share one try, so an exception while dismissing the dialog skips hiding the call
     * view; exceptions are swallowed.
     */
    public void dismissAll() {
        try {
            if (null != callDialogView) {
                callDialogView.dismiss();
            }
            if (null != floatingCallView) {
                floatingCallView.hide();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化参数
     */
    private void initLayoutParams(WindowManager.LayoutParams layoutParams) {
        // From API 26 overlay windows use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Windows are anchored top-left, span the full width and take only their content's height,
        // so prompts sit as a strip along the top.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不获取焦点  // 可点击其他应用，如后面的页面
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 窗口宽高
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Server-derived default for the local switch. isCall selects the audio/video field, otherwise
     * the message field; "1" is returned when there is no off-site config or the field is "1" or
     * "3", and "0" for any other value, including null. Example: a message field of "2" gives "0".
     */
    public String getOffSiteSwitch(boolean isCall) {
        String offset = "1";
        if (isCall) {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                offset = "1";
            } else if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                offset = "1";
            } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                offset = "1";
            } else {
                offset = "0";
            }
        } else {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                offset = "1";
            } else if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                offset = "1";
            } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                offset = "1";
            } else {
                offset = "0";
            }
        }
        return offset;
    }



    /**
     * 显示消息悬浮窗
     *
     * @return 返回是否显示成功
     */
    public boolean showMessageFloating(final ChatMessage message) {
        // 服务端开关为"3"时不再看本地设置
        boolean enable = ApplicationBase.getAfterBean().getOff_site_conf() != null
                && !"0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(ApplicationBase.instance)
                && ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())
                        || "1".equals(getFloatingSetting(false)));
        // enable requires an off-site config, a message switch other than "0", API 23+, the
        // overlay permission, and either switch "3" or local setting "1". Example: switch "1" with
        // no local value gives getOffSiteSwitch(false) "1", so enabled; switch "2" with no local
        // value gives "0", so disabled.
        if (!enable) {
            return false;
        }
        // Prompts appear only while the app is in the background; in the foreground the caller
        // gets false.
        if (!ActivityTracker.getInstance().isInBackground()) {
            return false;
        }
        if (!CommonUtils2.shouldShowOfficialTip(CommonUtils2.getChatPeerId(message))) {
            return false;
        }
        if (CommonUtils.isNotBlank(message.getAccostText()) && null != message.getUserExt() && "1".equals(message.getUserExt().getSystem_accost())) {
            return false;
        }
        // enable already required this API level and permission, so the false returns below matter
        // only if the permission changes between the two checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(ApplicationBase.instance)) {
                // A missing config or any style other than "1" uses FloatingMessageDialogView;
                // style "1" uses RecentmsgTopView.
                if (ApplicationBase.getAfterBean().getOff_site_conf() == null || !"1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_style())) {
                    final FloatingMessageDialogView floatingWindow = new FloatingMessageDialogView(ApplicationBase.instance);
                    // If showMessage reports false the view is never added and the method returns
                    // false.
                    boolean tag = floatingWindow.showMessage(message);
                    if (!tag) {
                        return false;
                    }
                    final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
                    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    initLayoutParams(layoutParams);
                    floatingWindow.setVisibility(View.VISIBLE);
                    // The listener removes the view from the same WindowManager it was added to;
                    // removal errors, such as the view no longer being attached, are swallowed.
                    floatingWindow.setFloatMessageViewListener(new FloatMessageViewListener() {
                        @Override
                        public void onDismiss() {
                            try {
                                if (null != windowManager) {
                                    windowManager.removeView(floatingWindow);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Exceptions from addView are swallowed, so the true below reports that the
                    // view was built rather than that it was attached.
                    try {
                        if (null != windowManager) {
                            windowManager.addView(floatingWindow, layoutParams);
                        }
                    } catch (Exception e) {
                    }
                    return true;
                } else {
                    // Messages GlobalMessageManager says to ignore get no window here, yet the
                    // method still returns true.
                    if (!GlobalMessageManager.getInstance().shouldIgnore(message)) {
                        final RecentmsgTopView floatingWindow = new RecentmsgTopView(ApplicationBase.instance);
                        floatingWindow.setFloatingMode(true);
                        floatingWindow.setChatMessage(message);
                        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
                        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        initLayoutParams(layoutParams);
                        floatingWindow.setVisibility(View.VISIBLE);
                        floatingWindow.setFloatMessageViewListener(new FloatMessageViewListener() {
                            @Override
                            public void onDismiss() {
                                try {
                                    if (null != windowManager) {
                                        windowManager.removeView(floatingWindow);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        try {
                            if (null != windowManager) {
                                windowManager.addView(floatingWindow, layoutParams);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 显示通话悬浮窗
     *
     * @return 返回是否显示成功
     */
    public boolean showCallFloating(String uid, String nickName, Intent intent) {
        // 服务端开关为"3"时不再看本地设置
        boolean enable = ApplicationBase.getAfterBean().getOff_site_conf() != null
                && !"0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(ApplicationBase.instance)
                && ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())
                        || "1".equals(getFloatingSetting(true)));
        if (!enable) {
            return false;
        }
        if (!ActivityTracker.getInstance().isInBackground()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(ApplicationBase.instance)) {
                if (null != callDialogView) {
                    try {
                        callDialogView.dismiss();
                    } catch (Exception e) {
                    }
                }
                final FloatingCallDialogView floatingWindow = new FloatingCallDialogView(ApplicationBase.instance);
                // If show reports false the new view is discarded, while callDialogView still
                // points to the earlier, already dismissed dialog.
                boolean tag = floatingWindow.show(uid, nickName, intent);
                if (!tag) {
                    return false;
                }
                final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                initLayoutParams(layoutParams);
                floatingWindow.setVisibility(View.VISIBLE);
                floatingWindow.setFloatMessageViewListener(new FloatMessageViewListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            if (null != windowManager) {
                                windowManager.removeView(floatingWindow);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Unlike the message path, a failing addView here returns false and leaves
                // callDialogView unchanged.
                try {
                    if (null != windowManager) {
                        windowManager.addView(floatingWindow, layoutParams);
                    }
                    // Set only when addView does not throw. Any earlier dialog is dismissed
                    // before the new one is shown.
                    callDialogView = floatingWindow;
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Forwards a click to the tracked call dialog, if any, through View.performClick, which runs
     * its click listener.
     */
    public void clickCallFloating() {
        if (callDialogView != null) callDialogView.performClick();
    }

    /**
     * 获取悬浮窗开关设置，未设置时取服务端配置
     */
    public String getFloatingSetting(boolean isVideo) {
        // The preference key is the fixed prefix passed through AppUtils.appendDeviceIdReturn, one
        // key for calls and one for messages; when no value is stored, getOffSiteSwitch supplies
        // the default.
        if (isVideo) {
            return PreferenceHelper.getInstance().getStringOr(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_KEY_CALL_FLOATING_")), getOffSiteSwitch(true));
        } else {
            return PreferenceHelper.getInstance().getStringOr(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_KEY_MSG_FLOATING_")), getOffSiteSwitch(false));
        }
    }

    /**
     * 设置悬浮窗开关
     */
    public void setFloatingSetting(boolean isVideo, boolean floatString) {
        // Writes "1" or "0" under the same keys getFloatingSetting reads; once stored, that value
        // replaces the server-derived default there.
        if (isVideo) {
            PreferenceHelper.getInstance()
                    .putStringAsync(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_KEY_CALL_FLOATING_")),
                                    floatString ? "1" : "0");
        } else {
            PreferenceHelper.getInstance()
                    .putStringAsync(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_KEY_MSG_FLOATING_")),
                                    floatString ? "1" : "0");
        }
    }

    /**
     * Unlike the other show methods, this checks only API level and overlay permission, not the
     * background state or the off-site switches.
     */
    public boolean showFloatingCall(FloatingCallData floatingCallData) {
        boolean isHsa = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(ApplicationBase.instance);
        if (!isHsa) {
            return false;
        }
        final FloatingCallView floatingWindow = new FloatingCallView(ApplicationBase.instance);
        floatingWindow.setCallData(floatingCallData);
        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        initLayoutParams(layoutParams);
        floatingWindow.setVisibility(View.VISIBLE);
        floatingWindow.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onDismiss() {
                try {
                    if (null != windowManager) {
                        windowManager.removeView(floatingWindow);
                    }
                    if (floatingCallView == floatingWindow) {
                        floatingCallView = null;
                    }
                } catch (Exception e) {
                }
            }
        });
        if (null != floatingCallView) {
            try {
                floatingCallView.hide();
            } catch (Exception e) {
            }
        }
        try {
            if (null != windowManager) {
                windowManager.addView(floatingWindow, layoutParams);
            }
            // Assigned after addView returns. Any previous view is hidden before the new one is
            // added.
            floatingCallView = floatingWindow;
        } catch (Exception e) {
        }
        // Returns true whenever the permission is present, even if addView threw; in that case
        // floatingCallView keeps its earlier value, a hidden view or null.
        return true;
    }
}
