/*
 * Presenter type for blog permission updates. It adds nothing to Presenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface BlogAuthPresenter : Presenter
