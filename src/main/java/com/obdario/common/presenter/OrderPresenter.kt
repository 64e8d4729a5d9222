/*
 * Presenter type for order submission. It adds nothing to Presenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface OrderPresenter : Presenter
