/*
 * View contract for friend requests, typed to FriendAddPresenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface FriendAddView : BaseView2<FriendAddPresenter>
