/*
 * Drives the registration profile screens: most calls post one step's input as form fields to the
 * shared setinfo endpoint, or run a config or identity-verification async task, and then report
 * the outcome to whichever view was given to the constructor. When the server answers errno 0, the
 * values are copied into the logged-in user object held by ApplicationBase, saved through UserDao
 * under the userid stored in SharePreferenceHelp, and mirrored into the RegisterCache singleton.
 * cacheServerConfig then stores extra server data in PrefsStore. Every HTTP response first passes
 * through retryLoginOnExpired, and failures reach views as NetError through dispatchErrorToView.
 * detach clears every view reference, after which callbacks still write caches but skip all view
 * calls.
 */
package com.obdario.login.presenter

import app.log.AppUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.google.android.gms.internal.AppHelper
import com.luck.picture.lib.tools.UriUtil
import com.obdario.cache.db.UserDao
import com.obdario.cache.db.UserLoginCache
import com.obdario.userlogin.UserLoginBiz
import com.obdario.common.asynctask.SetConfigAsyncTask
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.control.tools.AppLogs
import com.obdario.invitation.IdentityVerifyCheckTask
import com.obdario.invitation.UserIdentityVerifyTask
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean
import com.obdario.login.data.bean.RegisterStepBean
import com.obdario.login.data.bean.UserIdentityVerifyResultBean
import com.obdario.login.register.cache.RegisterCache
import com.obdario.network.api.DownloadManager2
import com.obdario.network.api.HttpNet
import com.weihua.tools.SharePreferenceHelp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar

/**
 * Primary constructor for screens that use up to four of these views at once; each non-null one is
 * handed this presenter in the init block.
 */
class RegisterPresenter(
    private var mainView: ProgressView? = null,
    private var subView: RetryView? = null,
    private var extraView: AvatarUploadView? = null,
    private var auxView: LoadingView2? = null
) : BaseProfileView {

    /**
     * Built once per presenter by AppUtils helpers; every profile-field submit below posts its
     * form to this same URL, and only the fields differ.
     */
    private val setInfoUrl = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://u."), "/setinfo.php")

    /**
     * Views for the single-screen constructors. The primary constructor leaves all of them null
     * and each secondary constructor assigns exactly one, so at most one is set per instance.
     */
    private var genderAgeHeightView: CancelView? = null
    private var liveCityHometownView: SubmitView? = null
    private var maritalStatusView: SaveFailedView? = null
    private var educationView: RefreshView? = null
    private var incomeProfessionView: CompleteView? = null
    private var nicknameView: UploadFinishView? = null
    private var avatarView: NoticeUploadView? = null
    private var nicknameAvatarView: UploadView? = null
    private var personalLabelView: MessageView? = null
    private var verifyCheckView: IdentityVerifyCheckView? = null
    private var verifyRealView: UserIdentityVerifyView? = null

    init {
        mainView?.setPresenter(this)
        subView?.setPresenter(this)
        extraView?.setPresenter(this)
        auxView?.setPresenter(this)
    }

    /**
     * Delegates to this() with no arguments, so the init block runs first with four null views and
     * does nothing; only the view assigned here gets setPresenter. The same holds for every
     * secondary constructor below.
     */
    constructor(registerGenderAgeHeightView: CancelView) : this() {
        genderAgeHeightView = registerGenderAgeHeightView
        genderAgeHeightView?.setPresenter(this)
    }

    constructor(registerLiveCityHometownView: SubmitView) : this() {
        liveCityHometownView = registerLiveCityHometownView
        liveCityHometownView?.setPresenter(this)
    }

    constructor(registerMaritalStatusView: SaveFailedView) : this() {
        maritalStatusView = registerMaritalStatusView
        maritalStatusView?.setPresenter(this)
    }

    constructor(registerEducationView: RefreshView) : this() {
        educationView = registerEducationView
        educationView?.setPresenter(this)
    }

    constructor(registerIncomeProfessionView: CompleteView) : this() {
        incomeProfessionView = registerIncomeProfessionView
        incomeProfessionView?.setPresenter(this)
    }

    constructor(registerNicknameView: UploadFinishView) : this() {
        nicknameView = registerNicknameView
        nicknameView?.setPresenter(this)
    }

    constructor(registerAvatarView: NoticeUploadView) : this() {
        avatarView = registerAvatarView
        avatarView?.setPresenter(this)
    }

    constructor(registerNicknameAvatarView: UploadView) : this() {
        nicknameAvatarView = registerNicknameAvatarView
        nicknameAvatarView?.setPresenter(this)
    }

    constructor(registerPLView: MessageView) : this() {
        personalLabelView = registerPLView
        personalLabelView?.setPresenter(this)
    }

    constructor(registerVerifyCheckView: IdentityVerifyCheckView) : this() {
        verifyCheckView = registerVerifyCheckView
        verifyCheckView?.setPresenter(this)
    }

    constructor(registerVerifyRealView: UserIdentityVerifyView) : this() {
        verifyRealView = registerVerifyRealView
        verifyRealView?.setPresenter(this)
    }

    /**
     * Reads the age string that submitGenderBirthday and submitGenderBirthdayHeight store in
     * RegisterCache; a blank or unset value yields 0, and any other value goes through
     * StringUtils2.parseIntSafe.
     */
    fun getStoredAge(): Int {
        return if (CommonUtils.isNotBlank(RegisterCache.getInstance().age)) {
            StringUtils2.parseIntSafe(RegisterCache.getInstance().age)
        } else 0
    }

    fun getExtraView(): AvatarUploadView? = extraView

    fun getAuxView(): LoadingView2? = auxView

    fun getMainView(): ProgressView? = mainView

    fun getSubView(): RetryView? = subView

    fun getAvatarView(): NoticeUploadView? = avatarView

    fun getNicknameAvatarView(): UploadView? = nicknameAvatarView

    /**
     * Tells the server to pass the avatar step. The view is moved on with onUploadStart whether
     * the task fails or succeeds, but only a success marks base info as done in RegisterCache.
     */
    fun skipAvatarStep() {
        val params = AppUtils.linkedMapOfPair("pass_avatar", "1")
        SetConfigAsyncTask(params, object : AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean> {
            override fun doAfterAscTaskError(error: NetError?) {
                getExtraView()?.onUploadStart()
            }

            override fun doAfterAscTaskSuccess(result: SetConfigAsyncTask.SetConfigBean?) {
                RegisterCache.getInstance().markBaseInfoDone()
                getExtraView()?.onUploadStart()
            }
        }).execute()
    }

    /**
     * Skips the invitation step; unlike skipAvatarStep, a failure goes to the view as a NetError
     * instead of moving on.
     */
    fun skipInvitationStep() {
        val params = AppUtils.linkedMapOfPair("skip_invitation", "1")
        SetConfigAsyncTask(params, object : AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean> {
            override fun doAfterAscTaskError(error: NetError?) {
                getAuxView()?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(result: SetConfigAsyncTask.SetConfigBean?) {
                // Cleared before markInvitationDone so that a code saved by an earlier
                // submitInviteCode does not stay in the cache after skipping.
                RegisterCache.getInstance().inviteCode = ""
                RegisterCache.getInstance().markInvitationDone()
                getAuxView()?.showLoading()
            }
        }).execute()
    }

    /**
     * The path goes through StringUtils2.emptyToDefault before download, and the result is handled
     * by AvatarUploadCallback, which gets this presenter.
     */
    internal fun checkAvatarImage(filePath: String?) {
        DownloadManager2.download(StringUtils2.emptyToDefault(filePath), AvatarUploadCallback(this))
    }

    fun uploadAvatar(filePath: String?) {
        // A null path returns without notifying any view.
        if (filePath == null) return
        // The local path is shown on all three avatar-capable views before the upload starts, so
        // the preview does not wait for the upload.
        extraView?.showAvatarUrl(filePath)
        avatarView?.showNotice(filePath)
        nicknameAvatarView?.showMessage(filePath)
        // The OSS object key combines the fixed avatar prefix with the file path; the upload
        // result goes to AvatarOssUploadListener together with the same path.
        val objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", filePath)
        val uploadUri = UriUtil.getUriFromFilePath(AppContext.context, filePath, 1)
        AliOssHelper.getInstance().uploadAsync("type_avatar", objectKey, uploadUri, AvatarOssUploadListener(this, filePath))
    }

    fun verifyIdentity(name: String, idcard: String) {
        // Note the argument order at the end: the task receives idcard before name, the reverse of
        // this method's parameters.
        IdentityVerifyCheckTask(object : AsyncTaskCallback<IdentityVerifyCheckResultBean> {
            override fun doAfterAscTaskError(error: NetError?) {
                verifyCheckView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(result: IdentityVerifyCheckResultBean?) {
                val bean = result
                verifyCheckView?.onIdentityCheckResult(bean)
            }
        }, idcard, name).execute()
    }

    /**
     * Every setinfo submit follows the same sequence: build form params, attach device info, post,
     * then in onResponse run the login retry check, read the body, parse it and branch on errno.
     * Only a value of 0 counts as success.
     */
    fun submitIncomeProfession(income: String, profession: String) {
        val params = HttpNet.FormParams()
        params.addParam("ext_income", income)
        params.addParam("job_industry", profession)
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A transport failure is always reported with errno 3 and the fixed network-error
                // message.
                dispatchErrorToView(incomeProfessionView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // If the view is non-null and the status is 489, the response is closed and the
                // outcome already shown by retryLoginOnExpired, so nothing more is read.
                if (!retryLoginOnExpired(response, incomeProfessionView)) return
                // A missing body becomes an empty string. Any parse or field error from here on
                // lands in the catch below and is reported as errno -1.
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    // A response without errno defaults to -1, so it takes the error branch with
                    // whatever content came back.
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        // The in-memory user is touched only when both user info and login info
                        // exist; otherwise only RegisterCache below is updated.
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().ext_income = income
                            ApplicationBase.getUserInfo().job = profession
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            // The DAO is looked up by the userid string kept in
                            // SharePreferenceHelp, not by the id on the user object.
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        // These cache writes do not depend on any view. A response that arrives
                        // after detach still updates them, and only the view calls are
                        // dropped.
                        RegisterCache.getInstance().income = income
                        RegisterCache.getInstance().profession = profession
                        // Runs before the view callback, so PrefsStore already holds the new
                        // server values when the next screen reads them.
                        cacheServerConfig(json)
                        incomeProfessionView?.onComplete()
                    } else {
                        dispatchErrorToView(incomeProfessionView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(incomeProfessionView, -1, "提交失败")
                }
            }
        })
    }

    /**
     * Follows the same submit sequence as submitIncomeProfession.
     */
    fun submitMaritalEmotion(maritalStatus: String, emotionGoal: String) {
        val params = HttpNet.FormParams()
        params.addParam("ext_marital", maritalStatus)
        params.addParam("love_goal", emotionGoal)
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(maritalStatusView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!retryLoginOnExpired(response, maritalStatusView)) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().ext_marital = maritalStatus
                            ApplicationBase.getUserInfo().love_goal = emotionGoal
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        RegisterCache.getInstance().extMarital = maritalStatus
                        RegisterCache.getInstance().loveGoal = emotionGoal
                        cacheServerConfig(json)
                        // onSaveFailed is the success hook this view exposes; the error paths use
                        // onNetResult through dispatchErrorToView.
                        maritalStatusView?.onSaveFailed()
                    } else {
                        dispatchErrorToView(maritalStatusView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(maritalStatusView, -1, "提交失败")
                }
            }
        })
    }

    /**
     * The same result is fanned out to mainView, nicknameView and nicknameAvatarView, and null
     * ones are skipped.
     */
    fun submitNickname(nickname: String?) {
        val params = AppUtils.buildSingleParam("nickname", nickname)
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(getMainView(), 3, "网络异常")
                dispatchErrorToView(nicknameView, 3, "网络异常")
                dispatchErrorToView(nicknameAvatarView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Checked once per view in turn. A null view passes, so the first non-null view on
                // a 489 response gets the retry outcome and the method stops.
                if (!retryLoginOnExpired(response, getMainView())) return
                if (!retryLoginOnExpired(response, nicknameView)) return
                if (!retryLoginOnExpired(response, nicknameAvatarView)) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            // The user id is copied from the login info before saving, so the DAO
                            // record carries the logged-in id.
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            ApplicationBase.getUserInfo().nickname = nickname
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        // Saved even if the server accepted a null nickname.
                        RegisterCache.getInstance().name = nickname
                        cacheServerConfig(json)
                        getMainView()?.showEmptyView()
                        nicknameView?.onUploadFinished()
                        nicknameAvatarView?.hideLoading()
                    } else {
                        dispatchErrorToView(getMainView(), errno, content)
                        dispatchErrorToView(nicknameView, errno, content)
                        dispatchErrorToView(nicknameAvatarView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(getMainView(), -1, "提交失败")
                    dispatchErrorToView(nicknameView, -1, "提交失败")
                    dispatchErrorToView(nicknameAvatarView, -1, "提交失败")
                }
            }
        })
    }

    /**
     * A step name of "avatar" maps to the pass_avatar flag, the same one skipAvatarStep sends. Any
     * other name is joined with the skip_ prefix by AppUtils.concatTwo, and the flag is sent as
     * "1".
     */
    fun skipRegisterStep(stepName: String) {
        val field = if ("avatar" == stepName) "pass_avatar" else AppUtils.concatTwo("skip_", stepName)
        val params = AppUtils.linkedMapOfPair(field, "1")
        SetConfigAsyncTask(params, object : AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean> {
            override fun doAfterAscTaskError(error: NetError?) {
                personalLabelView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(result: SetConfigAsyncTask.SetConfigBean?) {
                personalLabelView?.showContent(stepName)
            }
        }).execute()
    }

    /**
     * Posts the inviter code with register_status fixed to "2". scene is added only for a
     * non-blank subType, and unlike the profile submits no device info is attached.
     */
    fun submitInviteCode(code: String?, subType: String?) {
        val params = AppUtils.buildParamPair("inviter", code, "register_status", "2")
        if (subType != null && CommonUtils.isNotBlank(subType)) {
            params.addParam("scene", subType)
        }
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (getAuxView() != null) {
                    dispatchErrorToView(getAuxView(), 3, "网络异常")
                }
                if (getMainView() != null) {
                    dispatchErrorToView(getMainView(), 3, "网络异常")
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Each view is checked only when present; if both are null, a 489 response is
                // parsed like any other.
                if (getAuxView() != null && !retryLoginOnExpired(response, getAuxView())) return
                if (getMainView() != null && !retryLoginOnExpired(response, getMainView())) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            ApplicationBase.getUserInfo().invite_code = code
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        // Without a data object, or with is_matchmaker other than "1", the code is
                        // stored as the invite code. With "1", the server's matchmaker step list
                        // replaces the register steps instead.
                        if (json.has("data")) {
                            val dataObj = json.getJSONObject("data")
                            // A missing is_matchmaker is treated as "0".
                            val isMatchmaker = if (dataObj.has("is_matchmaker")) dataObj.getString("is_matchmaker") else "0"
                            if ("1" == isMatchmaker) {
                                val matchmakerSteps = ArrayList<RegisterStepBean>()
                                if (dataObj.has("matchmaker_register_step")) {
                                    val stepsArray = AppHelper.jsonArray(dataObj, "matchmaker_register_step")
                                    if (stepsArray != null) {
                                        val size = stepsArray.length()
                                        for (i in 0 until size) {
                                            // org.json getString throws when step_name or
                                            // step_value is absent; that aborts the loop, and the
                                            // catch reports errno -1 without saving any steps.
                                            val stepObj = stepsArray.getJSONObject(i)
                                            if (stepObj != null) {
                                                val stepBean = RegisterStepBean()
                                                stepBean.step_name = stepObj.getString("step_name")
                                                stepBean.step_value = stepObj.getString("step_value")
                                                matchmakerSteps.add(stepBean)
                                            }
                                        }
                                        // Saved whenever the array exists, even if it is empty.
                                        RegisterCache.getInstance().saveMatchmakerSteps(matchmakerSteps)
                                    }
                                }
                                RegisterCache.getInstance().setIdentity("2")
                                // With no parsed steps, the register steps fall back to the
                                // matchmaker steps already held in RegisterCache.
                                if (matchmakerSteps.size > 0) {
                                    RegisterCache.getInstance().saveRegisterSteps(matchmakerSteps)
                                } else {
                                    RegisterCache.getInstance().saveRegisterSteps(RegisterCache.getInstance().matchmakerSteps)
                                }
                                // This branch sets identity "2" but neither marks the invitation
                                // done nor calls cacheServerConfig, and it signals the views with
                                // hideLoading and hideProgress instead of the show calls used by
                                // the non-matchmaker path.
                                getAuxView()?.hideLoading()
                                getMainView()?.hideProgress()
                            } else {
                                RegisterCache.getInstance().inviteCode = code
                                RegisterCache.getInstance().markInvitationDone()
                                cacheServerConfig(json)
                                getAuxView()?.showLoading()
                                getMainView()?.showProgress()
                            }
                        } else {
                            RegisterCache.getInstance().inviteCode = code
                            RegisterCache.getInstance().markInvitationDone()
                            cacheServerConfig(json)
                            getAuxView()?.showLoading()
                            getMainView()?.showProgress()
                        }
                    } else {
                        if (getAuxView() != null) {
                            dispatchErrorToView(getAuxView(), errno, content)
                        }
                        if (getMainView() != null) {
                            dispatchErrorToView(getMainView(), errno, content)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (getAuxView() != null) {
                        dispatchErrorToView(getAuxView(), -1, "提交失败")
                    }
                    if (getMainView() != null) {
                        dispatchErrorToView(getMainView(), -1, "提交失败")
                    }
                }
            }
        })
    }

    /**
     * Subtracts the age from today's year and keeps today's month and day, without zero padding.
     * Calendar.MONTH is zero-based, hence the +1. For example, age 30 in month index 2 on day 5
     * gives the current year minus 30 followed by "-3-5".
     */
    private fun formatBirthdayFromAge(age: Int): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR) - age
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return year.toString() + "-" + month + "-" + day
    }

    /**
     * Reports only to nicknameAvatarView, through onUploadFailed instead of onNetResult. A blank
     * content falls back to the network-error message, and extra is attached as the error's data
     * when non-null.
     */
    internal fun dispatchNicknameAvatarError(errno: Int, content: String, extra: String?) {
        val view = nicknameAvatarView
        if (view != null) {
            val error = NetError(errno, if (CommonUtils.isNotBlank(content)) content else "网络异常")
            if (extra != null) {
                error.data = extra
            }
            view.onUploadFailed(error)
        }
    }

    /**
     * Posts without device info and reports to subView; on success the view is advanced with
     * onRetry.
     */
    fun submitGenderBirthday(gender: String?, age: Int) {
        val birthday = formatBirthdayFromAge(age)
        val params = AppUtils.buildParamPair("birthday", birthday, "gender", gender)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(getSubView(), 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!retryLoginOnExpired(response, getSubView())) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            ApplicationBase.getUserInfo().gender = gender
                            ApplicationBase.getUserInfo().birthday = birthday
                            ApplicationBase.getUserInfo().age = age.toString()
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                            // Gender is also written to the login info and the login cache for the
                            // same userid, because login data keeps its own copy.
                            ApplicationBase.getUserLoginInfo().gender = gender
                            UserLoginCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))?.updateLoginField(gender, SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                        }
                        RegisterCache.getInstance().sex = gender
                        RegisterCache.getInstance().age = age.toString()
                        cacheServerConfig(json)
                        subView?.onRetry()
                    } else {
                        dispatchErrorToView(getSubView(), errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(getSubView(), -1, "提交失败")
                }
            }
        })
    }

    /**
     * Same as submitGenderBirthday but with optional height, device info attached, and
     * genderAgeHeightView as the target.
     */
    fun submitGenderBirthdayHeight(gender: String?, age: Int, height: Int) {
        val birthday = formatBirthdayFromAge(age)
        val params = AppUtils.buildParamPair("birthday", birthday, "gender", gender)
        // A height of 0 omits the field, while a non-zero value is sent with a unit suffix, e.g.
        // 170 becomes "170cm".
        if (height != 0) {
            params.addParam("height", height.toString() + "cm")
        }
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(genderAgeHeightView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!retryLoginOnExpired(response, genderAgeHeightView)) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            ApplicationBase.getUserInfo().gender = gender
                            ApplicationBase.getUserInfo().birthday = birthday
                            ApplicationBase.getUserInfo().age = age.toString()
                            // Stored without the unit, and stored as "0" when no height was sent.
                            ApplicationBase.getUserInfo().height = height.toString()
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                            ApplicationBase.getUserLoginInfo().gender = gender
                            UserLoginCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))?.updateLoginField(gender, SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                        }
                        RegisterCache.getInstance().sex = gender
                        RegisterCache.getInstance().age = age.toString()
                        RegisterCache.getInstance().height = height.toString()
                        cacheServerConfig(json)
                        genderAgeHeightView?.onCancel()
                    } else {
                        dispatchErrorToView(genderAgeHeightView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(genderAgeHeightView, -1, "提交失败")
                }
            }
        })
    }

    /**
     * Province and city are saved on the user as hometown_p and hometown_c, and in RegisterCache
     * as province and city.
     */
    fun submitHometown(province: String, city: String) {
        val params = HttpNet.FormParams()
        params.addParam("province", province)
        params.addParam("city", city)
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(liveCityHometownView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!retryLoginOnExpired(response, liveCityHometownView)) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().hometown_p = province
                            ApplicationBase.getUserInfo().hometown_c = city
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        RegisterCache.getInstance().province = province
                        RegisterCache.getInstance().city = city
                        cacheServerConfig(json)
                        liveCityHometownView?.onSubmitSuccess()
                    } else {
                        dispatchErrorToView(liveCityHometownView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(liveCityHometownView, -1, "提交失败")
                }
            }
        })
    }

    fun submitEducation(education: String, universityId: String, universityName: String) {
        val params = HttpNet.FormParams()
        params.addParam("education", education)
        params.addParam("ext_university", universityId)
        params.addParam("ext_university_name", universityName)
        attachDeviceInfo(params)
        DownloadManager2.post(setInfoUrl, params, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchErrorToView(educationView, 3, "网络异常")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!retryLoginOnExpired(response, educationView)) return
                val resultString = response.body()?.string() ?: ""
                try {
                    val json = AppHelper.parseJson(resultString, false)
                    val content = json.optString("content")
                    val errno = AppHelper.jsonInt(json, "errno", -1)
                    if (errno == 0) {
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().education = education
                            // The user object keeps only the university name, while RegisterCache
                            // keeps both the id and the name.
                            ApplicationBase.getUserInfo().ext_university = universityName
                            AppLogs.logWithLevel(5, "Casey", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                        }
                        RegisterCache.getInstance().education = education
                        RegisterCache.getInstance().universityId = universityId
                        RegisterCache.getInstance().universityName = universityName
                        cacheServerConfig(json)
                        educationView?.onRefresh()
                    } else {
                        dispatchErrorToView(educationView, errno, content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatchErrorToView(educationView, -1, "提交失败")
                }
            }
        })
    }

    /**
     * On failure, a result bean carried in the error still has its verify_result saved as the
     * finish info. The view then gets both the error and onVerifyFinished.
     */
    fun verifyRealName(realName: String?, identity: String?, idCardFront: String?, idCardBack: String?) {
        UserIdentityVerifyTask(object : AsyncTaskCallback<UserIdentityVerifyResultBean> {
            override fun doAfterAscTaskError(error: NetError?) {
                // Only this branch inspects the error's data; any other data type leaves the
                // finish info untouched.
                if (error?.data is UserIdentityVerifyResultBean) {
                    RegisterCache.getInstance().saveFinishInfo((error?.data as UserIdentityVerifyResultBean).verify_result)
                }
                verifyRealView?.onNetResult(error)
                verifyRealView?.onVerifyFinished()
            }

            override fun doAfterAscTaskSuccess(result: UserIdentityVerifyResultBean?) {
                val bean = result
                // A null result still calls saveFinishInfo, with a null verify_result.
                RegisterCache.getInstance().saveFinishInfo(bean?.verify_result)
                verifyRealView?.onUserIdentityVerifyResult(bean)
            }
        }, realName, identity, idCardFront, idCardBack).execute()
    }

    /**
     * Adds imei, oaid (taken from the Android id) and, when present, ApplicationBase.stringCache
     * serialized to JSON with Gson.
     */
    private fun attachDeviceInfo(params: HttpNet.FormParams) {
        params.addParam("imei", DensityUtil.imei())
        params.addParam("oaid", AppHelper.getAndroidId())
        // Any serialization error is swallowed, so the request is still sent without that field.
        try {
            if (ApplicationBase.stringCache != null) {
                params.addParam("huawei_callback", GsonParser().toJson(ApplicationBase.stringCache))
            }
        } catch (e: Exception) {
            // Failures here are ignored
        }
    }

    /**
     * Only references are dropped; requests already in flight are not cancelled and still update
     * RegisterCache and the user data when they finish.
     */
    override fun detach() {
        mainView = null
        subView = null
        extraView = null
        auxView = null
        genderAgeHeightView = null
        liveCityHometownView = null
        maritalStatusView = null
        educationView = null
        incomeProfessionView = null
        nicknameView = null
        avatarView = null
        nicknameAvatarView = null
        personalLabelView = null
        verifyCheckView = null
        verifyRealView = null
    }

    /**
     * Wraps errno and content in a NetError, replacing a blank content with the network-error
     * message. The default extra of "" sets the data to an empty string; only an explicit null
     * leaves the data unset.
     */
    internal fun dispatchErrorToView(view: BaseView2<*>?, errno: Int, content: String, extra: String? = "") {
        val error = NetError(errno, if (CommonUtils.isNotBlank(content)) content else "网络异常")
        if (extra != null) {
            error.data = extra
        }
        view?.onNetResult(error)
    }

    /**
     * Reads the optional data object of a successful setinfo response.
     */
    private fun cacheServerConfig(json: JSONObject) {
        try {
            val dataObj = json.optJSONObject("data")
            if (dataObj != null) {
                if (dataObj.has("user_credit")) {
                    // user_credit is stored under goldcoin after an int round-trip, e.g. "120" is
                    // saved as "120".
                    val credit = dataObj.optString("user_credit")
                    if (CommonUtils.isNotBlank(credit)) {
                        PrefsStore.saveString("goldcoin", StringUtils2.parseIntSafe(credit).toString())
                    }
                }
                // button_tabs is overwritten only when PrefsStore already holds a non-blank value
                // for that key.
                if (dataObj.has("button_tabs") && CommonUtils.isNotBlank(PrefsStore.getString("button_tabs", ""))) {
                    PrefsStore.saveString("button_tabs", dataObj.optString("button_tabs"))
                }
                // A blank nearlist is ignored and the stored tab list is kept.
                if (dataObj.has("nearlist")) {
                    val nearList = dataObj.optString("nearlist")
                    if (CommonUtils.isNotBlank(nearList)) {
                        PrefsStore.saveString("nearby_KEY_NEAR_LIST_TAB", nearList)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally, so the flag is set on every call, including when data is absent or
            // parsing throws.
            SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("playUserVoice", true)
        }
    }

    // On HTTP 489 logs in again and reports the outcome to the view; returns false when the response must not be handled further.
    internal fun retryLoginOnExpired(response: Response, view: BaseVerifyView?): Boolean {
        // Only a non-null view with status 489 enters; any other case returns true and the caller
        // parses the body.
        if (view != null && response.code() == 489) {
            response.close()
            // The login is replayed with the stored country, user name and password. If no login
            // info exists, the code falls through to showError with errno 0, showType 0 and empty
            // content.
            val loginBiz = UserLoginBiz()
            val loginInfo = loginBiz.loginInfo
            var errno = 0
            var showType = 0
            var content = ""
            if (loginInfo != null) {
                val retryBean = loginBiz.login(loginInfo.userCountry, loginInfo.loginUserName, loginInfo.userPassword, false, "")
                if (retryBean != null) {
                    when (retryBean.errno) {
                        // A successful re-login still fails this request: the view gets errno 3,
                        // and an UploadView additionally gets an avatar-upload failure through
                        // dispatchNicknameAvatarError, so the user must submit again.
                        0 -> {
                            dispatchErrorToView(view, 3, "网络异常", "")
                            if (view is UploadView) {
                                dispatchNicknameAvatarError(-1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
                            }
                            return false
                        }
                        // These error codes show the server content with showType 2. 612 and 613
                        // below use showType 6, and any other errno leaves errno 0, showType 0 and
                        // empty content.
                        303, 305, 312 -> {
                            content = retryBean.content
                            showType = 2
                            errno = retryBean.errno
                        }
                        612, 613 -> {
                            content = retryBean.content
                            showType = 6
                            errno = retryBean.errno
                        }
                    }
                }
            }
            // Reached for every non-zero outcome, and also when login info or the retry result is
            // null.
            view.showError(errno, showType, content)
            return false
        }
        return true
    }
}
