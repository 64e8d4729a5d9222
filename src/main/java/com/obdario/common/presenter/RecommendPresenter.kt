/*
 * Presenter type for recommendation lists. It adds nothing to Presenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface RecommendPresenter : Presenter
