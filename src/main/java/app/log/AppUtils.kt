/*
 * Groups one-line helpers in a Kotlin object whose members are all marked @JvmStatic, so Java
 * callers reach them as plain static calls on AppUtils. Most helpers concatenate values into
 * strings, append to a StringBuilder the caller passes in, or forward a built message to a
 * logging, event or preference back end. The object holds no fields. The only mutable data
 * involved are the builders, lists, maps and buffers handed in, and these are changed in place.
 * Builder-based helpers append after whatever the builder already holds, so the caller must put
 * any prefix in first and use a fresh builder for each key or message.
 */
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
import android.renderscript.Allocation
import android.renderscript.Element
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
import com.alibaba.fastjson.asm.Label
import com.alibaba.fastjson.asm.MethodVisitor
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.alibaba.security.biometrics.service.model.ABDetectContext
import com.geetest.onelogin.utils.LogUtils
import com.google.android.gms.internal.AppHelper
import com.google.gson.Gson
import com.googlecode.mp4parser.RequiresParseDetailAspect
import com.googlecode.mp4parser.h264.read.CAVLCReader
import com.huawei.hms.support.log.HMSLog
import com.huawei.secure.android.common.util.LogsUtil
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.meizu.cloud.pushinternal.DebugLogger
import com.obdario.cache.db.CacheManager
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
import com.obdario.pickerview.pick2.WheelView2
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.obdario.view.model.bean.AvatarExampleBean
import com.netease.lava.api.Trace
import com.netease.lava.webrtc.Size
import com.netease.nimlib.log.sdk.wrapper.NimLog
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.util.MD5
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.tencent.open.utils.Util
import com.tencent.smtt.utils.TbsLog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.umeng.commonsdk.debug.UMLogUtils
import com.vivo.push.util.LogUtil
import com.weihua.tools.SharePreferenceHelp
import io.agora.rtc.internal.Logging
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import me.drakeet.multitype.Items
import org.mp4parser.aspectj.lang.JoinPoint

/**
 * 工具函数聚合层。
 */
@Suppress("UNUSED")
object AppUtils {

    /**
     * Wraps key and value in a new HttpNet.FormParams and sends it to url through the given
     * HttpNet, passing the same true flag that requestWithoutParams passes.
     */
    @JvmStatic
    fun requestWithParam(key: String?, value: String?, httpNet: HttpNet, url: String?) = httpNet.request(url, HttpNet.FormParams().apply { addParam(key, value) }, true)

    /**
     * Creates a new HttpNet on every call and passes null form parameters, so no client instance
     * is shared between calls.
     */
    @JvmStatic
    fun requestWithoutParams(url: String?) = HttpNet().request(url, null, true)

    /**
     * The read position is the plain sum of the three ints, so 10, 2 and 1 read position 13. The
     * sum is not range checked here.
     */
    @JvmStatic
    fun charAtSum(first: Int, second: Int, third: Int, lexer: JSONLexerBase) = lexer.charAt(first + second + third)

    @JvmStatic
    fun charAtFromParser(first: Int, second: Int, third: Int, lexer: JSONScanner) = lexer.charAt(first + second + third)

    @JvmStatic
    fun multiplyDoubles(first: Double, second: Double, factor: Double, scale: Double) = factor * scale

    /**
     * Int arithmetic wraps on overflow rather than throwing; for example 10 + 5 - 3 - 2 gives 10.
     */
    @JvmStatic
    fun sumDifference(first: Int, second: Int, third: Int, fourth: Int) = first + second - third - fourth

    /**
     * Maps value from a frame that starts at origin into one scaled by scale and shifted by
     * offset; value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    @JvmStatic
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float) = (value - origin) * scale + offset

    /**
     * Adds the attachment's JSON form, from toJson(true), to packets in place, then returns first
     * + second; the returned sum does not depend on the list.
     */
    @JvmStatic
    fun addEncodedPacket(packet: MsgAttachment, packets: MutableList<Any?>, first: Int, second: Int) = run { packets.add(packet.toJson(true)); first + second }

    // The end index is taken from source, not from text
    @JvmStatic
    fun measureTextWidth(source: String, paint: Paint, text: String?, start: Int, bounds: Rect) = paint.getTextBounds(text, start, source.length, bounds).run { bounds.width() }

    /**
     * Long multiplication wraps silently on overflow; 3, 4, 5 and 6 give 3 * 4 + 5 + 6 = 23.
     */
    @JvmStatic
    fun combineLongs(first: Long, second: Long, third: Long, fourth: Long) = first * second + third + fourth

    /**
     * values is spread into the varargs of ofFloat: one value animates from the property's current
     * value, two or more become keyframes. The animator is returned unstarted.
     */
    @JvmStatic
    fun createFloatAnimator(view: CircleImageView, propertyName: String?, values: FloatArray, duration: Long, name: String?) = ObjectAnimator.ofFloat(view, propertyName, *values).setDuration(duration)

    /**
     * Returns an explicit intent to cls with one string extra; nothing is started here.
     */
    @JvmStatic
    fun buildIntentWithExtra(context: Context, cls: Class<*>, key: String?, value: String?) = Intent(context, cls).putExtra(key, value)

    @JvmStatic
    fun makeIntBundle(key: String?, value: Int) = Bundle().apply { putInt(key, value) }

    /**
     * Emits one local-variable instruction (opcode first, slot second) and returns a new Label
     * that has not been placed yet; the caller must visit it at the jump target.
     */
    @JvmStatic
    fun invokeJsonWriter(writer: MethodVisitor, first: Int, second: Int) = run { writer.visitVarInsn(first, second); Label() }

    /**
     * Each setter returns the same model, so the caller can keep chaining further options.
     */
    @JvmStatic
    fun configureSelection(model: PictureSelectionModel, mode: Int, showCamera: Boolean, zoomAnim: Boolean, crop: Boolean) = model.selectionMode(mode).isCamera(showCamera).isZoomAnim(zoomAnim).enableCrop(crop)

    @JvmStatic
    fun configureCompression(model: PictureSelectionModel, compress: Boolean, syncOrAsync: Boolean, width: Int, height: Int) = model.compress(compress).synOrAsy(syncOrAsync).glideOverride(width, height)

    /**
     * Restricts the gallery to images through PictureMimeType.ofImage() and returns the chain for
     * more settings.
     */
    @JvmStatic
    fun openImageGallery(selector: PictureSelector, theme: Int, maxCount: Int, minCount: Int, spanCount: Int) = selector.openGallery(PictureMimeType.ofImage()).theme(theme).maxSelectNum(maxCount).minSelectNum(minCount).imageSpanCount(spanCount)

    /**
     * Reads the string stored under key in the app's SharePreferenceHelp and passes it to
     * ChatMessageDao.getInstance. loadConfigBean, getUserCache, loadUserSession, saveUserInfo and
     * loadPrefJson use the same lookup pattern.
     */
    @JvmStatic
    fun loadCachedConfig(app: ApplicationBase, key: String?) = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    /**
     * Returns a new dialog with all four texts set; showing it is left to the caller.
     */
    @JvmStatic
    fun createTipsDialog(title: String?, content: String?, cancelText: String?, confirmText: String?) = LiveTipsFragmentDialog().apply { setTitleText(title); setContent(content); setCancelText(cancelText); setConfirmText(confirmText) }

    /**
     * Returns the builder unbuilt so more options can be chained; build() is still needed before
     * use. This variant calls cacheOnDisc, while buildDiskOptions calls cacheOnDisk.
     */
    @JvmStatic
    fun buildImageOptions(loadingRes: Int, failRes: Int, inMemory: Boolean, onDisc: Boolean) = DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory).cacheOnDisc(onDisc)

    /**
     * Replaces any displayer already set on builder with a new CircleBitmapDisplayer and returns
     * the same builder.
     */
    @JvmStatic
    fun applyDisplayer(builder: DisplayImageOptions.Builder) = builder.displayer(CircleBitmapDisplayer())

    @JvmStatic
    fun applyLoadingOptions(builder: DisplayImageOptions.Builder, config: Bitmap.Config, loadingRes: Int, failRes: Int, inMemory: Boolean) = builder.bitmapConfig(config).showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory)

    @JvmStatic
    fun applyCacheOptions(builder: DisplayImageOptions.Builder, config: Bitmap.Config, inMemory: Boolean, onDisk: Boolean) = builder.bitmapConfig(config).cacheInMemory(inMemory).cacheOnDisk(onDisk)

    /**
     * Uses the caller's displayer instead of creating one, unlike applyDisplayer.
     */
    @JvmStatic
    fun applyRoundedOptions(builder: DisplayImageOptions.Builder, displayer: RoundedBitmapDisplayer, loadingRes: Int, failRes: Int, inMemory: Boolean) = builder.displayer(displayer).showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory)

    @JvmStatic
    fun currentValue() = ActivityTracker.getInstance().currentActivity.get()

    @JvmStatic
    fun getDetectResult(index: Int) = ABDetectContext.getInstance().result.getAs()[index]

    /**
     * Builds a new GsonParser on each call; parseJsonWithGson does the same through a plain Gson
     * instance.
     */
    @JvmStatic
    fun <T> parseJsonObject(json: String?, cls: Class<T>): T = GsonParser().parse(json, cls)

    /**
     * The index is size + offset, so offset counts back from the end and must lie in -size..-1.
     * With size 5, offset -1 reads index 4, the last element, while offset 0 throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun elementFromEnd(list: List<*>, offset: Int) = list[list.size + offset]

    /**
     * A null text is appended as the characters null, so 7 and null give "7null".
     */
    @JvmStatic
    fun concatIntString(number: Int, text: String?) = number.toString() + text

    /**
     * capacity only sizes the initial buffer; the builder grows beyond it when needed.
     */
    @JvmStatic
    fun buildIndexedString(capacity: Int, text: String?, number: Int) = StringBuilder(capacity).append(text).append(number).toString()

    /**
     * Negative values print in two's complement, so -1 appends ffffffff and 255 appends ff. The
     * whole builder content is returned, and the builder keeps the digits.
     */
    @JvmStatic
    fun appendHex(value: Int, builder: StringBuilder) = builder.apply { append(Integer.toHexString(value)) }.toString()

    @JvmStatic
    fun appendHexAndSuffix(value: Int, builder: StringBuilder, suffix: String?) = builder.apply { append(Integer.toHexString(value)); append(suffix) }.toString()

    /**
     * time is milliseconds since the epoch, rendered with the format's own pattern and time zone.
     * The caller's format object is used in place, so one instance should not serve concurrent
     * threads.
     */
    @JvmStatic
    fun formatDate(time: Long, format: SimpleDateFormat) = format.format(Date(time))

    @JvmStatic
    fun readTextField(editText: EditText, name: String?) = editText.text.toString()

    /**
     * Appends the JVM binary name, so a nested class appears as Outer$Inner.
     */
    @JvmStatic
    fun appendClassName(cls: Class<*>, builder: StringBuilder) = builder.apply { append(cls.name) }.toString()

    /**
     * The end index is length + endOffset, so endOffset is zero or negative; "hello.txt" with
     * endOffset -4 and start 0 gives "hello".
     */
    @JvmStatic
    fun substringFromOffset(text: String, endOffset: Int, start: Int) = text.substring(start, text.length + endOffset)

    /**
     * Null strings become "null"; "w", 3, "x", 4 give "w3x4".
     */
    @JvmStatic
    fun concatMixed(prefix: String?, first: Int, middle: String?, second: Int) = prefix + first + middle + second

    @JvmStatic
    fun concatFive(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?) = prefix + first + middle + second + suffix

    /**
     * Parses the value that DisplayUtils.extractNumber returns for code in the given radix, turns
     * that code point into characters, and replaces every match of pattern in source with them. If
     * that value is 41 in radix 16, the code point is 65 and each match becomes A. A non-numeric
     * value throws NumberFormatException, and an invalid code point throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun parseRadixReplace(code: String?, radix: Int, source: String, pattern: String) = Regex(pattern).replace(source, Character.toChars(DisplayUtils.extractNumber(code).toInt(radix)).concatToString())

    @JvmStatic
    fun concatLong(text: String?, number: Long) = text + number

    /**
     * A null uri is appended as null; otherwise the Uri's toString form is appended.
     */
    @JvmStatic
    fun concatUri(text: String?, uri: Uri?) = text + uri

    @JvmStatic
    fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?) = prefix + fragment + suffix

    @JvmStatic
    fun concatObject(text: String?, value: Any?) = text + value

    /**
     * lastIndexOf returns -1 when delimiter is absent, so with offset 1 the whole text comes back;
     * "a/b/c", "/" and 1 give "c". An offset that moves past the end throws
     * StringIndexOutOfBoundsException.
     */
    @JvmStatic
    fun substringAfterLast(text: String, delimiter: String, offset: Int) = text.substring(text.lastIndexOf(delimiter) + offset)

    /**
     * Appends the result of UMLogUtils.makeUrl(url) rather than url itself.
     */
    @JvmStatic
    fun appendUrl(url: String?, builder: StringBuilder) = builder.apply { append(UMLogUtils.makeUrl(url)) }.toString()

    /**
     * Appends the digest string that MD5.getStringMD5 returns for value, then suffix.
     */
    @JvmStatic
    fun appendEncodedSuffix(value: String?, builder: StringBuilder, suffix: String?) = builder.apply { append(MD5.getStringMD5(value)); append(suffix) }.toString()

    @JvmStatic
    fun appendIntChar(builder: StringBuilder, number: Int, char: Char) = builder.apply { append(number); append(char) }.toString()

    @JvmStatic
    fun appendLongChar(builder: StringBuilder, number: Long, char: Char) = builder.apply { append(number); append(char) }.toString()

    @JvmStatic
    fun appendLongString(builder: StringBuilder, number: Long, text: String?) = builder.apply { append(number); append(text) }.toString()

    /**
     * The preference key is the builder content followed by the userid from
     * ApplicationBase.getUserLoginInfo(); builder "avatar_" and userid 42 read key "avatar_42".
     * The builder keeps the id, so reusing it would append a second id.
     */
    @JvmStatic
    fun getUserPref(builder: StringBuilder, prefs: SharePreferenceHelp) = prefs.getStringValue(builder.apply { append(ApplicationBase.getUserLoginInfo().userid) }.toString())

    /**
     * Puts ApiRequests.getBaseHost() before text, so the result is the host followed by text.
     */
    @JvmStatic
    fun appendUserIdKey(builder: StringBuilder, text: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(text) }.toString()

    @JvmStatic
    fun appendStringChar(builder: StringBuilder, text: String?, char: Char) = builder.apply { append(text); append(char) }.toString()

    @JvmStatic
    fun appendStringChars(builder: StringBuilder, text: String?, first: Char, second: Char) = builder.apply { append(text); append(first); append(second) }.toString()

    /**
     * The query string is the builder content plus key, and the builder keeps key afterwards.
     */
    @JvmStatic
    fun queryDbValue(builder: StringBuilder, key: String?, database: CacheDatabase) = database.query(builder.apply { append(key) }.toString())

    /**
     * Parts are appended in the order prefix, separator, message.msgID, suffix; with an empty
     * builder, "msg", "_", id 9 and ":r" give "msg_9:r".
     */
    @JvmStatic
    fun buildMessageKey(builder: StringBuilder, prefix: String?, separator: String?, message: ChatMessage, suffix: String?) = builder.apply { append(prefix); append(separator); append(message.msgID); append(suffix) }.toString()

    /**
     * The list is appended through its toString form, for example [1, 2], followed by char.
     */
    @JvmStatic
    fun appendListChar(builder: StringBuilder, list: List<*>?, char: Char) = builder.apply { append(list); append(char) }.toString()

    @JvmStatic
    fun appendBoolChar(builder: StringBuilder, flag: Boolean, char: Char) = builder.apply { append(flag); append(char) }.toString()

    @JvmStatic
    fun newBuilderWithChar(char: Char) = StringBuilder().apply { append(char) }

    /**
     * Emits a field instruction with opcode code and three strings in ASM's owner, name,
     * descriptor order. It then returns a new empty StringBuilder that is unrelated to writer.
     */
    @JvmStatic
    fun writeJsonFields(writer: MethodVisitor, code: Int, first: String?, second: String?, third: String?) = writer.visitFieldInsn(code, first, second, third).run { StringBuilder() }

    /**
     * Prints the stack trace to standard error first, then returns a new builder holding text for
     * the caller to extend.
     */
    @JvmStatic
    fun traceAndBuild(error: Exception, text: String?) = error.printStackTrace().run { StringBuilder().apply { append(text) } }

    @JvmStatic
    fun buildStringLong(prefix: String?, number: Long, suffix: String?) = StringBuilder().apply { append(prefix); append(number); append(suffix) }

    @JvmStatic
    fun newBuilderFrom(text: String, suffix: String?) = StringBuilder(text).apply { append(suffix) }

    @JvmStatic
    fun joinThree(first: String?, second: String?, third: String?) = StringBuilder().append(first).append(second).append(third)

    @JvmStatic
    fun joinWithInt(first: String?, second: String?, third: String?, number: Int, fourth: String?) = StringBuilder().append(first).append(second).append(third).append(number).append(fourth)

    @JvmStatic
    fun joinFive(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) = StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

    /**
     * The two strings go into the caller's builder, but the returned value is a separate new empty
     * StringBuilder.
     */
    @JvmStatic
    fun appendTwoReturnBuilder(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(first); append(second) }.run { StringBuilder() }

    /**
     * Runs the aspect's before advice for point, then returns a new builder seeded with text.
     */
    @JvmStatic
    fun traceBeforeBuild(point: JoinPoint, text: String) = RequiresParseDetailAspect.aspectOf().before(point).run { StringBuilder(text) }

    @JvmStatic
    fun mapOfMessage(key: String?, message: ChatMessage?) = HashMap<String?, Any?>().apply { put(key, message) }

    @JvmStatic
    fun mapOfBoolean(key: String?, value: Boolean?) = HashMap<String?, Any?>().apply { put(key, value) }

    /**
     * The IntRef is created only after AppHelper.checkNotNull(value) returns. Its element starts
     * at 0, and value is not stored in it.
     */
    @JvmStatic
    fun newIntRef(value: Any?) = AppHelper.checkNotNull(value).run { Ref.IntRef() }

    /**
     * Copies total - first - second chars, so 10, 2 and 3 copy 5 chars from source[sourcePos] to
     * target[targetPos]. A negative count or a range past either array throws
     * IndexOutOfBoundsException. Overlapping ranges within one array copy as if through a
     * temporary buffer.
     */
    @JvmStatic
    fun copyChars(total: Int, first: Int, second: Int, source: CharArray, sourcePos: Int, target: CharArray, targetPos: Int) = System.arraycopy(source, sourcePos, target, targetPos, total - first - second)

    @JvmStatic
    fun setWheelAdapter(min: Int, max: Int, wheelView: WheelView2) = wheelView.setAdapter(NumericWheelAdapter(min, max))

    /**
     * HashMap.put replaces any earlier entry under the same key.
     */
    @JvmStatic
    fun putSizeEntry(width: Int, height: Int, sizes: HashMap<String, Size>, key: String) { sizes.put(key, Size(width, height)) }

    @JvmStatic
    fun addAvatarExample(first: Int, second: Int, flag: Boolean, text: String?, items: Items) { items.add(AvatarExampleBean(first, second, flag, text)) }

    /**
     * Wraps code and data in a new EventMsg and posts it under key.
     */
    @JvmStatic
    fun postEvent(code: Int, data: Any?, eventBus: EventBus, key: String) { eventBus.post(key, EventMsg(code, data)) }

    /**
     * Calls the listener's onError directly on the calling thread with a new UiError.
     */
    @JvmStatic
    fun reportUiError(code: Int, message: String?, detail: String?, listener: IUiListener) = listener.onError(UiError(code, message, detail))

    @JvmStatic
    fun addDialogItem(id: Int, text: String?, items: MutableList<in ListDialogBinder.ListDialogBean>) { items.add(ListDialogBinder.ListDialogBean(id, text)) }

    @JvmStatic
    fun applyLinearInterpolator(set: AnimatorSet) = set.setInterpolator(LinearInterpolator())

    /**
     * Links the three animators so they start together when set starts. The set is not started
     * here.
     */
    @JvmStatic
    fun playTogether(set: AnimatorSet, first: ObjectAnimator, second: ObjectAnimator, third: ObjectAnimator) { set.play(first).with(second).with(third) }

    @JvmStatic
    fun setTextColorRes(context: Context, colorRes: Int, textView: TextView) = textView.setTextColor(context.resources.getColor(colorRes))

    @JvmStatic
    fun startActivityOf(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))

    /**
     * commitAllowingStateLoss lets the removal go through even after the host has saved its state,
     * but the change can be lost if that state is restored. The commit runs asynchronously.
     */
    @JvmStatic
    fun removeFragment(manager: FragmentManager, fragment: Fragment) { manager.beginTransaction().run { remove(fragment); commitAllowingStateLoss() } }

    @JvmStatic
    fun setLeftIconVisibility(titleView: NewCommonTitleView, viewName: String?, iconName: String?, visibility: Int) = titleView.leftIv.setVisibility(visibility)

    @JvmStatic
    fun setTitleText(titleView: NewCommonTitleView, viewName: String?, titleName: String?, title: String?) = titleView.titleTv.setText(title)

    /**
     * Sets the crop ratio and minimum compress size, then ends the chain with
     * forResult(requestCode); the caller's result handling must check the same code.
     */
    @JvmStatic
    fun configureForResult(model: PictureSelectionModel, ratioX: Int, ratioY: Int, minSize: Int, requestCode: Int) = model.withAspectRatio(ratioX, ratioY).minimumCompressSize(minSize).forResult(requestCode)

    @JvmStatic
    fun setTextColorFromRes(app: ApplicationBase, colorRes: Int, textView: TextView) = textView.setTextColor(app.resources.getColor(colorRes))

    /**
     * The preference string under key selects the UserDao instance, and userInfo is saved through
     * that instance.
     */
    @JvmStatic
    fun saveUserInfo(app: ApplicationBase, key: String?, userInfo: UserInfo?) { UserDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key)).saveUser(userInfo) }

    /**
     * The logged text is the builder content plus the preference value under key, written at level
     * with tag through AppLogs.
     */
    @JvmStatic
    fun logPrefValue(app: ApplicationBase, key: String?, builder: StringBuilder, level: Int, tag: String?) { AppLogs.logWithLevel(level, tag, builder.apply { append(SharePreferenceHelp.getInstance(app).getStringValue(key)) }.toString()) }

    /**
     * Decodes drawableRes with the fragment's resources and stores it under key, replacing any
     * earlier bitmap there. The fragment must be attached, or reading its resources throws
     * IllegalStateException.
     */
    @JvmStatic
    fun putDecodedBitmap(fragment: ContentFragment, drawableRes: Int, bitmaps: HashMap<Int?, Bitmap>, key: Int?) { bitmaps.put(key, BitmapFactory.decodeResource(fragment.resources, drawableRes)) }

    @JvmStatic
    fun logExceptionMessage(error: Exception, builder: StringBuilder) { AppLogs.logErrorDefault(builder.apply { append(error.message) }.toString()) }

    /**
     * Appends localizedMessage rather than message, and sends the result through
     * CommonUtils.reportBuglyLog with tag.
     */
    @JvmStatic
    fun logExceptionLocalized(error: Exception, builder: StringBuilder, tag: String?) { CommonUtils.reportBuglyLog(tag, builder.apply { append(error.localizedMessage) }.toString()) }

    @JvmStatic
    fun logIntWithTag(prefix: String?, value: Int, level: Int, tag: String?) { AppLogs.logWithLevel(level, tag, prefix + value) }

    @JvmStatic
    fun appendSubstring(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) { builder.apply { append(text.substring(start, end)); append(suffix) } }

    @JvmStatic
    fun logDebugInt(prefix: String?, value: Int, tag: String?) { Log.d(tag, prefix + value) }

    /**
     * Encodes text as UTF-8, then Base64 with flags, and appends that to builder. It then appends
     * the whole builder content, including anything held before, to buffer. "hi" with NO_WRAP
     * gives aGk=, while DEFAULT adds a trailing newline.
     */
    @JvmStatic
    fun appendBase64(text: String?, flags: Int, builder: StringBuilder, buffer: StringBuffer) { buffer.apply { append(builder.apply { append(Base64.encodeToString(Util.getBytesUTF8(text), flags)) }.toString()) } }

    /**
     * The EventMessage carries only a name and no payload, unlike sendEventObject and
     * sendEventText.
     */
    @JvmStatic
    fun sendEventString(name: String?, publisher: EventPublisher) { publisher.sendEvent(EventMessage<Any>(name)) }

    /**
     * Concatenation uses the error's toString, so the line holds its class and message but no
     * stack trace; a null error becomes "null".
     */
    @JvmStatic
    fun logErrorException(prefix: String?, error: Exception?, tag: String?) { Log.e(tag, prefix + error) }

    @JvmStatic
    fun sendEventObject(name: String?, data: Any?, publisher: EventPublisher) { publisher.sendEvent(EventMessage(name, data)) }

    @JvmStatic
    fun sendEventText(name: String?, text: String?, publisher: EventPublisher) { publisher.sendEvent(EventMessage(name, text)) }

    @JvmStatic
    fun addPopupTip(first: String?, second: String?, tips: MutableList<Any>) { tips.add(DialogNewTipsBean.PopupBean(first, second)) }

    @JvmStatic
    fun logThrowable(prefix: String?, error: Throwable?, tag: String?) { Log.e(tag, prefix + error) }

    @JvmStatic
    fun traceBoolean(prefix: String?, flag: Boolean, tag: String?) { Trace.i(tag, prefix + flag) }

    @JvmStatic
    fun addFamilySetting(title: String?, enabled: Boolean, items: Items) { items.add(FamilySettingBinder.FamilySetBean(title, enabled)) }

    /**
     * Appends UserManager's user id; nothing is returned, so the result stays in the caller's
     * builder.
     */
    @JvmStatic
    fun appendCurrentDeviceId(builder: StringBuilder) { builder.apply { append(UserManager.getInstance().getUserId()) } }

    /**
     * Logs the whole builder content, and the builder keeps value appended afterwards.
     */
    @JvmStatic
    fun logAppendInt(builder: StringBuilder, value: Int, level: Int, tag: String?) { builder.apply { append(value) }.run { AppLogs.logWithLevel(level, tag, toString()) } }

    @JvmStatic
    fun setTextAppendInt(builder: StringBuilder, value: Int, textView: TextView) = builder.apply { append(value) }.run { textView.setText(toString()) }

    @JvmStatic
    fun logSdkInt(builder: StringBuilder, value: Int, tag: String?) { builder.apply { append(value) }.run { Logger.debug(tag, toString()) } }

    @JvmStatic
    fun appendFourParts(builder: StringBuilder, first: Int, middle: String?, second: Int, suffix: String?) { builder.apply { append(first); append(middle); append(second); append(suffix) } }

    @JvmStatic
    fun setTextWithPrefix(builder: StringBuilder, value: Int, suffix: String?, textView: TextView) = builder.apply { append(value); append(suffix) }.run { textView.setText(toString()) }

    /**
     * Writes value under the builder content plus UserManager's user id. getStoredString reads the
     * same key form through PreferenceHelper, and savePrefWithDevice and getPrefWithDevice use it
     * through SharePreferenceHelp, so the builder prefix must match between save and read.
     */
    @JvmStatic
    fun saveStringWithKey(builder: StringBuilder, prefs: PreferenceHelper, value: String?) { prefs.putString(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), value) }

    @JvmStatic
    fun savePrefWithDevice(builder: StringBuilder, prefs: SharePreferenceHelp, value: String?) { prefs.setStringValue(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), value) }

    @JvmStatic
    fun appendCharAndString(builder: StringBuilder, text: String?, char: Char, suffix: String?) { builder.apply { append(text); append(char); append(suffix) } }

    @JvmStatic
    fun logAppendStringInt(builder: StringBuilder, text: String?, level: Int, tag: String?) { builder.apply { append(text) }.run { AppLogs.logWithLevel(level, tag, toString()) } }

    /**
     * Logger.record receives level, tag, scene and the builder content in that order.
     */
    @JvmStatic
    fun logSdkTagged(builder: StringBuilder, text: String?, level: Int, tag: String?, scene: String?) { builder.apply { append(text) }.run { Logger.record(level, tag, scene, toString()) } }

    @JvmStatic
    fun setTextAppend(builder: StringBuilder, text: String?, textView: TextView) = builder.apply { append(text) }.run { textView.setText(toString()) }

    @JvmStatic
    fun appendMixedParts(builder: StringBuilder, first: String?, second: String?, number: Int, suffix: String?) { builder.apply { append(first); append(second); append(number); append(suffix) } }

    @JvmStatic
    fun setTextAppendTwo(builder: StringBuilder, first: String?, second: String?, textView: TextView) = builder.apply { append(first); append(second) }.run { textView.setText(toString()) }

    @JvmStatic
    fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) { builder.apply { append(first); append(second); append(third) } }

    @JvmStatic
    fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) { builder.apply { append(first); append(second); append(third); append(fourth) } }

    @JvmStatic
    fun logSdkBool(builder: StringBuilder, flag: Boolean, tag: String?) { builder.apply { append(flag) }.run { Logger.debug(tag, toString()) } }

    /**
     * Log.getStackTraceString yields an empty string for a null error, so only the builder's
     * earlier content is logged in that case.
     */
    @JvmStatic
    fun logThrowableTrace(error: Throwable?, builder: StringBuilder, tag: String?) { builder.apply { append(Log.getStackTraceString(error)) }.run { TbsLog.i(tag, toString()) } }

    @JvmStatic
    fun addReviewImage(items: ArrayList<Any>) { items.add(ReviewImgBinder.ReviewImgBean()) }

    /**
     * Returns true when the allocation's element type is compatible with element, as decided by
     * Element.isCompatible.
     */
    @JvmStatic
    fun isCompatibleElement(allocation: Allocation, element: Element) = allocation.type.element.isCompatible(element)

    /**
     * type is the receiver, so a null ext type compares false instead of throwing.
     */
    @JvmStatic
    fun isUserExtType(message: ChatMessage, type: String) = type.equals(message.userExt.type)

    /**
     * expected is the receiver, so a null stored value gives false.
     */
    @JvmStatic
    fun isPrefEqual(app: ApplicationBase, key: String?, expected: String) = expected.equals(SharePreferenceHelp.getInstance(app).getStringValue(key))

    /**
     * Compares value with UserManager's user id.
     */
    @JvmStatic
    fun isGenderEqual(value: String) = value.equals(UserManager.getInstance().getUserId())

    /**
     * The label passed to the reader is label + index + suffix; "flag", 2 and "_x" give "flag2_x".
     * IOException from the reader propagates to the caller.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readBoolField(label: String, index: Int, suffix: String?, reader: CAVLCReader) = reader.readBool(label + index + suffix)

    /**
     * Two overloads share this name. This one reads a boolean from PrefsStore under the builder
     * content plus key, falling back to defaultValue. The other overload only logs.
     */
    @JvmStatic
    fun checkConfigFlag(builder: StringBuilder, key: String?, defaultValue: Boolean) = builder.apply { append(key) }.run { PrefsStore.getBoolean(toString(), defaultValue) }

    /**
     * Appends true or false to the builder and writes the whole content to the debug log.
     */
    @JvmStatic
    fun checkConfigFlag(builder: StringBuilder, value: Boolean, tag: String?) = builder.apply { append(value) }.run { Log.d(tag, toString()) }

    /**
     * Integer division truncates toward zero; total 1080, count 3, size 300 and divisor 4 give
     * (1080 - 900) / 4 = 45. A divisor of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun divideOffset(count: Int, size: Int, total: Int, divisor: Int) = (total - count * size) / divisor

    /**
     * Reads an unsigned Exp-Golomb value, ue(v), under the composed label.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readUnsignedField(label: String, index: Int, suffix: String?, reader: CAVLCReader) = reader.readUE(label + index + suffix)

    @JvmStatic
    fun loadConfigBean(app: ApplicationBase, key: String?) = FriendDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    @JvmStatic
    fun getUserCache(app: ApplicationBase, key: String?) = CacheManager.getUserCache(SharePreferenceHelp.getInstance(app).getStringValue(key))

    /**
     * Both pairs are added to one new FormParams in the order given.
     */
    @JvmStatic
    fun buildParamPair(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?) = HttpNet.FormParams().apply { addParam(firstKey, firstValue); addParam(secondKey, secondValue) }

    @JvmStatic
    fun loadUserField(app: ApplicationBase, key: String?, userId: String?) = FriendDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key)).getUserInfo(userId)

    @JvmStatic
    fun buildDiskOptions(loadingRes: Int, failRes: Int, inMemory: Boolean, onDisk: Boolean) = DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes).cacheInMemory(inMemory).cacheOnDisk(onDisk)

    /**
     * Builds a new Gson on each call.
     */
    @JvmStatic
    fun <T> parseJsonWithGson(json: String?, cls: Class<T>): T = Gson().fromJson(json, cls)

    /**
     * The index is size - offset, so offset 1 reads the last element and offset must lie in
     * 1..size.
     */
    @JvmStatic
    fun elementFromEndMinus(list: List<*>, offset: Int) = list[list.size - offset]

    @JvmStatic
    fun concatStringInt(text: String, number: Int) = StringBuilder(text).append(number).toString()

    /**
     * The end index is length - trim; "photo.jpg" with trim 4 and start 0 gives "photo".
     */
    @JvmStatic
    fun substringFromEnd(text: String, trim: Int, start: Int) = text.substring(start, text.length - trim)

    /**
     * Unlike appendSubstring, returns the builder content after appending.
     */
    @JvmStatic
    fun appendSubstringReturn(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) = builder.apply { append(text.substring(start, end)); append(suffix) }.toString()

    @JvmStatic
    fun concatIntStrings(prefix: String?, number: Int, middle: String?, suffix: String?) = prefix + number + middle + suffix

    @JvmStatic
    fun joinFiveStrings(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) = first + second + third + fourth + fifth

    @JvmStatic
    fun appendDeviceIdReturn(builder: StringBuilder) = builder.apply { append(UserManager.getInstance().getUserId()) }.toString()

    @JvmStatic
    fun getStoredString(builder: StringBuilder, prefs: PreferenceHelper, defaultValue: String?) = prefs.getStringOr(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), defaultValue)

    @JvmStatic
    fun getPrefWithDevice(builder: StringBuilder, prefs: SharePreferenceHelp, defaultValue: String?) = prefs.getStringValue(builder.apply { append(UserManager.getInstance().getUserId()) }.toString(), defaultValue)

    /**
     * Appends the current wall-clock time in epoch milliseconds, then suffix.
     */
    @JvmStatic
    fun appendTimeAndString(builder: StringBuilder, suffix: String?) = builder.apply { append(System.currentTimeMillis()); append(suffix) }.toString()

    @JvmStatic
    fun appendThreeReturn(builder: StringBuilder, first: String?, second: String?, third: String?) = builder.apply { append(first); append(second); append(third) }.toString()

    /**
     * Returns the builder unfinished so more parts can be appended.
     */
    @JvmStatic
    fun buildStringChain(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?) = StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix)

    @JvmStatic
    fun newBuilderJoin(first: String?, second: String?) = StringBuilder().append(first).append(second)

    /**
     * Works like newIntRef but creates an ObjectRef, whose element starts null.
     */
    @JvmStatic
    fun newObjectRef(value: Any?) = AppHelper.checkNotNull(value).run { Ref.ObjectRef<Any>() }

    @JvmStatic
    fun addListItem(id: Int, text: String?, items: MutableList<in ListDialogBinder.ListDialogBean>) { items.add(ListDialogBinder.ListDialogBean(id, text)) }

    /**
     * Writes the builder content plus error.toString() through LogUtils.e.
     */
    @JvmStatic
    fun showErrorDialog(error: Exception, builder: StringBuilder) { LogUtils.e(builder.apply { append(error.toString()) }.toString()) }

    @JvmStatic
    fun logErrorMessage(error: Exception, builder: StringBuilder, tag: String?) { Log.e(tag, builder.apply { append(error.message) }.toString()) }

    @JvmStatic
    fun logIntPair(prefix: String?, value: Int, tag: String?) { Logger.debug(tag, prefix + value) }

    @JvmStatic
    fun logLongPair(prefix: String?, value: Long, tag: String?) { Logger.debug(tag, prefix + value) }

    /**
     * Builds an ARouter postcard for path with one string extra and navigates at once, with no
     * context or callback.
     */
    @JvmStatic
    fun navigateWithParam(path: String?, key: String?, value: String?) { ARouter.getInstance().build(path).withString(key, value).navigation() }

    @JvmStatic
    fun logInt(builder: StringBuilder, value: Int, tag: String?) { Logging.i(tag, builder.apply { append(value) }.toString()) }

    @JvmStatic
    fun logAppendTwo(builder: StringBuilder, text: String?, tag: String?) { Logger.debug(tag, builder.apply { append(text) }.toString()) }

    /**
     * Appends the base host, then the four parts, and leaves the result in the builder.
     * appendDeviceTokens does the same but also returns the string.
     */
    @JvmStatic
    fun appendTokenParts(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) { builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second); append(third); append(fourth) } }

    @JvmStatic
    fun addReviewTitle(items: ArrayList<Any>) { items.add(ReviewTitleBinder.ReviewTitleBean()) }

    /**
     * Compares with message.userExt.game.type rather than message.userExt.type.
     */
    @JvmStatic
    fun isGameType(message: ChatMessage, type: String) = type.equals(message.userExt.game.type)

    @JvmStatic
    fun isGenderOf(gender: String) = gender.equals(ApplicationBase.getUserInfo().gender)

    @JvmStatic
    fun loadUserSession(app: ApplicationBase, key: String?) = UserDao.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    @JvmStatic
    fun prefixWithInt(text: String?, number: Int) = text + number

    @JvmStatic
    fun concatClass(text: String?, cls: Class<*>?) = text + cls

    @JvmStatic
    fun concatFour(first: String?, second: String?, third: String?, fourth: String?) = first + second + third + fourth

    @JvmStatic
    fun appendIntString(builder: StringBuilder, number: Int, suffix: String?) = builder.apply { append(number); append(suffix) }.toString()

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(first); append(second) }.toString()

    @JvmStatic
    fun appendFourStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) = builder.apply { append(first); append(second); append(third); append(fourth) }.toString()

    /**
     * Values are typed String? here, while mapOfStringPair stores the same pair in a map typed
     * Any?.
     */
    @JvmStatic
    fun mapOfStrings(key: String?, value: String?) = HashMap<String?, String?>().apply { put(key, value) }

    /**
     * Logs first, then prints the stack trace to standard error.
     */
    @JvmStatic
    fun printAndShowError(error: Exception, builder: StringBuilder) { LogUtils.e(builder.apply { append(error.toString()) }.toString()).run { error.printStackTrace() } }

    @JvmStatic
    fun logExceptionHms(error: Exception, builder: StringBuilder, tag: String?) { HMSLog.e(tag, builder.apply { append(error.message) }.toString()) }

    @JvmStatic
    fun logHmsInt(prefix: String?, value: Int, tag: String?) { HMSLog.i(tag, prefix + value) }

    @JvmStatic
    fun logNimLong(prefix: String?, value: Long, tag: String?) { NimLog.i(tag, prefix + value) }

    @JvmStatic
    fun logLogPair(prefix: String?, text: String?, tag: String?) { Logger.debug(tag, prefix + text) }

    /**
     * Compares with ApplicationBase.getUserInfo(), while isCurrentUser compares with
     * getUserLoginInfo().
     */
    @JvmStatic
    fun isCurrentUserId(userId: String) = userId.equals(ApplicationBase.getUserInfo().getUserid())

    @JvmStatic
    fun loadPrefJson(app: ApplicationBase, key: String?) = UserLoginCache.getInstance(SharePreferenceHelp.getInstance(app).getStringValue(key))

    @JvmStatic
    fun getErrorMessage(error: Exception, builder: StringBuilder) = builder.apply { append(error.message) }.toString()

    @JvmStatic
    fun logEncryptedError(error: Exception, builder: StringBuilder, tag: String?) { LogsUtil.e(tag, builder.apply { append(error.message) }.toString()) }

    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?) = first + second + third

    @JvmStatic
    fun traceIntString(prefix: String?, value: Int, tag: String?) { Trace.i(tag, prefix + value) }

    /**
     * Reads a string from PrefsStore under the builder content plus key, falling back to
     * defaultValue.
     */
    @JvmStatic
    fun checkPrefFlag(builder: StringBuilder, key: String?, defaultValue: String?) = builder.apply { append(key) }.run { PrefsStore.getString(toString(), defaultValue) }

    @JvmStatic
    fun appendDeviceTokens(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second); append(third); append(fourth) }.toString()

    @JvmStatic
    fun mapOfStringPair(key: String?, value: String?) = HashMap<String?, Any?>().apply { put(key, value) }

    @JvmStatic
    fun isCurrentUser(userId: String) = userId.equals(ApplicationBase.getUserLoginInfo().getUserid())

    @JvmStatic
    fun concatIntMiddle(prefix: String?, number: Int, suffix: String?) = prefix + number + suffix

    @JvmStatic
    fun appendDeviceTwo(builder: StringBuilder, first: String?, second: String?) = builder.apply { append(ApiRequests.getBaseHost()); append(first); append(second) }.toString()

    /**
     * LinkedHashMap keeps insertion order for any entries added later.
     */
    @JvmStatic
    fun linkedMapOfPair(key: String?, value: String?) = LinkedHashMap<String?, String?>().apply { put(key, value) }

    @JvmStatic
    fun logDebugError(error: Exception, builder: StringBuilder, tag: String?) { DebugLogger.e(tag, builder.apply { append(error.message) }.toString()) }

    /**
     * File.exists also returns false when the check cannot be made, not only when the path is
     * missing.
     */
    @JvmStatic
    fun fileExists(path: String) = File(path).exists()

    @JvmStatic
    fun buildSingleParam(key: String?, value: String?) = HttpNet.FormParams().apply { addParam(key, value) }

    @JvmStatic
    fun buildStringBuilderWithParts(prefix: String?, number: Int, suffix: String?) = StringBuilder().append(prefix).append(number).append(suffix)

    @JvmStatic
    fun logPackageError(error: Exception, builder: StringBuilder, tag: String?) { LogUtil.e(tag, builder.apply { append(error.message) }.toString()) }

    @JvmStatic
    fun navigateToObject(path: String?) = ARouter.getInstance().build(path).navigation()

    @JvmStatic
    fun buildStringPair(text: String, suffix: String?) = StringBuilder(text).append(suffix).toString()

    @JvmStatic
    fun concatTwo(first: String?, second: String?) = first + second

    /**
     * StringBuffer synchronizes its methods, unlike the StringBuilder that newStringBuilder
     * returns.
     */
    @JvmStatic
    fun newStringBuffer(text: String?) = StringBuffer().apply { append(text) }

    @JvmStatic
    fun newStringBuilder(text: String?) = StringBuilder().apply { append(text) }
}
