/*
 * Declares a view paired with AuthPresenter that receives a non-null list of tag strings.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface TagView : BaseView2<AuthPresenter> {
    fun showTags(tags: ArrayList<String>)
}
