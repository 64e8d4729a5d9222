/*
 * View that receives the SetAddressBean returned after saving an address, possibly null.
 */
package com.obdario.view.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.SetAddressBean

interface AddressView : BaseView2<Presenter> {
    fun showAddress(address: SetAddressBean?)
}
