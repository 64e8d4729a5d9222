/*
 * Static helpers that read strings, colors and drawables from app resources and hide the soft
 * keyboard. Lookups go through one of two application holders, ApplicationBase.instance or
 * AppContextHolder.appInstance. Each returns a fallback ("", -1 or null) instead of throwing when
 * the id is -1, the holder is not yet set, or the resource is not found.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;

/**
 * 资源获取及输入法相关的工具方法
 */
public class ResourceUtils extends TimeFormatUtils {

    /**
     * Back When Done Editing <Activity/>里面结束输入的时候调用, 隐藏键盘
     *
     * @param activity
     * @param edit
     */
    public static void hideSoftInput(Activity activity, EditText edit) {
        // A null activity is tolerated, but edit must be non-null because its window token is read
        // below.
        if (activity == null) {
            return;
        }

        InputMethodManager mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        if (mInputMethodManager != null && mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取颜色资源
     *
     * @param res_id
     * @return
     */
    public static int getColorFromApp(int res_id) {
        // -1 is both the "no color" result and the id that is refused, so a missing resource and a
        // -1 argument give callers the same value.
        int color = -1;
        try {
            if (res_id != -1 && ApplicationBase.instance != null) {
                color = ApplicationBase.instance.getResources().getColor(res_id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }

    /**
     * 返回String.xml或者其它中指定字符串, args：根据字符串要求选择相应类型的值
     */
    public static String formatAppString(int id, Object... args) {
        // A missing resource yields "" and so an empty result. A format string whose placeholders
        // don't match args throws from String.format, and that is not caught here.
        return String.format(getStringFromApp(id), args);
    }

    /**
     * 返回String.xml中指定字符串, args：根据字符串要求选择相应类型的值
     */
    public static String formatString(int id, Object... args) {
        // Same as formatAppString, but the string is resolved through AppContextHolder.appInstance
        // rather than ApplicationBase.instance.
        return String.format(getStringRes(id), args);
    }

    /**
     * 返回String.xml或者其它中指定字符串
     */
    public static String getStringRes(int id) {
        String rs = "";
        try {
            if (id != -1 && AppContextHolder.appInstance != null) {
                rs = AppContextHolder.appInstance.getResources().getString(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return rs;
    }

    /**
     * 返回String.xml或者其它中指定字符串
     */
    public static String getStringFromApp(int id) {
        String rs = "";
        try {
            if (id != -1 && ApplicationBase.instance != null) {
                rs = ApplicationBase.instance.getResources().getString(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return rs;
    }
    /**
     * 返回String.xml或者其它中指定颜色值
     */
    public static int getColorRes(int id) {
        int rs = -1;
        try {
            if (id != -1 && AppContextHolder.appInstance != null) {
                rs = AppContextHolder.appInstance.getResources().getColor(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return rs;
    }
    public static Drawable getDrawable2(int id) {
        Drawable rs = null;
        try {
            if (id != -1 && ApplicationBase.instance != null) {
                rs = ApplicationBase.instance.getResources().getDrawable(id);
            }
        } catch (Resources.NotFoundException e) {

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a garbage collection is requested and the load is retried once.
            // A second OutOfMemoryError is not caught and reaches the caller.
            try {
               System.gc();
                rs = ApplicationBase.instance.getResources().getDrawable(id);
            } catch (Resources.NotFoundException e2) {
            }
        }catch (Exception e){

        }
        // Any other exception, or a missing resource, leaves rs null.
        return rs;
    }
}
