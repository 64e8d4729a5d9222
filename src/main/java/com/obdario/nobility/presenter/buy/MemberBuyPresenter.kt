/*
 * Runs a membership purchase flow by starting one background request or cache read per public
 * method and passing each result to up to four optional views, each of which may be null. Network
 * fetches are written to SharedPreferences or a cache database, and the matching load-from-cache
 * methods read those same keys, so the two sides must agree on key names. Views register with this
 * presenter in the constructor, and reset drops them, after which pending callbacks reach nothing.
 * Invitation binding alone uses a raw HTTP callback, and checks each response for a 489 session
 * code before reading it.
 */
package com.obdario.nobility.presenter.buy

import app.log.AppUtils
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.google.android.gms.internal.AppHelper
import com.google.gson.Gson
import com.obdario.cache.db.UserDao
import com.obdario.userlogin.UserLoginBiz
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.OrderCommitTask
import com.obdario.common.asynctask.SetConfigAsyncTask
import com.obdario.common.entity.OrderCommitBean
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.AppLogs
import com.obdario.util.base64.Base64Codec
import com.obdario.more.asynctask.SubmitExchangeAsyncTask
import com.obdario.more.entity.SubmitExchangeResult
import com.obdario.network.api.DownloadManager2
import com.obdario.pay.task.BuyCallbackTask
import com.obdario.pay.task.CheckRechargeTask
import com.obdario.pay.task.MemberBuyInfoTask
import com.obdario.pay.task.NobilityExchangeListTask
import com.obdario.pay.task.OrderQueryTask
import com.obdario.pay.task.OrderReportTask
import com.obdario.pay.task.PrivilegeInfoTask
import com.obdario.pay.model.BuyCallbackBean
import com.obdario.pay.model.CheckRechargeBean
import com.obdario.pay.model.MemberBuyInfo
import com.weihua.tools.SharePreferenceHelp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Every callback calls its views through safe calls, so a view passed as null simply never
 * receives that result.
 */
class MemberBuyPresenter(
    buyView: MemberBuyView? = null,
    infoView: BaseManager? = null,
    callbackView: CallbackView? = null,
    payView: PayView? = null
) : MemberBuyContract {

    /**
     * These are written only by the constructor and by reset, which clears them.
     */
    var buyView: MemberBuyView? = buyView
        private set

    var infoView: BaseManager? = infoView
        private set

    var callbackView: CallbackView? = callbackView
        private set

    var payView: PayView? = payView
        private set

    /**
     * Set on the NetError objects raised by bindInviter and isSessionValid, so those errors carry
     * a tag that errors from the other requests do not.
     */
    val errorTag: String = "error_invitation"

    /**
     * Each non-null view gets this presenter as soon as it is built; null views are skipped.
     */
    init {
        this.buyView?.setPresenter(this)
        this.infoView?.setPresenter(this)
        this.callbackView?.setPresenter(this)
        this.payView?.setPresenter(this)
    }

    /**
     * On success the view is notified first, then info and hint_pop are stored as JSON under two
     * separate keys that loadCachedBuyInfo reads back. A null field is not written, so the
     * previous value under that key stays; for example, a response with info but no hint_pop keeps
     * an older hint.
     */
    override fun fetchMemberBuyInfo() {
        PrivilegeInfoTask(object : BaseRequestTask.ResultCallback<MemberBuyInfo?> {
            override fun onSuccess(result: MemberBuyInfo?) {
                val buyInfo = result
                if (buyInfo != null) {
                    infoView?.onBuyInfoLoaded(buyInfo.info, buyInfo.hint_pop)
                    if (buyInfo.info != null) {
                        SharePreferenceHelp.setStringValue("MATCHMAKER_BUY_INFO", Gson().toJson(buyInfo.info))
                    }
                    if (buyInfo.hint_pop != null) {
                        SharePreferenceHelp.setStringValue("pay_MATCHMAKER_BUY_HINT_POP", Gson().toJson(buyInfo.hint_pop))
                    }
                } else {
                    // A successful call with a null body is reported as a failure with code -1.
                    infoView?.onRequestError(NetError(-1, "网络异常"))
                }
            }

            override fun onError(item: NetError) {
                infoView?.onRequestError(item)
            }
        }).execute()
    }

    /**
     * Nothing is shown unless the info key holds non-blank text. The hint is parsed only when its
     * own key is non-blank; otherwise the view gets null for it. Because the two keys are written
     * independently, the hint can come from an earlier fetch than the info.
     */
    override fun loadCachedBuyInfo() {
        val buyInfo = SharePreferenceHelp.getStringValue("MATCHMAKER_BUY_INFO")
        val hintPop = SharePreferenceHelp.getStringValue("pay_MATCHMAKER_BUY_HINT_POP")
        if (CommonUtils.isNotBlank(buyInfo)) {
            // A null parse result is still passed to the view rather than skipped.
            val nobleBuyInfo = AppUtils.parseJsonWithGson(buyInfo, NobleBuyInfo::class.java) as NobleBuyInfo?
            var hintPopModel: MemberBuyInfo.HintPop? = null
            if (CommonUtils.isNotBlank(hintPop)) {
                hintPopModel = AppUtils.parseJsonObject(hintPop, MemberBuyInfo.HintPop::class.java)
            }
            infoView?.onBuyInfoLoaded(nobleBuyInfo, hintPopModel)
        }
    }

    /**
     * Reads the entry written by fetchExchangeList. A missing entry, blank JSON or a null parse
     * shows nothing and reports no error.
     */
    override fun loadCachedExchangeList() {
        val cacheData = CacheDatabase.getInstance().getEntity("KEY_NOBILITY_EXCHANGE_LIST")
        if (cacheData != null && CommonUtils.isNotBlank(cacheData.json) && CommonUtils.isNotBlank(cacheData.json)) {
            val memberBuyInfo = GsonParser().parse(cacheData.json, MemberBuyInfo::class.java)
            if (memberBuyInfo != null) {
                buyView?.onBuyInfo(memberBuyInfo)
            }
        }
    }

    /**
     * Sends skip_nobility set to "1". On success finishRegister is called without looking at the
     * returned bean.
     */
    override fun setSkipNobility() {
        SetConfigAsyncTask(
            AppUtils.linkedMapOfPair("skip_nobility", "1"),
            object : AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean?> {
                override fun doAfterAscTaskError(item: NetError) {
                    buyView?.onError(item)
                }

                override fun doAfterAscTaskSuccess(result: SetConfigAsyncTask.SetConfigBean?) {
                    val setConfigBean = result
                    buyView?.finishRegister()
                }
            }
        ).execute()
    }

    /**
     * The view gets the list first, then the whole object is stored as JSON under the key
     * loadCachedExchangeList reads.
     */
    override fun fetchExchangeList() {
        NobilityExchangeListTask(object : BaseRequestTask.ResultCallback<MemberBuyInfo?> {
            override fun onSuccess(result: MemberBuyInfo?) {
                val memberBuyInfo = result
                if (memberBuyInfo != null) {
                    buyView?.onBuyInfo(memberBuyInfo)
                    CacheDatabase.getInstance().put(
                        "KEY_NOBILITY_EXCHANGE_LIST",
                        CommonUtils.emptyIfNull(Gson().toJson(memberBuyInfo))
                    )
                } else {
                    buyView?.onError(NetError(-1, "网络异常"))
                }
            }

            override fun onError(item: NetError) {
                buyView?.onError(item)
            }
        }).execute()
    }

    /**
     * Both views receive the data field, which is null when the result is null. A failure is only
     * logged and no view is told.
     */
    override fun checkRecharge() {
        CheckRechargeTask(object : BaseRequestTask.ResultCallback<CheckRechargeBean?> {
            override fun onSuccess(result: CheckRechargeBean?) {
                val checkRechargeModel = result
                buyView?.onCheckRecharge(checkRechargeModel?.data)
                infoView?.onRechargeChecked(checkRechargeModel?.data)
            }

            override fun onError(item: NetError?) {
                item?.let {
                    Logger.error("CheckRechargeAsyncTask", AppUtils.newStringBuilder("checkRecharge fail : ").append(it.errorMessage).toString())
                }
            }
        }).execute()
    }

    /**
     * The status is "register" or "app" depending on isRegister. Both outcomes are only logged and
     * no view is notified.
     */
    override fun reportOrderClick(nobilityLevel: String, isRegister: Boolean) {
        val status = if (isRegister) "register" else "app"
        OrderReportTask(object : BaseRequestTask.ResultCallback<BaseBean?> {
            override fun onSuccess(result: BaseBean?) {
                val baseBean = result
                AppUtils.logAppendTwo(AppUtils.newStringBuilder("上报点击事件成功："), nobilityLevel, "MemberBuyActivity")
            }

            override fun onError(item: NetError?) {
                Logger.debug("MemberBuyActivity", AppUtils.newStringBuilder("上报点击事件失败：").append(nobilityLevel).append('，').append(item?.errorCode).toString())
            }
        }, nobilityLevel, status).execute()
    }

    /**
     * isRegister is sent as "1" or "0" but is not part of the cache key. Register and non-register
     * fetches for the same style therefore overwrite one entry; for example, style "a" is stored
     * under "pay_KEY_MEMBER_BUY_INFO_a" in both cases.
     */
    override fun fetchBuyInfo(isRegister: Boolean, style: String) {
        MemberBuyInfoTask(object : BaseRequestTask.ResultCallback<MemberBuyInfo?> {
            override fun onSuccess(result: MemberBuyInfo?) {
                val memberBuyInfo = result
                if (memberBuyInfo != null) {
                    buyView?.onBuyInfo(memberBuyInfo)
                    SharePreferenceHelp.setStringValue(getCacheKey(style), Gson().toJson(memberBuyInfo))
                } else {
                    buyView?.onError(NetError(-1, "网络异常"))
                }
            }

            override fun onError(item: NetError) {
                buyView?.onError(item)
            }
        }, if (isRegister) "1" else "0", style).execute()
    }

    /**
     * Posts the invitation code with scene "bind". A transport failure reports code 3 without the
     * error tag.
     */
    override fun bindInviter(invitationCode: String) {
        DownloadManager2.request(AppUtils.appendUserIdKey(StringBuilder().append("https://u."), "/setinfo.php"), AppUtils.buildParamPair("inviter", invitationCode, "scene", "bind"), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                infoView?.onRequestError(NetError(3, "网络异常"))
            }

            override fun onResponse(call: Call, response: Response) {
                // On a 489 code this may perform a relogin before returning false. The response is
                // then closed without its body being read, and the failure has already been
                // reported to the view.
                if (!isSessionValid(response)) {
                    response.close()
                    return
                }
                val body = response.body()
                // A missing body is read as an empty string, which goes to the parser like any
                // other text.
                val responseJson = body?.string() ?: ""
                try {
                    val jsonObject = AppHelper.parseJson(responseJson, false)
                    val content = jsonObject.optString("content")
                    // errno defaults to -1 when absent, so a reply without it takes the error
                    // branch with the content text as its message.
                    val errno = AppHelper.jsonInt(jsonObject, "errno", -1)
                    if (errno == 200) {
                        // The in-memory user takes its user id from the login info and the new
                        // invite code, then is saved through UserDao under the stored "userid"
                        // preference. When either object is null this save is skipped, but the
                        // view is still told the result below.
                        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            ApplicationBase.getUserInfo().invite_code = invitationCode
                            val userInfo = ApplicationBase.getUserInfo()
                            AppLogs.logWithLevel(5, "Morgan", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveUser(userInfo)
                        }
                        // A missing or different is_pass value yields false; only the exact string
                        // "1" yields true.
                        var isPass = ""
                        if (jsonObject.has("is_pass")) {
                            isPass = jsonObject.optString("is_pass")
                        }
                        infoView?.onPayResult("1" == isPass)
                    } else {
                        val error = NetError(errno, content)
                        error.setTag(errorTag)
                        infoView?.onRequestError(error)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val error = NetError(-1, "提交失败")
                    error.setTag(errorTag)
                    infoView?.onRequestError(error)
                }
            }
        })
    }

    /**
     * isRegister is unused. The key is built inline but matches getCacheKey, so it reads what
     * fetchBuyInfo stored for this style.
     */
    override fun loadBuyInfoFromCache(isRegister: Boolean, style: String) {
        val cachedBuyInfo = SharePreferenceHelp.getStringValue("pay_KEY_MEMBER_BUY_INFO_$style")
        if (CommonUtils.isNotBlank(cachedBuyInfo)) {
            val memberBuyInfo = AppUtils.parseJsonObject(cachedBuyInfo, MemberBuyInfo::class.java) as MemberBuyInfo?
            if (memberBuyInfo != null) {
                buyView?.onBuyInfo(memberBuyInfo)
            }
        }
    }

    /**
     * The three empty strings are passed to the order task unchanged. A failure reaches the buy
     * and info views but not the pay view. On success, a payMode other than "wxpay" or "alipay" is
     * ignored.
     */
    override fun createOrder(payMode: String, productId: String) {
        OrderCommitTask(productId, payMode, "", "", "", object : AsyncTaskCallback<OrderCommitBean?> {
            override fun doAfterAscTaskError(item: NetError) {
                buyView?.onError(item)
                infoView?.onRequestError(item)
            }

            override fun doAfterAscTaskSuccess(result: OrderCommitBean?) {
                val orderCommitBean = result
                // WeChat arguments go to all three views as returned, possibly null.
                if ("wxpay" == payMode) {
                    buyView?.onWxPayArgs(productId, orderCommitBean?.data?.wxpay_args)
                    infoView?.startWxPay2(productId, orderCommitBean?.data?.wxpay_args)
                    payView?.showWxpayOrder(productId, orderCommitBean?.data?.wxpay_args)
                } else if ("alipay" == payMode) {
                    // A null sign becomes an empty string, so decoding yields an empty order
                    // string. The bytes are turned into text with the platform default charset.
                    val alipayOrder = String(Base64Codec.decode(CommonUtils.emptyIfNull(orderCommitBean?.data?.alipay_sign)))
                    buyView?.onAliPayArgs(productId, alipayOrder)
                    infoView?.startPayWithSign(productId, alipayOrder)
                    payView?.showAlipayOrder(productId, alipayOrder)
                }
            }
        }).execute()
    }

    /**
     * Must produce the same key that loadBuyInfoFromCache builds with its string template;
     * changing one without the other breaks the cache.
     */
    private fun getCacheKey(style: String): String {
        return AppUtils.concatTwo("pay_KEY_MEMBER_BUY_INFO_", style)
    }

    /**
     * The exchange type is set on the task before execute, so it is in place when the request
     * starts.
     */
    override fun submitExchange(buyId: String?, payMethod: String?) {
        val submitExchangeTask = SubmitExchangeAsyncTask(buyId, object : BaseRequestTask.ResultCallback<SubmitExchangeResult?> {
            override fun onSuccess(result: SubmitExchangeResult?) {
                val submitExchangeResult = result
                buyView?.onExchangeResult(submitExchangeResult)
            }

            override fun onError(item: NetError) {
                buyView?.onError(item)
            }
        })
        submitExchangeTask.setExchangeType(payMethod)
        submitExchangeTask.execute()
    }

    /**
     * Sends type "2" with the code. Success calls onBuyFinished without inspecting the returned
     * bean.
     */
    override fun submitInvitationCode(invitationCode: String) {
        OrderQueryTask(object : BaseRequestTask.ResultCallback<BaseBean?> {
            override fun onSuccess(result: BaseBean?) {
                val baseBean = result
                infoView?.onBuyFinished()
            }

            override fun onError(item: NetError) {
                infoView?.onRequestError(item)
            }
        }, "2", invitationCode).execute()
    }

    /**
     * Only the callback view is told of the result or the error.
     */
    override fun fetchBuyCallback(productId: String) {
        BuyCallbackTask(productId, object : BaseRequestTask.ResultCallback<BuyCallbackBean?> {
            override fun onSuccess(result: BuyCallbackBean?) {
                val buyCallbackBean = result
                callbackView?.showBuyResult(buyCallbackBean)
            }

            override fun onError(item: NetError) {
                callbackView?.showError(item)
            }
        }).execute()
    }

    // On code 489, log in again with the stored credentials and report the outcome instead of handling the response
    private fun isSessionValid(response: Response): Boolean {
        // The relogin uses the saved country, user name and password, and runs on whatever thread
        // delivered this response.
        if (response.code() == 489) {
            val loginBiz = UserLoginBiz()
            val loginInfo = loginBiz.getLoginInfo()
            var errorMessage = ""
            var errorCode = 0
            var loginType = 0
            if (loginInfo != null) {
                val loginResponse = loginBiz.login(loginInfo.userCountry, loginInfo.loginUserName, loginInfo.userPassword, false, "")
                if (loginResponse != null) {
                    // Even a successful relogin (errno 0) returns false: this response is dropped
                    // and a tagged code-3 error is reported instead.
                    when (loginResponse.errno) {
                        0 -> {
                            val error = NetError(3, "网络异常")
                            error.setTag(errorTag)
                            infoView?.onRequestError(error)
                            return false
                        }
                        // These errno values ask the view to log in with type 2, and the next pair
                        // with type 6. Any other errno, a null login response or no saved login
                        // leaves code 0, type 0 and an empty message for showErrorAndLogin.
                        303, 305, 312 -> {
                            errorMessage = loginResponse.content
                            loginType = 2
                            errorCode = loginResponse.errno
                        }
                        612, 613 -> {
                            errorMessage = loginResponse.content
                            loginType = 6
                            errorCode = loginResponse.errno
                        }
                    }
                }
            }
            infoView?.showErrorAndLogin(errorCode, loginType, errorMessage)
            return false
        }
        return true
    }

    /**
     * Clears all four views. Requests already running are not cancelled; their callbacks still run
     * but reach no view.
     */
    override fun reset() {
        buyView = null
        infoView = null
        callbackView = null
        payView = null
    }
}
