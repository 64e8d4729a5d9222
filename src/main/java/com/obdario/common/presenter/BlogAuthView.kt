/*
 * View contract for blog permission updates, typed to BlogAuthPresenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface BlogAuthView : BaseView2<BlogAuthPresenter>
