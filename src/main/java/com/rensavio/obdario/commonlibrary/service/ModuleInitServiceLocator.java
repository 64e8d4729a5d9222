/*
 * Looks up module services through the router by route path and throws when a path resolves to
 * nothing.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class ModuleInitServiceLocator {

    /**
     * The context must be an Application, because the router is initialised with it; any other
     * context fails the cast.
     */
    public ModuleInitServiceLocator(Context context) {
        ARouter.init((Application) context);
        ARouter.getInstance().inject(this);
    }

    public IModuleInitService getService(String path) {
        IModuleInitService cService;
        cService = (IModuleInitService) ARouter.getInstance().build(path).navigation();
        if (cService == null) {
            throw new NullPointerException(path + " ModuleInitService 初始化失败,检查是否有正常引入Module");
        }
        return cService;
    }
}
