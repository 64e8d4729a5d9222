package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog with a theme; subclasses set their own content view.
 */
public class SimpleBaseDialog extends Dialog {

    public SimpleBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
