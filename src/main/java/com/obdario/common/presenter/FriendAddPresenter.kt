/*
 * Presenter type for friend requests. It adds nothing to Presenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface FriendAddPresenter : Presenter
