/*
 * Presenter subtype with no members, the BaseView2 type argument of the history views.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface HistoryView : Presenter
