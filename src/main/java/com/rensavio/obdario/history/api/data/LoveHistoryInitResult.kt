package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.history.model.LoveHistoryInitEntity

/**
 * Reply of the love story wall's start request: what the page needs to open.
 */
class LoveHistoryInitResult : BaseObjectDataBean<LoveHistoryInitEntity>()
