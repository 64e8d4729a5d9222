/*
 * Loads one bold serif font from the app assets and shares it through a lazily created singleton.
 */
package com.rensavio.obdario.commonlibrary.font;

import android.graphics.Typeface;

import com.rensavio.android.sdk.app.base.AppContext;

/**
 * 字体管理
 */
public class FontManager {

    public final Typeface typeface;

    public static FontManager getInstance() {
        return FontManager.InstanceHolder.instance;
    }

    public FontManager() {
        typeface = Typeface.createFromAsset(AppContext.context.getAssets(),
                "fonts/source_han_serif_cn_bold.ttf");
    }

    private static class InstanceHolder {
        /**
         * The holder is initialised the first time getInstance touches it. The font is then read
         * once, under class-initialisation locking, and AppContext.context must already be set at
         * that point.
         */
        private static final FontManager instance = new FontManager();
    }

}
