/*
 * Runs profile requests (more-info saves, identity check and verification, face detection and
 * config saves) and routes each result back to one bound view. Which view is bound depends on the
 * constructor used, and the others stay null. Every callback reaches its view through ?., so
 * results meant for an unbound view are dropped. Each method starts a new task per call: errors go
 * to the view's onNetResult, and successes go to the view's result method with the bean unchanged.
 * detach clears every view, so late results are ignored.
 */
package com.obdario.login.presenter

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.common.asynctask.SetConfigAsyncTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.invitation.FaceDetectTask
import com.obdario.invitation.IdentityVerifyCheckTask
import com.obdario.invitation.SetMoreInfoTask
import com.obdario.invitation.UserIdentityVerifyTask
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean
import com.obdario.login.data.bean.SetMoreInfoResultBean
import com.obdario.login.data.bean.SetmoreinfoBean
import com.obdario.login.data.bean.UserFaceDetectResultBean
import com.obdario.login.data.bean.UserIdentityVerifyResultBean
import java.util.HashMap

/**
 * 资料相关Presenter实现类
 * 管理SetMoreInfoTask、IdentityVerifyCheckTask、UserIdentityVerifyTask、FaceDetectTask、SetConfigAsyncTask
 */
class ProfilePresenterImpl : ProfilePresenter {
    
    /**
     * Readable from outside but set only by the constructors and detach; at most one of these
     * fields is non-null at a time.
     */
    var identityVerifyView: IdentityVerifyView? = null
        private set
    var jobInfoView: JobInfoView? = null
        private set
    var educateInfoView: EducateInfoView? = null
        private set
    var faceDetectView: FaceDetectView? = null
        private set
    var aboutLoveView: AboutLoveView? = null
        private set
    var myFigureView: MyFigureView? = null
        private set
    var configView: ConfigView? = null
        private set

    /**
     * Each constructor stores its view and calls setPresenter(this) on it; the ?. never sees null
     * here because the parameter type is non-null.
     */
    constructor(view: AboutLoveView) {
        this.aboutLoveView = view
        aboutLoveView?.setPresenter(this)
    }

    constructor(view: MyFigureView) {
        this.myFigureView = view
        myFigureView?.setPresenter(this)
    }

    constructor(view: EducateInfoView) {
        this.educateInfoView = view
        educateInfoView?.setPresenter(this)
    }

    constructor(view: JobInfoView) {
        this.jobInfoView = view
        jobInfoView?.setPresenter(this)
    }

    constructor(view: IdentityVerifyView) {
        this.identityVerifyView = view
        identityVerifyView?.setPresenter(this)
    }

    constructor(view: ConfigView) {
        this.configView = view
        configView?.setPresenter(this)
    }

    constructor(view: FaceDetectView) {
        this.faceDetectView = view
        faceDetectView?.setPresenter(this)
    }

    /**
     * Only the view references are cleared; tasks already started still call back, find null views
     * and do nothing.
     */
    override fun detach() {
        aboutLoveView = null
        myFigureView = null
        educateInfoView = null
        jobInfoView = null
        identityVerifyView = null
        configView = null
        faceDetectView = null
    }
    
    /**
     * 保存资料信息
     */
    fun saveMoreInfo(type: String, requestBean: SetmoreinfoBean?) {
        // The type string picks the target view for both outcomes: about_love, my_figure, educate
        // or job. Any other value, or a type whose view is not the one bound, drops the result
        // silently. For example, a presenter built with JobInfoView and called with type educate
        // gets no callback.
        SetMoreInfoTask(object : AsyncTaskCallback<SetMoreInfoResultBean> {
            override fun doAfterAscTaskError(netError: NetError?) {
                when (type) {
                    "about_love" -> aboutLoveView?.onNetResult(netError)
                    "my_figure" -> myFigureView?.onNetResult(netError)
                    "educate" -> educateInfoView?.onNetResult(netError)
                    "job" -> jobInfoView?.onNetResult(netError)
                }
            }

            override fun doAfterAscTaskSuccess(result: SetMoreInfoResultBean?) {
                // The bean is forwarded as received, including null.
                val resultBean = result
                when (type) {
                    "about_love" -> aboutLoveView?.onSetMoreInfoResult(resultBean)
                    "my_figure" -> myFigureView?.onSetMoreInfoResult(resultBean)
                    "educate" -> educateInfoView?.onSetMoreInfoResult(resultBean)
                    "job" -> jobInfoView?.onSetMoreInfoResult(resultBean)
                }
            }

        }, requestBean).execute()
    }
    
    /**
     * 身份校验
     */
    fun checkIdentityVerify(name: String?, idcard: String?) {
        // Sends the name and ID number for checking; both may be null and are passed to the task
        // as given.
        IdentityVerifyCheckTask(object : AsyncTaskCallback<IdentityVerifyCheckResultBean> {
            override fun doAfterAscTaskError(netError: NetError?) {
                identityVerifyView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(result: IdentityVerifyCheckResultBean?) {
                val resultBean = result
                identityVerifyView?.onIdentityCheckResult(resultBean)
            }

        }, name, idcard).execute()
    }
    
    /**
     * 用户身份认证
     */
    fun verifyUserIdentity(name: String?, idcard: String?, livePhoto: String?, remark: String?) {
        // Shares onNetResult with checkIdentityVerify, so a failure here reaches the view through
        // the same call as a failed check.
        UserIdentityVerifyTask(object : AsyncTaskCallback<UserIdentityVerifyResultBean> {
            override fun doAfterAscTaskError(netError: NetError?) {
                identityVerifyView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(result: UserIdentityVerifyResultBean?) {
                val resultBean = result
                identityVerifyView?.onUserIdentityVerifyResult(resultBean)
            }

        }, name, idcard, livePhoto, remark).execute()
    }
    
    /**
     * 人脸检测
     */
    fun detectFace(imageIdOrBase64: String?) {
        // Uses the ResultCallback interface with onError and onSuccess rather than
        // AsyncTaskCallback, but routes results to the face view in the same way.
        FaceDetectTask(object : ResultCallback<UserFaceDetectResultBean> {
            override fun onError(error: NetError?) {
                faceDetectView?.onNetResult(error)
            }

            override fun onSuccess(result: UserFaceDetectResultBean?) {
                val resultBean = result
                faceDetectView?.onFaceDetectResult(resultBean)
            }
        }, imageIdOrBase64).execute()
    }

    /**
     * 保存配置
     */
    fun updateConfig(param: HashMap<String, String>?) {
        // Unlike the other tasks, this one takes the parameter map before the callback; a null map
        // is passed through unchanged.
        SetConfigAsyncTask(param, object : AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean> {
            override fun doAfterAscTaskError(netError: NetError?) {
                configView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(result: SetConfigAsyncTask.SetConfigBean?) {
                val resultBean = result
                configView?.onSetConfigResult(resultBean)
            }

        }).execute()
    }
}
