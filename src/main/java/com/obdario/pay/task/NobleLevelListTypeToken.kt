/*
 * Gson list type for NobleLevel items, used by NobilityExchangeListTask to read data.
 */
package com.obdario.pay.task

import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.google.gson.reflect.TypeToken

class NobleLevelListTypeToken : TypeToken<ArrayList<NobleLevel?>?>()
