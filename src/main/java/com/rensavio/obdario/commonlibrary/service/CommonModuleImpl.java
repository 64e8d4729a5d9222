/*
 * Sets up the common library once, from the Application: it rejects any other context, stores the
 * context globally, then sets up user data, image loading, routing, toasts, emoji support and
 * logging, in that order. It is registered with the router at its route path, so a caller can look
 * it up and call initModule; init does nothing.
 */
package com.rensavio.obdario.commonlibrary.service;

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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.utils.L;
import com.vanniktech.emoji.EmojiManager;

@Route(path = "/common/CommonModuleImple")
public class CommonModuleImpl implements ICommonModuleService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void initModule(Context context) {
        // The router below is initialised with the Application itself, so any other context throws
        // here, before any global state is set.
        if (!(context instanceof Application)) {
            throw new RuntimeException("CommonModuleImpl 初始化必须在Application");
        }
        AppContext.isDebug = false;
        // Stored globally for code that later reads AppContext.context, such as the error
        // toasts built in the base activity and fragment.
        AppContext.context = context;
        UserManager.getInstance().init(context);
        RensaVioImageLoader.getInstance().init2(context, 1);
        RensaVioImageLoader.placeholderRes = R.drawable.common_def_image_header_square;

        if (AppContext.isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init((Application) context);
        ToastUtils.init(context);

        EmojiManager.install(new RensaVioEmojiProvider());
        EmojiCodeMap.init();

        // Turns off the image loader library's own log output, both the general and the debug
        // messages.
        L.writeLogs(false);
        L.writeDebugLogs(false);

        // An extra log printer is added only when the stored level is non-blank and not "0". With
        // nothing stored the default "0" adds nothing, while a stored "2" adds the printer.
        String logLevel = PreferenceHelper.getInstance().getStringOr("common_key_log_level", "0");
        if (CommonUtils.isNotBlank(logLevel) && !"0".equals(logLevel)) {
            Logger.addPrinter(new LogPrinter());
        }
    }
}
