/*
 * Marks the presenter type all the auth views are paired with; it adds no members to Presenter.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface AuthPresenter : Presenter
