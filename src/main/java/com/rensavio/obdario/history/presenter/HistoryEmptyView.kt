/*
 * Empty-state view contract: a BaseView2 bound to HistoryView, adding no methods.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface HistoryEmptyView : BaseView2<HistoryView>
