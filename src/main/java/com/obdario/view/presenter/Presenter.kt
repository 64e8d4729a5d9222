/*
 * Presenter type shared by this package's views, extending the common-library Presenter.
 */
package com.obdario.view.presenter

interface Presenter : com.rensavio.obdario.commonlibrary.mvp.Presenter
