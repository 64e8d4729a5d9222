/*
 * Caches registration-flow data per user in two SharedPreferences stores that share one
 * user-specific name and are built with PreferenceBuilder mode arguments 1 and 2. getInstance
 * re-reads the stored userid on every call and rebuilds both stores when it changes, dropping the
 * in-memory step list. Every write goes through saveValue to both stores. Every read goes through
 * getStoredValue, which prefers userPrefs and copies a value found only in sessionPrefs back into
 * it. The step list is loaded lazily from JSON. saveRegisterSteps also spreads each step's
 * step_data into the per-field keys the properties read.
 */
package com.obdario.login.register.cache

import android.content.Context
import android.content.SharedPreferences
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.preference.PreferenceBuilder
import com.google.gson.reflect.TypeToken
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.LoginQuickActivity
import com.obdario.login.activity.RegisterPLActivity
import com.obdario.login.data.bean.RealCheckBean
import com.obdario.login.data.bean.RegisterStepBean
import com.weihua.tools.SharePreferenceHelp
import java.util.ArrayList

/**
 * 注册流程持久化存储。
 *
 * 单例模式，通过 [getInstance] 获取。每次获取实例时会自动检查当前用户ID，
 * 若切换用户则自动切换至对应的 SharedPreferences 文件，实现多账号隔离。
 *
 * 数据同时写入两份 SharedPreferences（名称均为 `login_KEY_REGISTER_USER_INFO_SP_{uid}`，
 * 分别以模式 1 和模式 2 创建）；读取时优先主存储，缺值时从备用存储读取并回写主存储。
 */
class RegisterCache {
    /** 注册流程步骤列表（惰性加载，首次读取时从 SP 反序列化） */
    private var registerSteps: List<RegisterStepBean>? = null

    /** 主存储（模式 1） */
    private var userPrefs: SharedPreferences? = null

    /** 备用存储（模式 2），主存储缺值时从此读取 */
    private var sessionPrefs: SharedPreferences? = null

    /** 当前关联的用户ID */
    private var currentUserId: String = ""

    /**
     * Used to turn step lists and RealCheckBean into JSON and back for the registration, member
     * and matchmaker step keys.
     */
    private val gson = GsonParser()

    companion object {
        /** 单例实例 */
        @Volatile
        private var instance: RegisterCache? = null

        /**
         * 获取单例实例。
         * 首次调用时创建实例，之后每次调用都会检查用户ID是否切换，
         * 若切换则自动切换至新用户的持久化存储。
         */
        fun getInstance(): RegisterCache {
            if (instance == null) {
                synchronized(this) {
                    instance = RegisterCache()
                }
            }
            // Runs on every getInstance call, not only the first, so the returned instance reads
            // and writes the stores of the userid currently saved in SharePreferenceHelp.
            instance?.switchUserStore()
            return instance!!
        }
    }

    // ========== 注册步骤 ==========

    /**
     * 从持久化存储加载注册步骤到内存缓存。
     * 若缓存已存在则跳过，避免重复读取。
     */
    private fun loadRegisterSteps() {
        // A null cache means the list was never loaded or was cleared by switchUserStore or
        // refresh. Once loaded, the list is reused until then, even if the stored JSON changes.
        if (registerSteps == null) {
            val stepData = getStoredValue("login_KEY_REGISTER_STEP")
            Logger.log("TAGATAGATAG", stepData)
            // With no stored JSON the cache stays null: isRegisterStepsDone then returns false,
            // getRegisterSteps returns null, updateStepValue does nothing and navigateToRegister
            // opens LoginQuickActivity.
            if (stepData != null) {
                // The anonymous TypeToken subclass captures the full generic type
                // List<RegisterStepBean>, so the elements can be built as RegisterStepBean rather
                // than untyped maps.
                registerSteps = gson.parseType(stepData, object : TypeToken<List<RegisterStepBean>>() {}.type) as List<RegisterStepBean>
            }
        }
    }


    ////////////////// User Related Operation //////////////////
    /**
     * 切换用户存储分组。
     *
     * 比较当前缓存的用户ID与最新的用户ID，若发生变化则重新创建存储。
     * 新建的 SharedPreferences 名称格式为 `login_KEY_REGISTER_USER_INFO_SP_{用户ID}`，
     * 确保每个用户的注册缓存独立存储，避免多账号数据冲突。
     */
    private fun switchUserStore() {
        // This local shadows the field. this.currentUserId below is the id that the open stores
        // belong to.
        val currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")
        Logger.log(RegisterCache::class.java.name, "reset dao : ${this.currentUserId} >>> $currentUserId")
        // The field starts as "", so a stored userid that is also "" opens no stores. userPrefs
        // and sessionPrefs then stay null, and the ?. chains in saveValue and getStoredValue make
        // writes do nothing and reads return null.
        if (this.currentUserId != currentUserId) {
            // 用户ID发生变化时，切换至对应的持久化存储
            this.currentUserId = currentUserId
            // Dropping the cached list makes the next read load the new user's steps instead of
            // returning the previous user's.
            registerSteps = null
            // Both stores get the same name and differ only in the mode argument. For example,
            // userid 42 gives login_KEY_REGISTER_USER_INFO_SP_42 for both.
            val userPrefsBuilder = PreferenceBuilder(ApplicationBase.instance, 1)
            userPrefsBuilder.setName("login_KEY_REGISTER_USER_INFO_SP_${this.currentUserId}")
            userPrefs = userPrefsBuilder.build()
            val sessionPrefsBuilder = PreferenceBuilder(ApplicationBase.instance, 2)
            sessionPrefsBuilder.setName("login_KEY_REGISTER_USER_INFO_SP_${this.currentUserId}")
            sessionPrefs = sessionPrefsBuilder.build()
        }
    }

    /** 获取学校名 */
    var universityName: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_UNIVERSITY")
        set(value) = saveValue("login_KEY_REGISTER_INFO_UNIVERSITY", value)

    /** 获取学校ID */
    var universityId: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_UNIVERSITY_ID")
        set(value) = saveValue("login_KEY_REGISTER_INFO_UNIVERSITY_ID", value)

    /**
     * True only when a step list exists and every step_value is exactly "1". A stored empty list
     * also gives true. A value of "0" or "2", as set by resetMatchmakerInfo or
     * markMatchmakerInfoSkipped, gives false.
     */
    val isRegisterStepsDone: Boolean
        get() {
            loadRegisterSteps()
            val steps = registerSteps
                ?: return false
            for (step in steps) {
                if (step.step_value != "1") {
                    return false
                }
            }
            return true
        }

    /** 重置红娘信息步骤值为"0"（未完成） */
    fun resetMatchmakerInfo() = updateStepValue("matchmaker_info", "0")

    /** 将红娘信息步骤值设为"2" */
    fun markMatchmakerInfoSkipped() = updateStepValue("matchmaker_info", "2")

    /** 获取/设置教育程度 */
    var education: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_EDUCATION")
        set(value) = saveValue("login_KEY_REGISTER_INFO_EDUCATION", value)

    /** 获取/设置情感状况（婚恋扩展项） */
    var extMarital: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_EXT_MARITAL")
        set(value) = saveValue("login_KEY_REGISTER_INFO_EXT_MARITAL", value)

    /** 将红娘信息步骤标记为已完成（值为"1"） */
    fun markMatchmakerInfoDone() = updateStepValue("matchmaker_info", "1")

    /** 获取/设置用户头像 */
    var photo: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_PHOTO")
        set(value) = saveValue("login_KEY_REGISTER_INFO_PHOTO", value)

    /** 获取/设置身高 */
    var height: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_HEIGHT")
        set(value) = saveValue("login_KEY_REGISTER_INFO_HEIGHT", value)

    /** 获取/设置年龄 */
    var age: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_AGE")
        set(value) = saveValue("login_KEY_REGISTER_INFO_AGE", value)

    /** 获取/设置籍贯 */
    var province: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_PROVINCE")
        set(value) = saveValue("login_KEY_REGISTER_INFO_PROVINCE", value)

    /** 获取/设置邀请码 */
    var inviteCode: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_INVITECODE")
        set(value) = saveValue("login_KEY_REGISTER_INFO_INVITECODE", value)

    /** 获取/设置常住地 */
    var location: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_LOCATION")
        set(value) = saveValue("login_KEY_REGISTER_INFO_LOCATION", value)

    /** 设置身份信息 */
    fun setIdentity(identity: String?) = saveValue("login_KEY_REGISTER_INFO_IDENTITY", identity)

    /** 获取恋爱目标 */
    var loveGoal: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_LOVE_GOAL")
        set(value) = saveValue("login_KEY_REGISTER_INFO_LOVE_GOAL", value)

    /** 获取职业 */
    var profession: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_PROFESSION")
        set(value) = saveValue("login_KEY_REGISTER_INFO_PROFESSION", value)

    /** 获取注册步骤列表（必要时先从持久化存储加载） */
    fun getRegisterSteps(): List<RegisterStepBean>? {
        // Returns the cached list itself, so changes made to its beans by updateStepValue are
        // visible to whoever holds it.
        loadRegisterSteps()
        return registerSteps
    }

    /**
     * 计算资料完善等级。
     * @return 0=昵称为空或资料完整，1=年龄或性别为空，2=头像为空
     */
    val completionLevel: Int
        get() = if (CommonUtils.isBlank(name)) {
            0 // 昵称为空
        } else if (CommonUtils.isBlank(age) || CommonUtils.isBlank(sex)) {
            // Branches are tested in order, so name "A" with age "" and photo "" yields 1, not 2.
            1 // 年龄或性别为空
        } else if (CommonUtils.isBlank(photo)) {
            2 // 头像为空
        } else {
            0 // 资料完整
        }

    /** 获取性别 */
    var sex: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_SEX")
        set(value) = saveValue("login_KEY_REGISTER_INFO_SEX", value)

    /**
     * 保存注册步骤数据到内存缓存 + 持久化存储。
     * 同时遍历每个步骤的 step_name，将 step_data 中的业务字段（昵称、性别、
     * 年龄等）解析并写入对应的独立 KEY，方便界面快速回填。
     */
    fun saveRegisterSteps(steps: List<RegisterStepBean>) {
        // Cache the list before the loop. It keeps the caller's objects, so later step updates
        // change those beans in place.
        registerSteps = steps
        // Written under the key loadRegisterSteps reads, so the list is reloaded after refresh or
        // a user switch back to this userid.
        saveValue("login_KEY_REGISTER_STEP", gson.toJson(steps))

        // 遍历步骤，将 step_data 中的业务信息保存到独立KEY，便于快速访问
        for (step in registerSteps ?: emptyList()) {
            // Steps lacking step_data or step_name stay in the stored list but add no per-field
            // values.
            if (step.step_data == null || step.step_name == null) continue
            // Several step names write the same keys; nickname_set, nickname and nickname_avatar
            // all set the name, so the later step in list order wins. realname_result goes through
            // getInstance(), which first re-checks the userid.
            when (step.step_name) {
                "nickname_set" -> {
                    saveValue("login_KEY_REGISTER_INFO_NAME", CommonUtils.emptyIfNull(step.step_data.nickname))
                    saveValue("login_KEY_REGISTER_INFO_PHOTO", CommonUtils.emptyIfNull(step.step_data.avatar))
                }
                "gender_age_height" -> {
                    saveValue("login_KEY_REGISTER_INFO_SEX", CommonUtils.emptyIfNull(step.step_data.gender))
                    saveValue("login_KEY_REGISTER_INFO_AGE", CommonUtils.emptyIfNull(step.step_data.age))
                    val height = step.step_data.height
                    // A non-blank height has every "cm" removed before it is saved, so "175cm"
                    // becomes "175". A blank height goes to emptyIfNull unchanged.
                    this.height = CommonUtils.emptyIfNull(if (CommonUtils.isNotBlank(height)) height.replace("cm", "") else height)
                }
                "nickname" -> saveValue("login_KEY_REGISTER_INFO_NAME", CommonUtils.emptyIfNull(step.step_data.nickname))
                "marital_status_and_emotion_goal" -> {
                    // Property setters end in the same saveValue call as the direct writes, so
                    // both forms write both stores.
                    extMarital = CommonUtils.emptyIfNull(step.step_data.ext_marital)
                    loveGoal = CommonUtils.emptyIfNull(step.step_data.love_goal)
                }
                "avatar" -> saveValue("login_KEY_REGISTER_INFO_PHOTO", CommonUtils.emptyIfNull(step.step_data.avatar))
                "education_and_university_name" -> {
                    education = CommonUtils.emptyIfNull(step.step_data.education)
                    // ext_university is kept as the id and ext_university_name as the display
                    // name.
                    universityId = CommonUtils.emptyIfNull(step.step_data.ext_university)
                    universityName = CommonUtils.emptyIfNull(step.step_data.ext_university_name)
                }
                "income_profession" -> {
                    // job_industry is stored under the profession key.
                    income = CommonUtils.emptyIfNull(step.step_data.ext_income)
                    profession = CommonUtils.emptyIfNull(step.step_data.job_industry)
                }
                "gender_age" -> {
                    saveValue("login_KEY_REGISTER_INFO_SEX", CommonUtils.emptyIfNull(step.step_data.gender))
                    saveValue("login_KEY_REGISTER_INFO_AGE", CommonUtils.emptyIfNull(step.step_data.age))
                }
                "nickname_avatar" -> {
                    saveValue("login_KEY_REGISTER_INFO_NAME", CommonUtils.emptyIfNull(step.step_data.nickname))
                    saveValue("login_KEY_REGISTER_INFO_PHOTO", CommonUtils.emptyIfNull(step.step_data.avatar))
                }
                "livecity_hometown" -> {
                    // location is written only when both parts are non-blank, so "Sichuan" and
                    // "Chengdu" give "Sichuan-Chengdu". Otherwise any earlier location stays
                    // untouched.
                    if (CommonUtils.isNotBlank(step.step_data.location_province) && CommonUtils.isNotBlank(step.step_data.location_city)) {
                        location = step.step_data.location_province + "-" + step.step_data.location_city
                    }
                    // These come from step_data.province and step_data.city, separate from the
                    // location_* fields joined above.
                    province = CommonUtils.emptyIfNull(step.step_data.province)
                    city = CommonUtils.emptyIfNull(step.step_data.city)
                }
                "realname_result" -> getInstance().saveFinishInfo(step.step_data.verify_result)
                else -> {}
            }
        }
    }

    /** 将 "invitation" 步骤标记为已完成 */
    fun markInvitationDone() = updateStepValue("invitation", "1")

    /** 将 "auth" 步骤标记为已完成 */
    fun markAuthDone() = updateStepValue("auth", "1")

    /** 将 "baseinfo" 步骤标记为已完成 */
    fun markBaseInfoDone() = updateStepValue("baseinfo", "1")

    /** 将 "moreinfo" 步骤标记为已完成 */
    fun markMoreInfoDone() = updateStepValue("moreinfo", "1")

    /** 将 "recharge" 步骤标记为已完成 */
    fun markRechargeDone() = updateStepValue("recharge", "1")

    /** 将 "matchmaker_auth" 步骤标记为已完成 */
    fun markMatchmakerAuthDone() = updateStepValue("matchmaker_auth", "1")

    /**
     * 保存会员注册步骤。
     * 若步骤为"baseinfo"且值为"0"，则清空已保存的头像。
     */
    fun saveMemberSteps(steps: List<RegisterStepBean>) {
        // Kept as JSON under its own key. This does not touch registerSteps.
        saveValue("login_KEY_REGISTER_MEMBER_STEP", gson.toJson(steps))
        for (step in steps) {
            // Clearing writes an empty string, because saveValue skips null and would leave the
            // old photo in place.
            if ("baseinfo" == step.step_name && "0" == step.step_value) {
                saveValue("login_KEY_REGISTER_INFO_PHOTO", "")
            }
        }
    }

    /** 获取昵称 */
    var name: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_NAME")
        set(value) = saveValue("login_KEY_REGISTER_INFO_NAME", value)

    /** 保存红娘注册步骤 */
    fun saveMatchmakerSteps(steps: List<RegisterStepBean>) = saveValue("login_KEY_REGISTER_MATCHMAKER_STEP", gson.toJson(steps))

    /** 根据步骤名更新步骤值 */
    private fun updateStepValue(stepName: String, stepValue: String) {
        // Loads from storage first, so a mark call works even when nothing has read the steps yet.
        // With no stored list the call does nothing.
        loadRegisterSteps()
        val steps = registerSteps ?: return
        for (step in steps) {
            // Every step with a matching name is updated, not just the first. An unknown name
            // changes nothing but still rewrites the JSON.
            if (step.step_name == stepName) {
                // Mutates the bean in place, which also changes any list passed to
                // saveRegisterSteps or returned by getRegisterSteps.
                step.step_value = stepValue
            }
        }
        saveValue("login_KEY_REGISTER_STEP", gson.toJson(steps))
    }

    /** 重新读取：按当前用户打开存储，注册步骤下次读取时从存储重新加载 */
    fun refresh() {
        // Clearing first forces a reload even when the userid is unchanged, since switchUserStore
        // clears the list only on a switch.
        registerSteps = null
        switchUserStore()
    }

    /** 根据完成情况跳转至对应注册页面 */
    fun navigateToRegister(context: Context) {
        loadRegisterSteps()
        val steps = registerSteps
        // No stored steps leads to LoginQuickActivity, the same page as a fully completed list.
        if (steps == null) {
            AppUtils.startActivityOf(context, LoginQuickActivity::class.java)
            return
        }

        var allDone = true
        // Stops at the first value that is not "1". For example, values "1", "2", "1" stop at the
        // second step and open RegisterPLActivity. An empty list counts as done.
        for (step in steps) {
            if (step.step_value != "1") {
                allDone = false
                break
            }
        }
        if (allDone) {
            AppUtils.startActivityOf(context, LoginQuickActivity::class.java)
        } else {
            AppUtils.startActivityOf(context, RegisterPLActivity::class.java)
        }
    }

    /**
     * 保存注册时的完成信息（实名认证结果等）。
     * 将 [RealCheckBean] 序列化后存入 login_KEY_REGISTER_FINISH_INFO。
     */
    fun saveFinishInfo(bean: RealCheckBean?) {
        // A null bean is ignored rather than clearing the stored info, so a realname_result step
        // without verify_result keeps the previous value.
        if (bean != null) {
            saveValue("login_KEY_REGISTER_FINISH_INFO", gson.toJson(bean))
        }
    }

    /** 获取实名认证完成信息 */
    val finishInfo: RealCheckBean?
        get() = AppUtils.parseJsonObject(getStoredValue("login_KEY_REGISTER_FINISH_INFO"), RealCheckBean::class.java)

    /** 保存实名认证完成信息的原始 JSON 字符串 */
    fun setFinishInfo(info: String?) {
        // Stores the text without parsing it. finishInfo later reads it through
        // AppUtils.parseJsonObject as a RealCheckBean.
        if (info != null) {
            saveValue("login_KEY_REGISTER_FINISH_INFO", info)
        }
    }

    /** 保存/设置城市 */

    /** 获取城市 */
    var city: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_CITY")
        set(value) = saveValue("login_KEY_REGISTER_INFO_CITY", value)

    /** 保存/设置昵称 */

    /** 保存/设置恋爱目标 */

    /** 保存/设置收入 */

    /** 获取收入 */
    var income: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_INCOME")
        set(value) = saveValue("login_KEY_REGISTER_INFO_INCOME", value)

    /** 保存/设置性别 */

    /** 保存/设置职业 */

    /** 保存/设置学校ID */

    /** 保存/设置学校名 */

    /** 获取临时邀请码 */
    var tempInviteCode: String?
        get() = getStoredValue("login_KEY_REGISTER_INFO_TEMP_INVITECODE")
        set(value) = saveValue("login_KEY_REGISTER_INFO_TEMP_INVITECODE", value)

    /** 保存/设置临时邀请码 */

    val matchmakerSteps: List<RegisterStepBean>
        /** 获取红娘注册步骤列表（从持久化存储反序列化） */
        get() {
            // Read from storage on every access with no in-memory cache, unlike the main step
            // list.
            val stepData = getStoredValue("login_KEY_REGISTER_MATCHMAKER_STEP")
            if (stepData != null) {
                return gson.parseType(stepData, object : TypeToken<List<RegisterStepBean>>() {}.type) as List<RegisterStepBean>
            }
            // Returns a new empty list when nothing is stored, so this getter never yields null.
            return ArrayList()
        }

    /** 标记指定名称的注册步骤为已完成（值为"1"） */
    fun markStepDone(stepName: String) = updateStepValue(stepName, "1")


    ////////////////// Common Operation //////////////////
    /** 通用键值保存：同时写入主存储和备用存储 */
    private fun saveValue(key: String, value: String?) {
        // A null value is skipped, so no setter here can remove a key. A field is cleared by
        // writing an empty string, as saveMemberSteps does.
        if (value != null) {
            Logger.log(RegisterCache::class.java.name, "set value ----> $key : $value")
            // apply() makes the new value visible to reads of this SharedPreferences at once and
            // writes it to disk asynchronously.
            userPrefs?.edit()?.putString(key, value)?.apply()
            try {
                // Only the second store's write is inside the try block. If it throws, the trace
                // is printed and the first store still holds the value.
                sessionPrefs?.edit()?.putString(key, value)?.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 通用键值读取：优先从主存储读取，若为 null 则从备用存储获取并同步 */
    private fun getStoredValue(key: String): String? {
        // An empty string stored in userPrefs counts as found and does not fall through to
        // sessionPrefs.
        var value = userPrefs?.getString(key, null)
        if (value == null) {
            // Reached when userPrefs lacks the key or is null. A hit is copied into userPrefs so
            // later reads find it there.
            val sessionValue = sessionPrefs?.getString(key, null)
            if (sessionValue != null) {
                value = sessionValue
                // 将备用存储的数据同步回主存储
                userPrefs?.edit()?.putString(key, value)?.apply()
            }
        }
        // Logs every read, including null results.
        Logger.log(RegisterCache::class.java.name, "get value ----> $key : $value")
        return value
    }
}
