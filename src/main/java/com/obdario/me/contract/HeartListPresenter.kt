/*
 * Marks the presenter type HeartListView is paired with; it adds no members to Presenter.
 */
package com.obdario.me.contract

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface HeartListPresenter : Presenter
