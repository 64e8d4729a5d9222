/*
 * Base dialog that keeps the creating context, a payload and an extra object set through chainable
 * setters, and offers screen-width and dp-to-pixel helpers. Both helpers read display metrics
 * through the window service of the application-wide instance, not the dialog's own context. The
 * width is cached per dialog after the first read.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.obdario.control.init.ApplicationBase;

/**
 * 基础Dialog
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected Object payload; // 负载

    protected Window window = null;
    protected Object extra = null;	// 额外参数，用于传递自定义数据
    public boolean autoDismiss = true;

    /**
     * Zero means the width has not been read yet; getScreenWidth fills it on the first call and
     * reuses it afterwards.
     */
    int screenWidth = 0;

    public BaseDialog(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
        window = getWindow();
    }

    public BaseDialog setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager)ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public BaseDialog setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The int-or-float conditional is promoted to float, boxed, and truncated by intValue. At
        // density 1, 60 dp gives 60; at density 2.75, 2.75*60+0.2 = 165.2 gives 165.
        return ((Float)(displayMetrics.density == 1 ? dp : (displayMetrics.density * dp + 0.2f))).intValue();
    }
}
