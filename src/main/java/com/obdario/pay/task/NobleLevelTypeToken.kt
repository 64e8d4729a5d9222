/*
 * Gson list type for NobleLevel items, used by MemberBuyInfoTask to read its data array.
 */
package com.obdario.pay.task

import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.google.gson.reflect.TypeToken

class NobleLevelTypeToken : TypeToken<ArrayList<NobleLevel?>?>()
