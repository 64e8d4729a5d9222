/*
 * Resolves the module service through its router path on the first read of service and caches it.
 * Later reads return the cached instance.
 */
package com.rensavio.obdario.history.service

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import app.log.AppUtils

object ModuleServiceHolder {


    var service: IObdarioModuleSeivice? = null
        get() {
            if (field == null) {
                field = AppUtils.navigateToObject("/app/ObdarioModuleServiceImple") as
                        IObdarioModuleSeivice
            }
            return field
        }
        private set
}
