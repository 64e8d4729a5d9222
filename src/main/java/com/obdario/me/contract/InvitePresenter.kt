package com.obdario.me.contract

import com.rensavio.obdario.commonlibrary.mvp.Presenter

/**
 * Adds nothing to Presenter. It gives the invite views their presenter type.
 */
interface InvitePresenter : Presenter
