package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;

/** The common module's service: sets the module up when the app starts. */
public interface ICommonModuleService extends IModuleInitService {
    void initModule(Context context);
}
