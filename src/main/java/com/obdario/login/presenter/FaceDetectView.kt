/*
 * Receives the possibly null face detection result from ProfilePresenterImpl.detectFace; failures
 * come through onNetResult.
 */
package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.login.data.bean.UserFaceDetectResultBean

interface FaceDetectView : BaseView2<ProfilePresenter> {
    
    fun onFaceDetectResult(result: UserFaceDetectResultBean?)
}
