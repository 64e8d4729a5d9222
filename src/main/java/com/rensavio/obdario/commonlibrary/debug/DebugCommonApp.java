/*
 * Sets up the shared libraries once per process. The static block registers the default
 * pull-to-refresh header and footer as soon as the class loads, before any activity can build a
 * SmartRefreshLayout. onCreate first publishes the global context, because later helpers read
 * AppContext.context. It then sets up the user manager, image loader, router, toasts and emoji
 * support, in that order. Last, it reads a stored log level and installs a custom logger only when
 * that level asks for one.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.app.Application;
import android.content.Context;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.LogPrinter;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiProvider;
import com.rensavio.obdario.commonlibrary.view.emoji.category.EmojiCodeMap;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.vanniktech.emoji.EmojiManager;

public class DebugCommonApp extends Application {
    static {
        // Any layout without its own header gets one from this creator. The creator also sets the
        // layout's primary colours each time, grey first and white second.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.common_c_666666, android.R.color.white);
                // Every layout without its own header gets a fresh ObdaRioRefreshHeader.
                return new ObdaRioRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footers are ClassicsFooter instances with a finish duration of 20 ms, so the
                // finished state clears almost at once.
                return new ClassicsFooter(context).setFinishDuration(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppContext.context = this;
        // isDebug is set to false right here, so the ARouter log and debug switches below stay
        // off.
        AppContext.isDebug = false;
        AppContext.context = this;

        // UserManager is set up before any upload code runs, because AliOssHelper.buildObjectKey
        // reads its user id.
        UserManager.getInstance().init(this);

        RensaVioImageLoader.getInstance().init(this,1);
        // The default placeholder image is set after the loader's init call.
        RensaVioImageLoader.placeholderRes=R.drawable.common_def_image_header_square;

        // debug-only router options
        if (AppContext.isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }

        // ARouter reads the log and debug switches when init runs, so they must be set before this
        // call.
        ARouter.init(this);
        ToastUtils.init(this);
        // The emoji provider is installed once here, before any activity shows emoji views.
        EmojiManager.install(new RensaVioEmojiProvider());
        EmojiCodeMap.init();
        // Both calls turn off the Universal Image Loader's own log output.
        L.writeLogs(false);
        L.writeDebugLogs(false);
        String logLebel= PreferenceHelper.getInstance().getStringOr("common_key_log_level","0");
        // The stored level defaults to "0". A blank value or "0" keeps the default logger. Any
        // other value, such as "2", installs LogPrinter.
        if(CommonUtils.isNotBlank(logLebel)&&!"0".equals(logLebel)){
            Logger.setLogger(new LogPrinter());
        }

    }
}
