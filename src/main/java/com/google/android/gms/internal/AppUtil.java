package com.google.android.gms.internal;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;

/**
 * The app's own small view helpers that a shrinker merged under this package, beside AppHelper: a short
 * toast and the real-name badge.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /** A short toast. */
    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    /**
     * The badge of a real-name verified user. There is one badge for both genders, so the gender
     * does not change it.
     */
    public static int getRealNameIcon(String gender) {
        return R.drawable.ms_realname;
    }
}
