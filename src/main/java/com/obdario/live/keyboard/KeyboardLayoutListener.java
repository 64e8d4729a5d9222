/*
 * Runs on each global layout of the provider's root view, compares the visible-frame bottom with
 * the last recorded one and reports shifts larger than 200 pixels as keyboard events.
 */
package com.obdario.live.keyboard;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightProvider provider;
    KeyboardLayoutListener(KeyboardHeightProvider provider) {
        this.provider=provider;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        provider.rootView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        // The first callback stores a baseline and reports nothing.
        if (provider.lastBottom == 0) {
            provider.lastBottom = bottom;
            return;
        }

        if (provider.lastBottom == bottom) {
            return;
        }
        // 变化不超过200像素时忽略
        if (provider.lastBottom - bottom > 200) {
            if (provider.listener != null) {
                provider.listener.onKeyboardHidden(provider.lastBottom - bottom);
            }
            // The baseline moves even with no listener set, so shifts that happen while the
            // listener is null are not reported later.
            provider.lastBottom = bottom;
        } else if (bottom - provider.lastBottom > 200) {
            if (provider.listener != null) {
                provider.listener.onKeyboardShown(bottom - provider.lastBottom);
            }
            provider.lastBottom = bottom;
        }
    }
}
