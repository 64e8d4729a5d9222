/*
 * Declares a view paired with AuthPresenter that receives a non-null list of CarBrandData.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.CarBrandData

interface CarBrandView : BaseView2<AuthPresenter> {
    fun showCarBrands(carBrands: ArrayList<CarBrandData>)
}
