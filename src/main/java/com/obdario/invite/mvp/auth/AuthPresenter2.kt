/*
 * Runs the network and asset requests behind a set of verification screens and sends each outcome
 * to the view that asked for it. Each secondary constructor stores exactly one view in its own
 * nullable field and registers itself with that view, so an instance serves one screen. Methods
 * meant for other screens still start their tasks, but their results reach no view. Every request
 * builds a task with an anonymous callback and starts it with executeTask. Errors go to the view's
 * onNetResult, and successes are cast from the payload and handed to a show method. detach clears
 * all view fields, so results that arrive later are dropped.
 */
package com.obdario.invite.mvp.auth

import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.model.bean.AssetJsonData
import com.obdario.me.asynctask.AuthEduTask
import com.obdario.me.asynctask.AuthIncomeTask
import com.obdario.me.asynctask.AuthJobTask
import com.obdario.me.asynctask.AuthMatchmakerInfoTask
import com.obdario.me.asynctask.AuthSingleTask
import com.obdario.me.asynctask.AuthVAsyncTask
import com.obdario.me.asynctask.CarBrandTask
import com.obdario.me.asynctask.CarModelTask
import com.obdario.me.asynctask.MatchmakerInfoTask
import com.obdario.me.asynctask.VerifySingleUrlTask
import com.obdario.me.asynctask.auth.AuthCarTask
import com.obdario.me.asynctask.auth.AuthHouseTask
import com.obdario.me.asynctask.auth.AuthInitTask
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.model.bean.MatchmakerInfoResultBean
import com.obdario.me.model.bean.VerifySingleUrlBean
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.me.model.request.kt.AuthIncomeRequest
import com.obdario.me.model.request.kt.AuthJobRequest
import com.obdario.me.model.request.kt.AuthMatchmakerInfoRequest
import com.obdario.me.model.request.kt.AuthSingleRequest
import com.obdario.me.model.request.kt.AuthVRequest
import com.obdario.me.model.result.CarBrandResult
import com.obdario.me.model.result.CarModelResult
import com.obdario.me.model.result.kt.AuthInitResult
import com.obdario.model.entity.Province

/**
 * There is no primary constructor, so an instance can only be created through one of the
 * view-taking constructors below. detach is the only AuthPresenter override present.
 */
class AuthPresenter2 : AuthPresenter {

    /**
     * Each view field is set only by its matching constructor and cleared by detach. A callback
     * that finds its field null drops the outcome silently.
     */
    private var selectCarBrandView: CarBrandView? = null

    private var selectCarModelView: TagView? = null

    private var authCarView: AuthInfoView? = null

    private var authEduView: AuthSubmitView? = null

    private var authHouseView: AuthListView? = null

    private var authIncomeView: AuthStatusView? = null

    private var authJobView: AuthResultView? = null

    private var authVView: AuthVResultView? = null

    private var authSingleView: VerifyUrlView? = null

    private var authMatchmakerInfoView: AuthNameView? = null

    private var authMatchmakerInfoResultView: MatchmakerInfoView? = null

    /**
     * 获取汽车品牌列表
     */
    constructor(viewSelectCarBrand: CarBrandView) {
        this.selectCarBrandView = viewSelectCarBrand
        // The field is assigned before setPresenter is called, so anything the view triggers
        // during registration already finds selectCarBrandView set. Every constructor keeps this
        // store-then-register order.
        this.selectCarBrandView?.setPresenter(this)
    }

    fun loadCarBrands() {

        // The callback payload is typed Any?, so it is cast on success. A payload of any other
        // type would throw ClassCastException inside the callback.
        CarBrandTask(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(netError: NetError?) {
                selectCarBrandView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                // A null result or null data list is shown as an empty list, so on success the
                // view always receives a non-null list.
                val result = o as CarBrandResult?
                selectCarBrandView?.showCarBrands(result?.data ?: ArrayList<CarBrandData>())
            }

        }).executeTask()
    }

    /**
     * 获取车辆型号列表
     */
    constructor(viewSelectCarModel: TagView) {
        this.selectCarModelView = viewSelectCarModel
        this.selectCarModelView?.setPresenter(this)
    }

    fun loadCarModels(brandName: String?) {

        // A null brandName is sent to the task as an empty string rather than skipping the
        // request.
        CarModelTask(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(netError: NetError?) {
                selectCarModelView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                // As with brands, a missing result or data is replaced by an empty list before
                // showTags.
                val result = o as CarModelResult?
                selectCarModelView?.showTags(result?.data ?: ArrayList<String>())
            }

        }, brandName ?: "").executeTask()
    }

    /**
     * 汽车认证提交
     */
    constructor(viewAuthCar: AuthInfoView) {
        this.authCarView = viewAuthCar
        this.authCarView?.setPresenter(this)
    }

    fun submitCarAuth(request: AuthCarRequest?) {

        // request?.run skips everything for a null request: no task starts, and the view gets
        // neither a message nor an error. Every submit method uses the same guard.
        request?.run {
            AuthCarTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authCarView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    // Only the reply's content text reaches the view, and it may be null. Other
                    // BaseBean fields are ignored.
                    val result = o as BaseBean?
                    authCarView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * 学历认证提交
     */
    constructor(viewAuthEdu: AuthSubmitView) {
        this.authEduView = viewAuthEdu
        this.authEduView?.setPresenter(this)
    }

    fun submitEduAuth(request: AuthEduRequest?) {

        // Same guard and callback shape as submitCarAuth, with both outcomes routed to
        // authEduView.
        request?.run {
            AuthEduTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authEduView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as BaseBean?
                    authEduView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * 房产认证提交
     */
    constructor(viewAuthHouse: AuthListView) {
        this.authHouseView = viewAuthHouse
        this.authHouseView?.setPresenter(this)
    }

    fun submitHouseAuth(request: AuthHouseRequest?) {

        // Same pattern; outcomes go to authHouseView, which also receives the region list from
        // loadCityData.
        request?.run {
            AuthHouseTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authHouseView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as BaseBean?
                    authHouseView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * 收入认证提交
     */
    constructor(viewAuthIncome: AuthStatusView) {
        this.authIncomeView = viewAuthIncome
        this.authIncomeView?.setPresenter(this)
    }

    fun submitIncomeAuth(request: AuthIncomeRequest?) {

        // Same pattern; outcomes go to authIncomeView.
        request?.run {
            AuthIncomeTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authIncomeView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as BaseBean?
                    authIncomeView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * 工作认证提交
     */
    constructor(viewAuthJob: AuthResultView) {
        this.authJobView = viewAuthJob
        this.authJobView?.setPresenter(this)
    }

    fun submitJobAuth(request: AuthJobRequest?) {

        // Same pattern; outcomes go to authJobView.
        request?.run {
            AuthJobTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authJobView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as BaseBean?
                    authJobView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * 单身状况认证提交
     */
    constructor(viewAuthSingle: VerifyUrlView) {
        this.authSingleView = viewAuthSingle
        this.authSingleView?.setPresenter(this)
    }

    fun submitSingleAuth(request: AuthSingleRequest?) {

        // Same pattern; outcomes go to authSingleView, which loadVerifySingleUrl shares.
        request?.run {
            AuthSingleTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authSingleView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as BaseBean?
                    authSingleView?.showMessage(result?.content)
                }
            }, request).executeTask()
        }
    }

    /**
     * This method shares authSingleView with submitSingleAuth, so it only reports on a presenter
     * built with a VerifyUrlView. showPic is not used here; it is passed unchanged to
     * showVerifyUrl along with a result that may be null.
     */
    fun loadVerifySingleUrl(showPic: Boolean) {

        VerifySingleUrlTask(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(netError: NetError?) {
                authSingleView?.onNetResult(netError)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                val result = o as VerifySingleUrlBean?
                authSingleView?.showVerifyUrl(result, showPic)
            }

        }).executeTask()
    }

    /**
     * V认证提交
     */
    constructor(viewAuthV: AuthVResultView) {
        this.authVView = viewAuthV
        this.authVView?.setPresenter(this)
    }

    fun submitAuthV(request: AuthVRequest?) {

        request?.run {
            // Unlike the other submits, the whole result bean (possibly null) is passed to the
            // view instead of only its content text.
            AuthVAsyncTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authVView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    val result = o as AuthVAsyncTask.AuthVResultBean?
                    authVView?.showAuthVResult(result)
                }
            }, request).executeTask()
        }
    }

    /**
     * 获取认证资料的初始信息
     */
    fun loadVerifyInfo(type: String?) {
        // The callback is typed AuthInitResult, so no cast is needed. type decides both the value
        // sent (null becomes an empty string) and which view receives the outcome.
        AuthInitTask(object : AsyncTaskCallback<AuthInitResult> {
            override fun doAfterAscTaskError(netError: NetError?) {
                // Errors for car_verify and for any unmatched or null type all go to authCarView.
                // For example, a null type that fails reaches authCarView.onNetResult, while the
                // same request succeeding shows nothing.
                when (type) {
                    "education_verify" -> authEduView?.onNetResult(netError)
                    "house_verify" -> authHouseView?.onNetResult(netError)
                    "salary_verify" -> authIncomeView?.onNetResult(netError)
                    "job_verify" -> authJobView?.onNetResult(netError)
                    "marital_verify" -> authSingleView?.onNetResult(netError)
                    else -> authCarView?.onNetResult(netError)
                }
            }

            override fun doAfterAscTaskSuccess(o: AuthInitResult?) {
                val result = o
                // Success has no else branch, so an unmatched type delivers nothing. authVView and
                // the two matchmaker views are never targeted by this method.
                when (type) {

                    "car_verify" -> authCarView?.showAuthInit(result?.data)

                    "education_verify" -> authEduView?.showAuthInit(result?.data)

                    "house_verify" -> authHouseView?.showAuthInit(result?.data)

                    "salary_verify" -> authIncomeView?.showAuthInit(result?.data)

                    "job_verify" -> authJobView?.showAuthInit(result?.data)

                    "marital_verify" -> authSingleView?.showAuthInit(result?.data)
                }
            }
        }, type ?: "").executeTask()
    }

    /**
     * 获取地区列表
     */
    fun loadCityData() {

        object : AsyncTask<Void, Void, AssetJsonData?>() {
            /**
             * The asset is read and parsed in doInBackground. Empty file text yields null, which
             * onPostExecute treats as nothing to show.
             */
            override fun doInBackground(vararg params: Void): AssetJsonData? {
                val assetJsonData: AssetJsonData?
                val json = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("city.json")
                assetJsonData = if (CommonUtils.isEmpty(json)) null else AppUtils.parseJsonObject<AssetJsonData>(json, AssetJsonData::class.java)
                return assetJsonData
            }

            override fun onPostExecute(assetJsonData: AssetJsonData?) {
                try {
                    // A null parse result or empty DATA leaves the view untouched, and no error is
                    // reported to it.
                    if (assetJsonData != null) {
                        if (CommonUtils.isNotEmpty(assetJsonData.DATA)) {
                            val optionsProvince = ArrayList<String>()

                            // optionsProvince and unlimited are kept parallel: the name at index i
                            // belongs to the city list at index i.
                            val unlimited = ArrayList<List<String>>()

                            // A synthetic first entry, whose only city carries the same label as
                            // the province, is placed at index 0 ahead of the asset data. For
                            // example, DATA with two states gives three names (the synthetic one,
                            // then both states in asset order) and three city lists.
                            val province = Province()
                            province.setProvince("不限")

                            val list = ArrayList<String>()
                            list.add("不限")
                            province.setCityArray(list)
                            optionsProvince.add(province.getProvince())
                            unlimited.add(province.cityArray)
                            val cityJsonBeans = assetJsonData.DATA
                            if (CommonUtils.isNotEmpty(cityJsonBeans)) {
                                for (city in cityJsonBeans) {
                                    optionsProvince.add(city.state)
                                    unlimited.add(city.cities)
                                }
                            }
                            // Only authHouseView receives the lists, so this has an effect only on
                            // a presenter built with an AuthListView.
                            authHouseView?.showList(optionsProvince, unlimited)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }.executeTask()
    }

    /**
     * 红娘情况提交
     */
    constructor(viewAuthMatchmakerInfo: AuthNameView) {
        this.authMatchmakerInfoView = viewAuthMatchmakerInfo
        this.authMatchmakerInfoView?.setPresenter(this)
    }

    fun submitMatchmakerInfo(request: AuthMatchmakerInfoRequest?) {
        // Inside run, this is the request itself, so the task receives the same object that the
        // other submit methods pass explicitly.
        request?.run {
            AuthMatchmakerInfoTask(object : AsyncTaskCallback<Any?> {
                override fun doAfterAscTaskError(netError: NetError?) {
                    authMatchmakerInfoView?.onNetResult(netError)
                }

                override fun doAfterAscTaskSuccess(o: Any?) {
                    // A null reply or null content becomes an empty string, so showName never
                    // receives null, unlike showMessage in the other submits.
                    val result = o as BaseBean?
                    authMatchmakerInfoView?.showName(result?.getContent() ?: "")
                }
            }, this).executeTask()
        }
    }

    /**
     * 红娘资料获取
     */
    constructor(viewAuthMatchmakerInfoResult: MatchmakerInfoView) {
        this.authMatchmakerInfoResultView = viewAuthMatchmakerInfoResult
        this.authMatchmakerInfoResultView?.setPresenter(this)
    }

    fun loadMatchmakerInfo() {
        // This task takes a BaseRequestTask.ResultCallback with onError and onSuccess instead of
        // AsyncTaskCallback. Routing to onNetResult and a show method is otherwise the same.
        MatchmakerInfoTask(object : BaseRequestTask.ResultCallback<Any?> {
            override fun onError(netError: NetError?) {
                authMatchmakerInfoResultView?.onNetResult(netError)
            }

            override fun onSuccess(o: Any?) {
                val result = o as MatchmakerInfoResultBean?
                authMatchmakerInfoResultView?.showMatchmakerInfo(result)
            }
        }).executeTask()
    }

    /**
     * The callbacks read these fields only when they fire, so after detach the outcome of any
     * still-pending task is dropped. The presenter also stops holding references to the views.
     */
    override fun detach() {
        selectCarBrandView = null
        selectCarModelView = null
        authCarView = null
        authEduView = null
        authHouseView = null
        authJobView = null
        authVView = null
        authIncomeView = null
        authSingleView = null
        authMatchmakerInfoView = null
        authMatchmakerInfoResultView = null
    }
}
