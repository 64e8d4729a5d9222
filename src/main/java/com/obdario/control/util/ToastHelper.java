package com.obdario.control.util;

import android.content.Context;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

/**
 * Short toasts for the screens, shown on the main thread whichever thread asks; a new toast
 * replaces the one still showing. Empty text shows nothing.
 */
public final class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(String text) {
        ToastUtils.show(text);
    }

    /** Shows the text with the context's application, for callers that may run before it is set. */
    public void show(Context context, String text) {
        ToastUtils.init(context);
        ToastUtils.show(text);
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void showToast(Context context, String text) {
        show(context, text);
    }

    public void showText(String text) {
        ToastUtils.show(text);
    }
}
