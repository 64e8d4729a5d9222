package com.rensavio.obdario.commonlibrary.font;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

/**
 * Hands every log line to the app's module service, which keeps or uploads the error lines
 * (the app decides by the level).
 */
public class LogPrinter implements Logger.Printer {

    @Override
    public void print(int level, String tag, String message) {
        Object service = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        if (service instanceof IObdarioModuleSeivice) {
            ((IObdarioModuleSeivice) service).saveLog(new LogData(level, tag, message));
        }
    }
}
