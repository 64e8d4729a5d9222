package app.log

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.UserManager
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.j.h
import com.alibaba.fastjson.parser.e
import com.alibaba.security.biometrics.service.model.ABDetectContext
import com.geetest.onelogin.u.k
import com.google.android.gms.internal.i0
import com.google.gson.Gson
import com.googlecode.mp4parser.RequiresParseDetailAspect
import com.googlecode.mp4parser.h264.read.CAVLCReader
import com.huawei.hms.support.log.HMSLog
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.meizu.cloud.pushinternal.DebugLogger
import com.obdario.cache.db.FriendDao
import com.obdario.cache.db.UserDao
import com.obdario.cache.db.UserLoginCache
import com.obdario.chat.dao.ChatMessageDao
import com.obdario.chat.entity.ChatMessage
import com.obdario.chat.entity.DialogNewTipsBean
import com.obdario.common.rxbus.EventBus
import com.obdario.common.image.CircleBitmapDisplayer
import com.obdario.common.model.bean.EventMsg
import com.obdario.common.view.CircleImageView
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.control.tools.AppLogs
import com.obdario.family.adapter.binder.FamilySettingBinder
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.live.view.LiveTipsFragmentDialog
import com.obdario.nearby.adapter.binder.ReviewImgBinder
import com.obdario.nearby.adapter.binder.ReviewTitleBinder
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet
import com.obdario.user.model.UserInfo
import com.obdario.view.custom.pickerview.WheelView
import com.obdario.view.custom.pickerview.adapter.NumericWheelAdapter
import com.obdario.view.model.bean.AvatarExampleBean
import com.netease.lava.api.Trace
import com.netease.lava.webrtc.Size
import com.netease.nimlib.push.packet.c.d
import com.netease.nimlib.push.packet.c.f
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.tencent.open.utils.m
import com.tencent.smtt.utils.TbsLog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.umeng.commonsdk.debug.UMLogUtils
import com.vivo.push.util.p
import com.weihua.tools.SharePreferenceHelp
import io.agora.rtc.internal.Logging
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import me.drakeet.multitype.Items
import org.aspectj.lang.JoinPoint

/**
 * 工具函数聚合层。
 */
@Suppress("UNUSED")
object AppUtils {

    fun requestWithParam(key: String?, value: String?, httpNet: HttpNet, url: String?) = httpNet.request(url, HttpNet.FormParams().apply { addParam(key, value) }, true)

    fun requestWithoutParams(url: String?) = HttpNet().request(url, null, true)

    /**
     * The three ints are summed before the call, so only their total reaches the lexer: 2, 3 and 4
     * pass 9. An Int overflow wraps silently.
     */
    fun charAtSum(first: Int, second: Int, third: Int, lexer: com.alibaba.fastjson.parser.c_2) = lexer.a(first + second + third)

    /**
     * Only the sum reaches the parser, so (1, 1, 5) and (0, 0, 7) make the same call.
     */
    fun charAtFromParser(first: Int, second: Int, third: Int, lexer: e) = lexer.a(first + second + third)

    fun multiplyDoubles(first: Double, second: Double, factor: Double, scale: Double) = factor * scale

    /**
     * This computes 10 + 5 - 3 - 2 = 10 for (10, 5, 3, 2). Int arithmetic wraps on overflow.
     */
    fun sumDifference(first: Int, second: Int, third: Int, fourth: Int) = first + second - third - fourth

    /**
     * This maps value linearly. For value 12, origin 2, scale 0.5 and offset 3 the result is (12 -
     * 2) * 0.5 + 3 = 8.
     */
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float) = (value - origin) * scale + offset

    /**
     * The list grows by one encoded entry per call. The return value is first + second and doesn't
     * depend on the packet.
     */
    fun addEncodedPacket(packet: f, packets: MutableList<Any?>, first: Int, second: Int) = run { packets.add(d.a(packet)); first + second }

    // The end index is taken from source, not from text
    fun measureTextWidth(source: String, paint: Paint, text: String?, start: Int, bounds: Rect) = paint.getTextBounds(text, start, source.length, bounds).run { bounds.width() }

    /**
     * For (3, 4, 5, 6) this gives 3 * 4 + 5 + 6 = 23. Long overflow wraps without error.
     */
    fun combineLongs(first: Long, second: Long, third: Long, fourth: Long) = first * second + third + fourth

    /**
     * The values array is spread into the vararg. A single value is taken as the end value, and
     * the start is read from the property.
     */
    fun createFloatAnimator(view: CircleImageView, propertyName: String?, values: FloatArray, duration: Long, name: String?) = ObjectAnimator.ofFloat(view, propertyName, *values).setDuration(duration)

    fun buildIntentWithExtra(context: Context, cls: Class<*>, key: String?, value: String?) = Intent(context, cls).putExtra(key, value)

    fun makeIntBundle(key: String?, value: Int) = Bundle().apply { putInt(key, value) }

    fun invokeJsonWriter(writer: h, first: Int, second: Int) = run { writer.d(first, second); com.alibaba.fastjson.j.f() }

    fun configureSelection(model: PictureSelectionModel, mode: Int, showCamera: Boolean, zoomAnim: Boolean, crop: Boolean) = model.selectionMode(mode).isCamera(showCamera).isZoomAnim(zoomAnim).enableCrop(crop)

    fun configureCompression(model: PictureSelectionModel, compress: Boolean, syncOrAsync: Boolean, width: Int, height: Int) = model.compress(compress).synOrAsy(syncOrAsync).glideOverride(width, height)

    fun openImageGallery(selector: PictureSelector, theme: Int, maxCount: Int, minCount: Int, spanCount: Int) = selector.openGallery(PictureMimeType.ofImage()).theme(theme).maxSelectNum(maxCount).minSelectNum(minCount).imageSpanCount(spanCount)

    fun loadCachedConfig(app: ApplicationBase, key: String?) = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    fun createTipsDialog(title: String?, content: String?, cancelText: String?, confirmText: String?) = LiveTipsFragmentDialog().apply { setTitleText(title); setContent(content); setCancelText(cancelText); setConfirmText(confirmText) }

    fun buildImageOptions(loadingRes: Int, failRes: Int, inMemory: Boolean, onDisc: Boolean) = DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory).cacheOnDisc(onDisc)

    fun applyDisplayer(builder: DisplayImageOptions.Builder) = builder.displayer(CircleBitmapDisplayer())

    fun applyLoadingOptions(builder: DisplayImageOptions.Builder, config: Bitmap.Config, loadingRes: Int, failRes: Int, inMemory: Boolean) = builder.bitmapConfig(config).showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory)

    fun applyCacheOptions(builder: DisplayImageOptions.Builder, config: Bitmap.Config, inMemory: Boolean, onDisk: Boolean) = builder.bitmapConfig(config).cacheInMemory(inMemory).cacheOnDisk(onDisk)

    fun applyRoundedOptions(builder: DisplayImageOptions.Builder, displayer: RoundedBitmapDisplayer, loadingRes: Int, failRes: Int, inMemory: Boolean) = builder.displayer(displayer).showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory)

    fun currentValue() = ActivityTracker.getInstance().currentActivity.get()

    fun getDetectResult(index: Int) = ABDetectContext.getInstance().result.getAs()[index]

    fun parseJsonObject(json: String?, cls: Class<*>) = GsonParser().parse(json, cls)

    /**
     * The offset must be negative and at least -size: -1 gives the last element. Zero or a
     * positive offset, or anything below -size, throws IndexOutOfBoundsException.
     */
    fun elementFromEnd(list: List<*>, offset: Int) = list[list.size + offset]

    fun concatIntString(number: Int, text: String?) = number.toString() + text

    /**
     * The capacity is only an initial size; the builder grows past it. ("item_", 7) gives
     * "item_7".
     */
    fun buildIndexedString(capacity: Int, text: String?, number: Int) = StringBuilder(capacity).append(text).append(number).toString()

    /**
     * The hex is lowercase with no padding or prefix. 255 appends "ff" and -1 appends "ffffffff"
     * (two's complement). The builder passed in keeps the appended text.
     */
    fun appendHex(value: Int, builder: StringBuilder) = builder.apply { append(Integer.toHexString(value)) }.toString()

    fun appendHexAndSuffix(value: Int, builder: StringBuilder, suffix: String?) = builder.apply { append(Integer.toHexString(value)); append(suffix) }.toString()

    /**
     * The time is epoch milliseconds. SimpleDateFormat isn't thread-safe, so a shared format must
     * not be used from several threads at once.
     */
    fun formatDate(time: Long, format: SimpleDateFormat) = format.format(Date(time))

    fun readTextField(editText: EditText, name: String?) = editText.text.toString()

    fun appendClassName(cls: Class<*>, builder: StringBuilder) = builder.apply { append(cls.name) }.toString()

    /**
     * The end is the length plus endOffset, so endOffset is zero or negative. ("photo.jpg", -4, 0)
     * gives "photo". It throws if the computed end falls before start.
     */
    fun substringFromOffset(text: String, endOffset: Int, start: Int) = text.substring(start, text.length + endOffset)

    fun concatMixed(prefix: String?, first: Int, middle: String?, second: Int) = prefix + first + middle + second

    fun concatFive(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?) = prefix + first + middle + second + suffix

    /**
     * The digits from DisplayUtils.extractNumber are parsed in the given radix and the result is
     * treated as a Unicode code point, then every match of pattern is replaced with it. A code
     * point above U+FFFF becomes two UTF-16 chars, for example "1F600" in radix 16. Digits that
     * don't parse in that radix throw NumberFormatException, and an out-of-range code point throws
     * IllegalArgumentException. Kotlin treats '$' and '\' in the replacement specially.
     */
    fun parseRadixReplace(code: String?, radix: Int, source: String, pattern: String) = Regex(pattern).replace(source, Character.toChars(DisplayUtils.extractNumber(code).toInt(radix)).concatToString())

    fun concatLong(text: String?, number: Long) = text + number

    fun concatUri(text: String?, uri: Uri?) = text + uri

    fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?) = prefix + fragment + suffix

    /**
     * Kotlin writes a null operand as "null", so (null, null) gives "nullnull". The other
     * plus-based concat helpers behave the same way.
     */
    fun concatObject(text: String?, value: Any?) = text + value

    /**
     * When the delimiter is absent, lastIndexOf returns -1, so with offset 1 the whole text comes
     * back. ("a/b/c.png", "/", 1) gives "c.png". An offset of 0 keeps the delimiter.
     */
    fun substringAfterLast(text: String, delimiter: String, offset: Int) = text.substring(text.lastIndexOf(delimiter) + offset)

    fun appendUrl(url: String?, builder: StringBuilder) = builder.apply { append(UMLogUtils.makeUrl(url)) }.toString()

    fun appendEncodedSuffix(value: String?, builder: StringBuilder, suffix: String?) = builder.apply { append(com.netease.nimlib.h.a.c_2.a(value)); append(suffix) }.toString()

    fun appendIntChar(builder: StringBuilder, number: Int, char: Char) = builder.apply { append(number); append(char) }.toString()

    fun appendLongChar(builder: StringBuilder, number: Long, char: Char) = builder.apply { append(number); append(char) }.toString()

    fun appendLongString(builder: StringBuilder, number: Long, text: String?) = builder.apply { append(number); append(text) }.toString()

    /**
     * The lookup key is the builder's current text followed by the login user id. The builder is
     * mutated, so reusing it across calls stacks ids onto the key.
     */
    fun getUserPref(builder: StringBuilder, prefs: SharePreferenceHelp) = prefs.getStringValue(builder.apply { append(ApplicationBase.getUserLoginInfo().userid) }.toString())

    fun appendUserIdKey(builder: StringBuilder, text: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(text) }.toString()

    fun appendStringChar(builder: StringBuilder, text: String?, char: Char) = builder.apply { append(text); append(char) }.toString()

    fun appendStringChars(builder: StringBuilder, text: String?, first: Char, second: Char) = builder.apply { append(text); append(first); append(second) }.toString()

    fun queryDbValue(builder: StringBuilder, key: String?, database: CacheDatabase) = database.query(builder.apply { append(key) }.toString())

    /**
     * The key is prefix + separator + msgID + suffix. ("chat", "_", message 42, "") gives
     * "chat_42".
     */
    fun buildMessageKey(builder: StringBuilder, prefix: String?, separator: String?, message: ChatMessage, suffix: String?) = builder.apply { append(prefix); append(separator); append(message.msgID); append(suffix) }.toString()

    /**
     * The list is written through its toString, for example "[a, b]", and a null list writes
     * "null".
     */
    fun appendListChar(builder: StringBuilder, list: List<*>?, char: Char) = builder.apply { append(list); append(char) }.toString()

    fun appendBoolChar(builder: StringBuilder, flag: Boolean, char: Char) = builder.apply { append(flag); append(char) }.toString()

    fun newBuilderWithChar(char: Char) = StringBuilder().apply { append(char) }

    fun writeJsonFields(writer: h, code: Int, first: String?, second: String?, third: String?) = writer.b(code, first, second, third).run { StringBuilder() }

    fun traceAndBuild(error: Exception, text: String?) = error.printStackTrace().run { StringBuilder().apply { append(text) } }

    fun buildStringLong(prefix: String?, number: Long, suffix: String?) = StringBuilder().apply { append(prefix); append(number); append(suffix) }

    fun newBuilderFrom(text: String, suffix: String?) = StringBuilder(text).apply { append(suffix) }

    fun joinThree(first: String?, second: String?, third: String?) = StringBuilder().append(first).append(second).append(third)

    fun joinWithInt(first: String?, second: String?, third: String?, number: Int, fourth: String?) = StringBuilder().append(first).append(second).append(third).append(number).append(fourth)

    fun joinFive(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) = StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

    fun appendTwoReturnBuilder(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(first); append(second) }.run { StringBuilder() }

    fun traceBeforeBuild(point: JoinPoint, text: String) = RequiresParseDetailAspect.aspectOf().before(point).run { StringBuilder(text) }

    fun mapOfMessage(key: String?, message: ChatMessage?) = HashMap<String?, ChatMessage?>().apply { put(key, message) }

    fun mapOfBoolean(key: String?, value: Boolean?) = HashMap<String?, Boolean?>().apply { put(key, value) }

    fun newIntRef(value: Any?) = i0.d(value).run { Ref.IntRef() }

    /**
     * The number of chars copied is total - first - second, for example 10 - 2 - 3 = 5. A negative
     * count, or a range past either array, throws IndexOutOfBoundsException. Overlapping copies
     * within one array behave as if staged through a temporary buffer.
     */
    fun copyChars(total: Int, first: Int, second: Int, source: CharArray, sourcePos: Int, target: CharArray, targetPos: Int) = System.arraycopy(source, sourcePos, target, targetPos, total - first - second)

    fun setWheelAdapter(min: Int, max: Int, wheelView: WheelView) = wheelView.setAdapter(NumericWheelAdapter(min, max))

    /**
     * An existing entry under the same key is replaced.
     */
    fun putSizeEntry(width: Int, height: Int, sizes: HashMap<String, Size>, key: String) { sizes.put(key, Size(width, height)) }

    fun addAvatarExample(first: Int, second: Int, flag: Boolean, text: String?, items: Items) { items.add(AvatarExampleBean(first, second, flag, text)) }

    fun postEvent(code: Int, data: Any?, eventBus: EventBus, key: String?) { eventBus.post(key, EventMsg(code, data)) }

    fun reportUiError(code: Int, message: String?, detail: String?, listener: IUiListener) = listener.onError(UiError(code, message, detail))

    fun addDialogItem(id: Int, text: String?, items: ArrayList<Any>) { items.add(ListDialogBinder.ListDialogBean(id, text)) }

    /**
     * An interpolator set on the AnimatorSet replaces the interpolator of every child animation.
     */
    fun applyLinearInterpolator(set: AnimatorSet) = set.setInterpolator(LinearInterpolator())

    /**
     * All three animators start together when the set starts.
     */
    fun playTogether(set: AnimatorSet, first: ObjectAnimator, second: ObjectAnimator, third: ObjectAnimator) { set.play(first).with(second).with(third) }

    fun setTextColorRes(context: Context, colorRes: Int, textView: TextView) = textView.setTextColor(context.resources.getColor(colorRes))

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity. Starting from other
     * contexts needs that flag on Android.
     */
    fun startActivityOf(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))

    /**
     * commitAllowingStateLoss doesn't throw after onSaveInstanceState, but the removal can be lost
     * if the activity state is later restored.
     */
    fun removeFragment(manager: FragmentManager, fragment: Fragment) { manager.beginTransaction().run { remove(fragment); commitAllowingStateLoss() } }

    fun setLeftIconVisibility(titleView: NewCommonTitleView, viewName: String?, iconName: String?, visibility: Int) = titleView.leftIv.setVisibility(visibility)

    fun setTitleText(titleView: NewCommonTitleView, viewName: String?, titleName: String?, title: String?) = titleView.titleTv.setText(title)

    fun configureForResult(model: PictureSelectionModel, ratioX: Int, ratioY: Int, minSize: Int, requestCode: Int) = model.withAspectRatio(ratioX, ratioY).minimumCompressSize(minSize).forResult(requestCode)

    fun setTextColorFromRes(app: ApplicationBase, colorRes: Int, textView: TextView) = textView.setTextColor(app.resources.getColor(colorRes))

    fun saveUserInfo(app: ApplicationBase, key: String?, userInfo: UserInfo?) { UserDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key)).saveUser(userInfo) }

    fun logPrefValue(app: ApplicationBase, key: String?, builder: StringBuilder, level: Int, tag: String?) { AppLogs.logWithLevel(level, tag, builder.apply { append(SharePreferenceHelp.getInstance(app).getStringValue(key)) }.toString()) }

    fun putDecodedBitmap(fragment: ContentFragment, drawableRes: Int, bitmaps: HashMap<Int?, Bitmap>, key: Int?) { bitmaps.put(key, BitmapFactory.decodeResource(fragment.resources, drawableRes)) }

    fun logExceptionMessage(error: Exception, builder: StringBuilder) { AppLogs.logErrorDefault(builder.apply { append(error.message) }.toString()) }

    fun logExceptionLocalized(error: Exception, builder: StringBuilder, tag: String?) { CommonUtils.reportBuglyLog(tag, builder.apply { append(error.localizedMessage) }.toString()) }

    fun logIntWithTag(prefix: String?, value: Int, level: Int, tag: String?) { AppLogs.logWithLevel(level, tag, prefix + value) }

    /**
     * The end index is exclusive: ("abcdef", 1, 4) appends "bcd". Out-of-range indices throw
     * StringIndexOutOfBoundsException.
     */
    fun appendSubstring(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) { builder.apply { append(text.substring(start, end)); append(suffix) } }

    fun logDebugInt(prefix: String?, value: Int, tag: String?) { Log.d(tag, prefix + value) }

    /**
     * The Base64 flags decide padding and line wrapping; DEFAULT inserts newlines that NO_WRAP
     * omits. The builder's whole text, not just the new part, is appended to buffer.
     */
    fun appendBase64(text: String?, flags: Int, builder: StringBuilder, buffer: StringBuffer) { buffer.apply { append(builder.apply { append(Base64.encodeToString(m.j(text), flags)) }.toString()) } }

    fun sendEventString(name: String?, publisher: EventPublisher) { publisher.sendEvent(EventMessage(name)) }

    /**
     * Concatenating a Throwable uses its toString: the class name, then ": message" when the
     * message isn't null.
     */
    fun logErrorException(prefix: String?, error: Exception?, tag: String?) { Log.e(tag, prefix + error) }

    fun sendEventObject(name: String?, data: Any?, publisher: EventPublisher) { publisher.sendEvent(EventMessage(name, data)) }

    fun sendEventText(name: String?, text: String?, publisher: EventPublisher) { publisher.sendEvent(EventMessage(name, text)) }

    fun addPopupTip(first: String?, second: String?, tips: MutableList<Any>) { tips.add(DialogNewTipsBean.PopupBean(first, second)) }

    fun logThrowable(prefix: String?, error: Throwable?, tag: String?) { Log.e(tag, prefix + error) }

    fun traceBoolean(prefix: String?, flag: Boolean, tag: String?) { Trace.i(tag, prefix + flag) }

    fun addFamilySetting(title: String?, enabled: Boolean, items: Items) { items.add(FamilySettingBinder.FamilySetBean(title, enabled)) }

    fun appendCurrentDeviceId(builder: StringBuilder) { builder.apply { append(UserManager.getInstance().getUserId()) } }

    fun logAppendInt(builder: StringBuilder, value: Int, level: Int, tag: String?) { builder.apply { append(value) }.run { AppLogs.logWithLevel(level, tag, toString()) } }

    fun setTextAppendInt(builder: StringBuilder, value: Int, textView: TextView) = builder.apply { append(value) }.run { textView.setText(toString()) }

    fun logSdkInt(builder: StringBuilder, value: Int, tag: String?) { builder.apply { append(value) }.run { Logger.debug(tag, toString()) } }

    fun appendFourParts(builder: StringBuilder, first: Int, middle: String?, second: Int, suffix: String?) { builder.apply { append(first); append(middle); append(second); append(suffix) } }

    fun setTextWithPrefix(builder: StringBuilder, value: Int, suffix: String?, textView: TextView) = builder.apply { append(value); append(suffix) }.run { textView.setText(toString()) }

    /**
     * The key ends with the current user id, which scopes the stored value per user. The builder
     * is left holding the full key.
     */
    fun saveStringWithKey(builder: StringBuilder, prefs: PreferenceHelper, value: String?) { prefs.putString(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), value) }

    /**
     * The key is built the same way as in saveStringWithKey: builder text plus user id.
     */
    fun savePrefWithDevice(builder: StringBuilder, prefs: SharePreferenceHelp, value: String?) { prefs.setStringValue(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), value) }

    fun appendCharAndString(builder: StringBuilder, text: String?, char: Char, suffix: String?) { builder.apply { append(text); append(char); append(suffix) } }

    fun logAppendStringInt(builder: StringBuilder, text: String?, level: Int, tag: String?) { builder.apply { append(text) }.run { AppLogs.logWithLevel(level, tag, toString()) } }

    fun logSdkTagged(builder: StringBuilder, text: String?, level: Int, tag: String?, scene: String?) { builder.apply { append(text) }.run { Logger.record(level, tag, scene, toString()) } }

    fun setTextAppend(builder: StringBuilder, text: String?, textView: TextView) = builder.apply { append(text) }.run { textView.setText(toString()) }

    fun appendMixedParts(builder: StringBuilder, first: String?, second: String?, number: Int, suffix: String?) { builder.apply { append(first); append(second); append(number); append(suffix) } }

    fun setTextAppendTwo(builder: StringBuilder, first: String?, second: String?, textView: TextView) = builder.apply { append(first); append(second) }.run { textView.setText(toString()) }

    fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) { builder.apply { append(first); append(second); append(third) } }

    fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) { builder.apply { append(first); append(second); append(third); append(fourth) } }

    fun logSdkBool(builder: StringBuilder, flag: Boolean, tag: String?) { builder.apply { append(flag) }.run { Logger.debug(tag, toString()) } }

    /**
     * getStackTraceString returns an empty string for a null throwable, so only the builder's
     * prior text is logged.
     */
    fun logThrowableTrace(error: Throwable?, builder: StringBuilder, tag: String?) { builder.apply { append(Log.getStackTraceString(error)) }.run { TbsLog.i(tag, toString()) } }

    fun addReviewImage(items: ArrayList<Any>) { items.add(ReviewImgBinder.ReviewImgBean()) }

    fun isCompatibleElement(allocation: Allocation, element: Element) = allocation.type.element.isCompatible(element)

    fun isUserExtType(message: ChatMessage, type: String) = type.equals(message.userExt.type)

    /**
     * expected is the receiver, so a missing stored value compares as false instead of throwing.
     */
    fun isPrefEqual(app: ApplicationBase, key: String?, expected: String) = expected.equals(SharePreferenceHelp.getInstance(app).getStringValue(key))

    fun isGenderEqual(value: String) = value.equals(UserManager.getInstance().getUserId())

    @Throws(IOException::class)
    fun readBoolField(label: String, index: Int, suffix: String?, reader: CAVLCReader) = reader.readBool(label + index + suffix)

    /**
     * The preference key is the builder text followed by key. defaultValue is returned only when
     * that key is absent.
     */
    fun checkConfigFlag(builder: StringBuilder, key: String?, defaultValue: Boolean) = builder.apply { append(key) }.run { PrefsStore.getBoolean(toString(), defaultValue) }

    /**
     * Integer division truncates toward zero. With total 1080, count 3, size 300 and divisor 2 the
     * result is (1080 - 900) / 2 = 90. A divisor of 0 throws ArithmeticException.
     */
    fun divideOffset(count: Int, size: Int, total: Int, divisor: Int) = (total - count * size) / divisor

    /**
     * This reads an unsigned Exp-Golomb value, ue(v) in H.264 terms. The label is built as in
     * readBoolField.
     */
    @Throws(IOException::class)
    fun readUnsignedField(label: String, index: Int, suffix: String?, reader: CAVLCReader) = reader.readUE(label + index + suffix)

    fun loadConfigBean(app: ApplicationBase, key: String?) = FriendDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    fun buildParamPair(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?) = HttpNet.FormParams().apply { addParam(firstKey, firstValue); addParam(secondKey, secondValue) }

    fun loadUserField(app: ApplicationBase, key: String?, userId: String?) = FriendDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key)).getUserInfo(userId)

    fun buildDiskOptions(loadingRes: Int, failRes: Int, inMemory: Boolean, onDisk: Boolean) = DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory).cacheOnDisk(onDisk)

    fun parseJsonWithGson(json: String?, cls: Class<*>) = Gson().fromJson(json, cls)

    /**
     * The offset counts back from the end: 1 gives the last element and size gives the first. An
     * offset of 0 throws IndexOutOfBoundsException.
     */
    fun elementFromEndMinus(list: List<*>, offset: Int) = list[list.size - offset]

    fun concatStringInt(text: String, number: Int) = StringBuilder(text).append(number).toString()

    /**
     * The end is the length minus trim. ("photo.jpg", 4, 0) gives "photo". It throws when trim
     * exceeds length - start.
     */
    fun substringFromEnd(text: String, trim: Int, start: Int) = text.substring(start, text.length - trim)

    /**
     * Same slice as appendSubstring, but the builder's full text is returned.
     */
    fun appendSubstringReturn(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) = builder.apply { append(text.substring(start, end)); append(suffix) }.toString()

    fun concatIntStrings(prefix: String?, number: Int, middle: String?, suffix: String?) = prefix + number + middle + suffix

    fun joinFiveStrings(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) = first + second + third + fourth + fifth

    fun appendDeviceIdReturn(builder: StringBuilder) = builder.apply { append(UserManager.getInstance().getUserId()) }.toString()

    /**
     * The key is the builder text plus user id. When that key is absent, defaultValue is returned.
     */
    fun getStoredString(builder: StringBuilder, prefs: PreferenceHelper, defaultValue: String?) = prefs.getStringOr(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), defaultValue)

    fun getPrefWithDevice(builder: StringBuilder, prefs: SharePreferenceHelp, defaultValue: String?) = prefs.getStringValue(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), defaultValue)

    /**
     * Two calls within the same millisecond append identical text.
     */
    fun appendTimeAndString(builder: StringBuilder, suffix: String?) = builder.apply { append(System.currentTimeMillis()); append(suffix) }.toString()

    fun appendThreeReturn(builder: StringBuilder, first: String?, second: String?, third: String?) = builder.apply { append(first); append(second); append(third) }.toString()

    fun buildStringChain(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?) = StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix)

    fun newBuilderJoin(first: String?, second: String?) = StringBuilder().append(first).append(second)

    fun newObjectRef(value: Any?) = i0.d(value).run { Ref.ObjectRef<Any>() }

    fun addListItem(id: Int, text: String?, items: ArrayList<Any>) { items.add(ListDialogBinder.ListDialogBean(id, text)) }

    /**
     * toString keeps the exception class name, and a null message adds nothing after it.
     */
    fun showErrorDialog(error: Exception, builder: StringBuilder) { k.b(builder.apply { append(error.toString()) }.toString()) }

    /**
     * A null message is appended as the text "null".
     */
    fun logErrorMessage(error: Exception, builder: StringBuilder, tag: String?) { Log.e(tag, builder.apply { append(error.message) }.toString()) }

    fun logIntPair(prefix: String?, value: Int, tag: String?) { Logger.debug(tag, prefix + value) }

    fun logLongPair(prefix: String?, value: Long, tag: String?) { Logger.debug(tag, prefix + value) }

    fun navigateWithParam(path: String?, key: String?, value: String?) { ARouter.getInstance().build(path).withString(key, value).navigation() }

    fun logInt(builder: StringBuilder, value: Int, tag: String?) { Logging.i(tag, builder.apply { append(value) }.toString()) }

    fun logAppendTwo(builder: StringBuilder, text: String?, tag: String?) { Logger.debug(tag, builder.apply { append(text) }.toString()) }

    fun appendTokenParts(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) { builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second); append(third); append(fourth) } }

    fun addReviewTitle(items: ArrayList<Any>) { items.add(ReviewTitleBinder.ReviewTitleBean()) }

    fun isGameType(message: ChatMessage, type: String) = type.equals(message.userExt.game.type)

    fun isGenderOf(gender: String) = gender.equals(ApplicationBase.getUserInfo().gender)

    fun loadUserSession(app: ApplicationBase, key: String?) = UserDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    fun prefixWithInt(text: String?, number: Int) = text + number

    fun concatClass(text: String?, cls: Class<*>?) = text + cls

    fun concatFour(first: String?, second: String?, third: String?, fourth: String?) = first + second + third + fourth

    fun appendIntString(builder: StringBuilder, number: Int, suffix: String?) = builder.apply { append(number); append(suffix) }.toString()

    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(first); append(second) }.toString()

    fun appendFourStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) = builder.apply { append(first); append(second); append(third); append(fourth) }.toString()

    fun mapOfStrings(key: String?, value: String?) = HashMap<String?, String?>().apply { put(key, value) }

    fun printAndShowError(error: Exception, builder: StringBuilder) { k.b(builder.apply { append(error.toString()) }.toString()).run { error.printStackTrace() } }

    fun logExceptionHms(error: Exception, builder: StringBuilder, tag: String?) { HMSLog.e(tag, builder.apply { append(error.message) }.toString()) }

    fun logHmsInt(prefix: String?, value: Int, tag: String?) { HMSLog.i(tag, prefix + value) }

    fun logNimLong(prefix: String?, value: Long, tag: String?) { com.netease.nimlib.log.c.b.a_2.c(tag, prefix + value) }

    fun logLogPair(prefix: String?, text: String?, tag: String?) { Logger.debug(tag, prefix + text) }

    fun isCurrentUserId(userId: String) = userId.equals(ApplicationBase.getUserInfo().getUserid())

    fun loadPrefJson(app: ApplicationBase, key: String?) = UserLoginCache.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    fun getErrorMessage(error: Exception, builder: StringBuilder) = builder.apply { append(error.message) }.toString()

    fun logEncryptedError(error: Exception, builder: StringBuilder, tag: String?) { com.huawei.secure.android.common.encrypt.utils.b_2.b(tag, builder.apply { append(error.message) }.toString()) }

    fun concatThree(first: String?, second: String?, third: String?) = first + second + third

    fun traceIntString(prefix: String?, value: Int, tag: String?) { Trace.i(tag, prefix + value) }

    fun checkPrefFlag(builder: StringBuilder, key: String?, defaultValue: String?) = builder.apply { append(key) }.run { PrefsStore.getString(toString(), defaultValue) }

    fun appendDeviceTokens(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second); append(third); append(fourth) }.toString()

    fun mapOfStringPair(key: String?, value: String?) = HashMap<String?, Any?>().apply { put(key, value) }

    /**
     * The given id is the receiver, so a null stored id gives false.
     */
    fun isCurrentUser(userId: String) = userId.equals(ApplicationBase.getUserLoginInfo().getUserid())

    fun concatIntMiddle(prefix: String?, number: Int, suffix: String?) = prefix + number + suffix

    fun appendDeviceTwo(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second) }.toString()

    /**
     * A LinkedHashMap keeps insertion order for entries added later.
     */
    fun linkedMapOfPair(key: String?, value: String?) = LinkedHashMap<String?, String?>().apply { put(key, value) }

    fun logDebugError(error: Exception, builder: StringBuilder, tag: String?) { DebugLogger.e(tag, builder.apply { append(error.message) }.toString()) }

    /**
     * exists() also returns false when the path can't be checked, for example when access is
     * denied.
     */
    fun fileExists(path: String) = File(path).exists()

    fun buildSingleParam(key: String?, value: String?) = HttpNet.FormParams().apply { addParam(key, value) }

    fun buildStringBuilderWithParts(prefix: String?, number: Int, suffix: String?) = StringBuilder().append(prefix).append(number).append(suffix)

    fun logPackageError(error: Exception, builder: StringBuilder, tag: String?) { p.a(tag, builder.apply { append(error.message) }.toString()) }

    fun navigateToObject(path: String?) = ARouter.getInstance().build(path).navigation()

    fun buildStringPair(text: String, suffix: String?) = StringBuilder(text).append(suffix).toString()

    fun concatTwo(first: String?, second: String?) = first + second

    fun newStringBuffer(text: String?) = StringBuffer().apply { append(text) }

    fun newStringBuilder(text: String?) = StringBuilder().apply { append(text) }
}
