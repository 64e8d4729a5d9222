package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;

/** The IM module's service the router hands out: sets up its configuration when the app starts. */
public interface IIMModuleServiceImpl extends IModuleInitService {
    void initModelConfig(Context context);
}
