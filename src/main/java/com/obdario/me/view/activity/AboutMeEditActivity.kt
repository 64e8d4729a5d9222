/*
 * Runs a screen for editing one "about me" entry, made of text plus either a set of photos or a
 * single video, and submits it through the presenter. Media comes back from the picker in
 * onActivityResult and goes into imageList, which the grid adapter displays directly, or into the
 * video fields and the cover view. Server limits arrive in onAboutMeConf and server or cached
 * content arrives in onAboutMeData; both call bindData, which then calls updateSubmitColor.
 * Leaving with unsaved input offers to keep a draft in CacheDatabase under a key suffixed with
 * aboutMeType, and submit validates the input before sendAboutMe hands everything to the
 * presenter.
 */
package com.obdario.me.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.utils.RensaVioItemDragAndSwipeCallback
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.VideoConfig
import com.obdario.chat.view.dialog.InfoVerifyDialog
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.util.CommonUtils as MsCommonUtils
import com.obdario.common.util.StorageManager
import com.obdario.common.util.StringUtils2
import com.obdario.control.tools.MediaManager
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter
import com.obdario.dynamic.entity.DynamicImageEntity
import com.obdario.dynamic.entity.Pic_Size
import com.obdario.me.contract.ProfilePresenter
import com.obdario.me.contract.UserAboutMeView
import com.obdario.me.contract.UserInfoPresenter
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.obdario.network.api.NetworkUtil
import com.obdario.user.model.UserPhotos
import com.obdario.view.BaseObdaRioActivity

/**
 * 自我介绍 编辑页面
 */
class AboutMeEditActivity : BaseObdaRioActivity(), UserAboutMeView {
    /**
     * Read from the launching intent and appended to every CacheDatabase key, so each entry type
     * keeps its own draft; it is also passed to the presenter on load and upload.
     */
    private var aboutMeType: String? = null
    private var title: String? = null

    /**
     * Set only through setPresenter; onCreate and sendAboutMe skip their presenter calls while it
     * is null.
     */
    private var presenter: ProfilePresenter? = null
    private var confBean: UserAboutMeDataBean.ConfBean? = null
    /**
     * Latest content from onAboutMeData; bindData uses its description both as the editor text and
     * as originalText.
     */
    internal var dataBean: UserAboutMeDataBean.DataBean? = null
    private var faceHelper: FaceGifHelper? = null
    internal var photoAdapter: DynamicMultilImageAdapter? = null
    /**
     * Shared by reference with photoAdapter, so every add, remove or clear here must be followed
     * by a notifyDataSetChanged.
     */
    internal var imageList: ArrayList<DynamicImageEntity>? = null
    internal var userPhotos: UserPhotos? = null
    private var footerView: View? = null

    /**
     * Stored with width and height swapped when the rotation is 90 or 270, so they describe the
     * video as it is displayed; sendAboutMe reports them as the cover size.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0
    private var videoBitrate = 0
    private var videoDuration: Long = 0

    /**
     * Compared as a string in submit, setupFooter and bindData; onAboutMeConf replaces it, using
     * "4" only when the config value is absent.
     */
    private var pushModel = "4"
    /**
     * Defaults used until onAboutMeConf overwrites all four limits with parsed config values.
     */
    private var maxPicCount = 2
    private var minPicCount = 1
    private var minTextLength = 30
    private var maxTextLength = 200
    private var showDel = true
    private var dialogContent = ""
    /**
     * Picker result in the form "x#duration#path": index 1 is parsed as the duration and index 2
     * becomes videoUrl. It stays blank for videos that came from the server.
     */
    internal var videoLocalPath = ""
    /**
     * Set in bindData to the loaded description; updateSubmitColor blocks submission while the
     * text still equals it.
     */
    private var originalText = ""
    internal var videoUrl = ""
    internal var coverPath = ""

    /**
     * Rejects the whole insertion when the current length, less any replaced range, plus the inserted length would exceed
     * maxTextLength. Returning "" drops the input and returning source keeps it. For example, with
     * a limit of 200, 195 existing chars and a 10-char paste give 205, so nothing is inserted. The
     * limit is read on every call, so a value from onAboutMeConf takes effect without reinstalling
     * the filter.
     */
    private val lengthFilter: InputFilter = object : InputFilter {
        // The start and end arguments are not consulted; the whole source length is counted, and a
        // null source or dest ends in the catch, which also returns "".
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            try {
                if (dest!!.length - (dend - dstart) + source!!.length > maxTextLength) {
                    ToastUtils.showToast("超过字数上限")
                    return ""
                }
                return source
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }

    /**
     * Only RESULT_OK results are handled; 188 carries picker media, 1000 carries an index to
     * remove in "current_num", and 2000 carries a deleted video path in "video_path".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // A single result can mix media types; each item is routed either to the video
                    // fields or to imageList.
                    val list = PictureSelector.obtainMultipleResult(data)
                    if (list != null && list.isNotEmpty()) {
                        for (localMedia in list) {
                            if (PictureMimeType.ofVideo() == localMedia.mimeType) {
                                videoLocalPath = localMedia.path
                                val mmr = MediaMetadataRetriever()
                                try {
                                    // For example "a#15000#/sdcard/v.mp4" yields videoUrl
                                    // "/sdcard/v.mp4" and a duration parsed from "15000". With
                                    // fewer than three parts the index throws, the catch logs it,
                                    // and loadVideoCover returns early for the same reason.
                                    videoUrl = videoLocalPath.split("#").toTypedArray()[2]
                                    videoDuration = StringUtils2.parseLongSafe(videoLocalPath.split("#").toTypedArray()[1])
                                    mmr.setDataSource(videoUrl)
                                    videoRotation = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                                    videoBitrate = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE))
                                    // A clip stored as 1920x1080 with rotation 90 ends up with
                                    // videoWidth 1080 and videoHeight 1920.
                                    if (videoRotation == 90 || videoRotation == 270) {
                                        videoWidth = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                                        videoHeight = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                                    } else {
                                        videoHeight = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                                        videoWidth = StringUtils2.parseIntSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    try {
                                        // release runs in finally so the retriever is freed even
                                        // when reading metadata fails.
                                        mmr.release()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Called after the retriever is released; it shows the video box,
                                // empties the photo grid and saves the first frame as the cover.
                                loadVideoCover()
                            } else if (PictureMimeType.ofImage() == localMedia.mimeType) {
                                // Only the compressed file is used; an image with no compressed
                                // path is skipped.
                                if (CommonUtils.isNotBlank(localMedia.compressPath)) {
                                    val options = BitmapFactory.Options()
                                    // With inJustDecodeBounds set, decodeFile fills outWidth and
                                    // outHeight without loading the pixels.
                                    options.inJustDecodeBounds = true
                                    BitmapFactory.decodeFile(localMedia.compressPath, options)
                                    val dynamicImageEntity = DynamicImageEntity()
                                    dynamicImageEntity.local = localMedia.compressPath
                                    dynamicImageEntity.isShowDel = showDel
                                    dynamicImageEntity.width = options.outWidth
                                    dynamicImageEntity.height = options.outHeight
                                    imageList?.add(dynamicImageEntity)
                                }
                            }
                        }
                        // Runs once after the whole batch. The footer is then removed if the list
                        // has reached maxPicCount, and the submit color is refreshed.
                        photoAdapter?.notifyDataSetChanged()
                        updateFooterVisibility()
                        updateSubmitColor()
                    }
                }
                1000 -> {
                    if (data != null) {
                        val pos = data.getIntExtra("current_num", -1)
                        if (pos != -1) {
                            // removeImageAt ignores indexes outside the list, so a stale index
                            // does nothing.
                            removeImageAt(pos)
                        }
                    }
                }
                2000 -> {
                    // 视频删除后返回
                    if (data != null) {
                        val video_save_path = data.getStringExtra("video_path") ?: ""
                        // The contains check means only a result naming the current video resets
                        // it; the photo list is also cleared and the grid is shown again instead
                        // of the video box.
                        if (CommonUtils.isNotBlank(video_save_path) && videoUrl.contains(video_save_path)) {
                            videoLocalPath = ""
                            videoUrl = ""
                            coverPath = ""
                            imageList?.clear()
                            photoAdapter?.notifyDataSetChanged()
                            (findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout).visibility = View.GONE
                            (findViewById<View>(R.id.photo_recycler_view) as RecyclerView).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

    }

    /**
     * The prompt appears only when there is text, an image or a video; otherwise any stored draft
     * is deleted and the screen closes at once.
     */
    override fun onBackPressed() {
        val etInput = findViewById<View>(R.id.edit_text_view) as EditText
        val inputStr = etInput.text
        if (inputStr.isNotEmpty() || CommonUtils.isNotEmpty(imageList) || CommonUtils.isNotBlank(videoUrl)) {
            val dialog = CustomDialog(this)
            dialog.setTitle("提示")
            dialog.setMessage("保留此次编辑？")
            dialog.setCancelable(true)
            dialog.setButtonTexts("保留", "不保留", null)
            dialog.setDialogTypeWithListener(DialogType.ok_cancel, object : CustomDialog.DialogEventListener {
                override fun EventActivated(pick: DialogPick?, dlg: CustomDialog?, extra1: Any?, extra2: Any?) {
                    // Keeping saves a DataBean as JSON under the aboutMeType key. A video is
                    // stored as its url, local path and duration, with its cover as the only pic
                    // entry; otherwise each image becomes a pic entry. Choosing not to keep
                    // deletes that key.
                    if (DialogPick.ok == pick) {
                        val bean = UserAboutMeDataBean.DataBean()
                        val et = findViewById<View>(R.id.edit_text_view) as EditText
                        bean.description = et.text.toString()
                        val list = java.util.ArrayList<UserAboutMeDataBean.DataBean.PicData>()
                        if (CommonUtils.isNotBlank(videoUrl)) {
                            bean.video_url = videoUrl
                            bean.videoLocalPath = videoLocalPath
                            bean.video_time = videoDuration.toString()
                            val picData = UserAboutMeDataBean.DataBean.PicData()
                            picData.url = coverPath
                            picData.height = videoHeight.toString()
                            picData.width = videoWidth.toString()
                            list.add(picData)
                            bean.pic = list
                        } else {
                            if (imageList != null) {
                                for (entity in imageList!!) {
                                    val picData = UserAboutMeDataBean.DataBean.PicData()
                                    picData.url = entity.local
                                    picData.height = entity.height.toString()
                                    picData.width = entity.width.toString()
                                    list.add(picData)
                                }
                            }
                            bean.pic = list
                        }
                        // The same key is removed in showEmpty and when leaving without input, so
                        // only an explicit keep leaves a draft behind.
                        CacheDatabase.getInstance().put("KEY_GET_USER_ABOUT_ME_DATA" + aboutMeType, GsonParser().toJson(bean))
                        finish()
                    } else if (DialogPick.cancel == pick) {
                        CacheDatabase.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA" + aboutMeType)
                        finish()
                    }
                }
            })
            dialog.show()
            return
        }
        CacheDatabase.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA" + aboutMeType)
        finish()
    }

    /**
     * Sets up the text filter and watcher, the four-column photo grid with drag support, the
     * footer and the title bar, and then asks the presenter to load the data for aboutMeType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me_edit)
        aboutMeType = intent.getStringExtra("me_ABOUT_ME_TYPE")
        title = intent.getStringExtra("me_ABOUT_ME_TITLE")
        UserInfoPresenter(this)
        faceHelper = FaceGifHelper(this)
        // The color resource is passed to setFaceSize as it stands.
        faceHelper?.setFaceSize(R.color.pl_color_999eaa)

        (findViewById<View>(R.id.edit_text_view) as EditText).requestFocus()
        (findViewById<View>(R.id.edit_text_view) as EditText).addTextChangedListener(AboutMeTextWatcher(this))
        (findViewById<View>(R.id.edit_text_view) as EditText).filters = arrayOf(lengthFilter)

        // The list is created before the adapter because the adapter is built around this same
        // instance.
        imageList = ArrayList()
        userPhotos = UserPhotos()
        userPhotos?.albumInfos = ArrayList()
        photoAdapter = DynamicMultilImageAdapter(R.layout.item_about_me_edit, imageList, ClipLayoutDimens.CORNER_RADIUS)
        val mTouchHelper = RensaVioItemDragAndSwipeCallback(photoAdapter)
        // Attaches drag handling to the grid through the adapter callback.
        ItemTouchHelper(mTouchHelper).attachToRecyclerView(findViewById<View>(R.id.photo_recycler_view) as RecyclerView)
        photoAdapter?.onItemChildClickListener = AboutMeItemChildClickListener(this)
        photoAdapter?.onItemClickListener = AboutMeItemClickListener(this)
        photoAdapter?.onItemLongClickListener = AboutMeItemLongClickListener(this)
        val gridLayoutManager = GridLayoutManager(this, 4)
        (findViewById<View>(R.id.photo_recycler_view) as RecyclerView).layoutManager = gridLayoutManager
        (findViewById<View>(R.id.photo_recycler_view) as RecyclerView).adapter = photoAdapter
        (findViewById<View>(R.id.photo_recycler_view) as RecyclerView).addItemDecoration(GridSpacingItemDecoration(3, DisplayUtils.dpToPx(this, 6), DisplayUtils.dpToPx(this, 6), false, false))
        // Must follow the adapter setup, since it installs the add tile as the adapter's footer.
        setupFooter()
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).titleTv.text = title
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).titleTv.maxEms = 7
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).titleTv.setSingleLine()
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).titleTv.ellipsize = TextUtils.TruncateAt.END
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).setLeftIvClickListener(AboutMeBackClickListener(this))
        (findViewById<View>(R.id.title_bar) as NewCommonTitleView).setRightTvClickListener(AboutMeClearClickListener(this))
        onDataChanged()
        (findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout).setRadius(ClipLayoutDimens.CORNER_RADIUS)
        (findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout).setOnClickListener(AboutMeVideoPlayClickListener(this))
        (findViewById<View>(R.id.iv_delete) as ImageView).setOnClickListener(AboutMeResetMediaClickListener(this))
        // Runs only if setPresenter was called during the UserInfoPresenter construction above;
        // otherwise nothing is loaded.
        if (presenter != null) (presenter as UserInfoPresenter).loadUserAboutMeData(aboutMeType)

    }

    /**
     * Posts an event, drops the cached draft and shows a dialog; the screen closes when that
     * dialog is dismissed.
     */
    override fun showEmpty() {
        EventPublisher.getInstance().sendEvent(EventMessage("EVENT_CODE_0068", ""))
        dismissCustomizeDialog()
        CacheDatabase.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA" + aboutMeType)
        val verifyDialog = InfoVerifyDialog(this@AboutMeEditActivity)
        verifyDialog.setOnDismissListener { this@AboutMeEditActivity.finish() }
        verifyDialog.show()
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

    /**
     * Hides the progress dialog shown by sendAboutMe before the base class handles the error.
     */
    override fun onNetResult(netError: NetError?) {
        dismissCustomizeDialog()
        super.handleErrorAction(netError)
    }

    /**
     * A non-blank videoLocalPath means a locally picked video, and its cover is rebuilt from the
     * file. An http video_url means a server video, whose cover and size come from the first pic
     * entry. After that, imageList is rebuilt from every pic entry.
     */
    override fun onAboutMeData(bean: UserAboutMeDataBean.DataBean?) {
        dataBean = bean
        bindData()
        val isNotBlank = CommonUtils.isNotBlank(bean?.videoLocalPath ?: "")
        if (isNotBlank) {
            videoLocalPath = bean?.videoLocalPath ?: ""
            loadVideoCover()
        } else if (bean != null && bean.video_url != null && bean.video_url.startsWith("http")) {
            // A null video_time is parsed as "", the same as a missing value.
            videoDuration = StringUtils2.parseLongSafe(if (bean.video_time == null) "" else bean.video_time)
            videoUrl = bean.video_url
            if (dataBean != null && dataBean!!.pic != null && dataBean!!.pic.size > 0) {
                coverPath = if (dataBean!!.pic[0].url == null) "" else dataBean!!.pic[0].url
                videoWidth = StringUtils2.parseIntSafe(dataBean!!.pic[0].width)
                videoHeight = StringUtils2.parseIntSafe(dataBean!!.pic[0].height)
                if (!CommonUtils.isBlank(videoUrl)) {
                    (findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout).visibility = View.VISIBLE
                    clearPhotoList()
                    // Loads the remote cover image into a bitmap through
                    // AboutMeCoverImageLoadListener.
                    RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(coverPath, AboutMeCoverImageLoadListener(this))
                }
            }
        }
        // imageList is set in onCreate, so this only guards against a callback arriving before
        // setup.
        if (imageList == null) {
            imageList = ArrayList()
        }
        imageList?.clear()
        if (CommonUtils.isNotEmpty(dataBean?.pic)) {
            for (picData in dataBean?.pic!!) {
                val dynamicImageEntity = DynamicImageEntity()
                dynamicImageEntity.isShowDel = showDel
                dynamicImageEntity.local = picData.url
                dynamicImageEntity.width = StringUtils2.parseIntSafe(picData.width)
                dynamicImageEntity.height = StringUtils2.parseIntSafe(picData.height)
                imageList?.add(dynamicImageEntity)
            }
        }
        photoAdapter?.notifyDataSetChanged()
        updateFooterVisibility()
    }


    /**
     * The limits are overwritten with parsed config strings; bindData then shows them, and the
     * footer is removed if the current list is already at the new maxPicCount.
     */
    override fun onAboutMeConf(conf: UserAboutMeDataBean.ConfBean?) {
        confBean = conf
        pushModel = conf?.push_model ?: "4"
        maxPicCount = StringUtils2.parseIntSafe(conf?.pic_max)
        minPicCount = StringUtils2.parseIntSafe(conf?.pic_min)
        maxTextLength = StringUtils2.parseIntSafe(conf?.text_max)
        minTextLength = StringUtils2.parseIntSafe(conf?.text_min)
        bindData()
        updateFooterVisibility()
    }

    /**
     * Empty, so the calls from onCreate and bindData have no effect.
     */
    fun onDataChanged() {}

    /**
     * The footer view is inflated once and reused later. Removing all footers before adding it
     * keeps repeated calls from removeImageAt from stacking extra add tiles.
     */
    private fun setupFooter() {
        photoAdapter?.setFooterViewAsFlow(true)
        if (footerView == null) {
            footerView = View.inflate(this, R.layout.item_about_me_edit, null)
            footerView?.findViewById<ImageView>(R.id.imageViewDefault)?.let {
                it.visibility = View.VISIBLE
                if ("1".equals(pushModel)) {
                    it.setImageResource(R.drawable.ic_common_add)
                } else {
                    it.setImageResource(R.drawable.ic_common_add)
                }
            }
            footerView?.findViewById<ImageView>(R.id.imageView)?.visibility = View.GONE
            footerView?.setOnClickListener {
                if (userPhotos == null) {
                    userPhotos = UserPhotos()
                    userPhotos?.albumInfos = ArrayList()
                }
                // Opens the picker only while the list is below maxPicCount. Video length limits
                // default to "1" and "60" when no config has arrived.
                if (imageList != null && hasRoomForPhoto()) {
                    val framesMin: Int = StringUtils2.parseIntSafe(confBean?.video_min_time ?: "1")
                    val framesMax: Int = StringUtils2.parseIntSafe(confBean?.video_max_time ?: "60")
                    val config = VideoConfig(framesMin, framesMax)
                    var currentType = pushModel

                    if ("4".equals(pushModel) || "3".equals(pushModel)) {
                        if (imageList != null && imageList!!.size >= maxPicCount) {
                            currentType = "2"
                        }
                    }
                    CommonUtils.isNotBlank(videoUrl)
                    imageList?.size
                    MsCommonUtils.openMediaByType(this@AboutMeEditActivity, currentType, config)
                }
            }
        }
        photoAdapter?.removeAllFooterView()
        photoAdapter?.addFooterView(footerView)
    }

    /**
     * Out-of-range indexes are ignored. After a removal the add tile is reinstalled if there is
     * room, and the submit color is recomputed.
     */
    internal fun removeImageAt(index: Int) {
        val images = imageList ?: return
        if (index in 0 until images.size) {
            images.removeAt(index)
            photoAdapter?.notifyDataSetChanged()
            if (hasRoomForPhoto()) {
                setupFooter()
            }
            updateSubmitColor()
        }
    }

    /**
     * Only removes the footer; restoring it is done by setupFooter in removeImageAt.
     */
    private fun updateFooterVisibility() {
        if (!hasRoomForPhoto()) {
            photoAdapter?.removeAllFooterView()
        }
    }

    /**
     * With maxPicCount 2, a list of one image returns true and a list of two returns false; a null
     * list counts as empty.
     */
    private fun hasRoomForPhoto(): Boolean {
        return (imageList?.size ?: 0) < maxPicCount
    }

    private fun loadVideoCover() {
        // Returns quietly for a blank path, or for a path with fewer than three "#" parts, before
        // any view is changed.
        if (CommonUtils.isBlank(videoLocalPath) || videoLocalPath.split("#").toTypedArray().count() < 3)
            return
        (findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout).visibility = View.VISIBLE
        clearPhotoList()
        videoUrl = videoLocalPath.split("#").toTypedArray()[2]
        // If no frame can be read, the video box is still shown but the cover, the box size and
        // coverPath stay unchanged.
        val bitmap: Bitmap? = AppHelper.videoFirstFrame(videoUrl)
        if (bitmap != null) {
            val width = bitmap.width
            val height = bitmap.height
            val videoPlayBox = findViewById<View>(R.id.video_play_box) as CommonRoundFrameLayout
            val params = videoPlayBox.layoutParams
            var pic_Size = Pic_Size()
            pic_Size.width = width.toString()
            pic_Size.height = height.toString()
            // The frame size is passed through AppHelper.singlePictureSize, and the returned
            // string values set the box's layout size.
            pic_Size = AppHelper.singlePictureSize(pic_Size)
            params.height = pic_Size.height.toInt()
            params.width = pic_Size.width.toInt()
            videoPlayBox.layoutParams = params
            (findViewById<View>(R.id.iv_cover) as ImageView).setImageBitmap(bitmap)
            // The cover is saved under thumbDir as the video's file name plus ".jpg". That file
            // becomes coverPath, the image submitted with the video. If saving fails, the previous
            // coverPath stays.
            try {
                val fileName = MediaManager.getFileName(videoUrl)
                val file = DisplayUtils.saveBitmap(bitmap, fileName + ".jpg", StorageManager.thumbDir + "/")
                coverPath = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used whenever a video is shown, so the screen holds either photos or a video, and the grid
     * is hidden.
     */
    private fun clearPhotoList() {
        imageList?.clear()
        photoAdapter?.notifyDataSetChanged()
        (findViewById<View>(R.id.photo_recycler_view) as RecyclerView).visibility = View.GONE
    }

    /**
     * Checks run in this order: repeated tap, network, empty text, minimum length, and then media
     * by pushModel. Each failure shows a toast and stops. The sync flag is "1" only if the sync
     * row is visible and its box is checked.
     */
    internal fun submit() {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast("网络异常，请检查网络")
            return
        }
        val editText: EditText = findViewById<View>(R.id.edit_text_view) as EditText
        val newText = editText.text.toString()
        if (newText.isEmpty()) {
            ToastUtils.showToast("内容不能为空")
            return
        }
        // The maximum is not checked here because lengthFilter already stops input beyond
        // maxTextLength.
        if (newText.length < minTextLength) {
            ToastUtils.showToast("请输入不少于$minTextLength" + "字内容，丰富的内容更容易获得异性青睐哦~")
            return
        }
        // "1" needs at least minPicCount images; "2", "3" and "4" accept either a video or at
        // least minPicCount images. Any other value skips the media check.
        when (pushModel) {
            "1" -> if ((imageList?.size ?: 0) < minPicCount) {
                ToastUtils.showToast("请上传展现自我的照片")
                return
            }
            "2" -> if (CommonUtils.isBlank(videoUrl) && (imageList?.size ?: 0) < minPicCount) {
                ToastUtils.showToast("请上传展现自我的视频")
                return
            }
            "3", "4" -> if (CommonUtils.isBlank(videoUrl) && (imageList?.size ?: 0) < minPicCount) {
                ToastUtils.showToast("请上传展现自我的照片/视频")
                return
            }
        }
        // Every image is turned into a url and size entry; sendAboutMe replaces the whole list
        // with the cover if a video is set.
        val list = java.util.ArrayList<UserAboutMeDataBean.DataBean.PicData>()
        if (imageList != null) {
            for (entity in imageList!!) {
                val picData = UserAboutMeDataBean.DataBean.PicData()
                picData.url = entity.local
                picData.width = entity.width.toString()
                picData.height = entity.height.toString()
                list.add(picData)
            }
        }
        if ((findViewById<View>(R.id.ll_sync) as LinearLayout).visibility == View.VISIBLE) {
            val isChecked = (findViewById<View>(R.id.cb_sync) as CheckBox).isChecked
            sendAboutMe(newText, list, if (isChecked) "1" else "0")
        } else {
            sendAboutMe(newText, list, "0")
        }

    }

    /**
     * Only the title's right-hand text color changes; submit still runs its own checks whether or
     * not this shows the entry as ready. With limits 30 and 200, a length of 25 or 201 blocks it,
     * as does unchanged original text. The media rule is met by a count between minPicCount and
     * maxPicCount, or by any video.
     */
    internal fun updateSubmitColor() {
        var canSubmit = true
        val editText: EditText = findViewById<View>(R.id.edit_text_view) as EditText
        val length = editText.text.length
        if (minTextLength > length || maxTextLength < length) {
            canSubmit = false
        }
        if ((findViewById<View>(R.id.edit_text_view) as EditText).text.toString().equals(originalText)) {
            canSubmit = false
        }

        var hasMedia = true
        if (minPicCount > (imageList?.size ?: 0) || maxPicCount < (imageList?.size ?: 0)) {
            hasMedia = false
        }
        if (CommonUtils.isNotBlank(videoUrl)) {
            hasMedia = true
        }
        if (canSubmit && hasMedia) {
            (findViewById<View>(R.id.title_bar) as NewCommonTitleView).rightTv.setTextColor(Color.parseColor("#FD5A6D"))
        } else {
            (findViewById<View>(R.id.title_bar) as NewCommonTitleView).rightTv.setTextColor(Color.parseColor("#999EAA"))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        if (confBean != null) {
            (findViewById<View>(R.id.photo_tip_view) as TextView).text = if (confBean?.tips_text != null) confBean?.tips_text else "真实清晰的视频更有吸引力哦~~"

            (findViewById<View>(R.id.tv_min) as TextView).text = "最少" + minTextLength + "个字"

            if (faceHelper != null) {
                faceHelper?.showText(findViewById<View>(R.id.tv_guide) as RensaVioEmojiTextView, confBean?.top_tag ?: "", true)
            }
            (findViewById<View>(R.id.edit_text_view) as EditText).setHint(confBean?.default_)
            // The fallback "5" marks that no choice has been stored for this user. In that case
            // the config's default_tick_sync is used and saved as "1" or "0", so later visits use
            // the saved value.
            var select: String? = PreferenceHelper.getInstance().getStringOr("KEY_SELF_INTRODUCE_DEFAULT_SELECT_" + MSConfig.getInstance().getUserId(), "5")
            if ("5" == select){
                select = confBean?.default_tick_sync
                PreferenceHelper.getInstance().putString("KEY_SELF_INTRODUCE_DEFAULT_SELECT_" + MSConfig.getInstance().getUserId(), if ("1" == select) "1" else "0")
            }
            dialogContent = confBean?.dialog_content ?: ""
            // The sync row is shown and clickable only when show_sync is "1". Each tap flips the
            // box and saves the new state per user, and unchecking it shows dialogContent if that
            // is non-blank.
            if ("1" == confBean?.show_sync) {
                if ("1" == select) {
                    (findViewById<View>(R.id.cb_sync) as CheckBox).isChecked = true
                } else {
                    (findViewById<View>(R.id.cb_sync) as CheckBox).isChecked = false
                }
                (findViewById<View>(R.id.ll_sync) as LinearLayout).setOnClickListener {
                    (findViewById<View>(R.id.cb_sync) as CheckBox).isChecked = !(findViewById<View>(R.id.cb_sync) as CheckBox).isChecked
                    PreferenceHelper.getInstance().putString("KEY_SELF_INTRODUCE_DEFAULT_SELECT_" + MSConfig.getInstance().getUserId(), if ((findViewById<View>(R.id.cb_sync) as CheckBox).isChecked) "1" else "0")
                    if (!(findViewById<View>(R.id.cb_sync) as CheckBox).isChecked && CommonUtils.isNotBlank(dialogContent)) {
                        val dialog = CenterCommonDialog(this@AboutMeEditActivity)
                        dialog.setTitleText("温馨提示")
                        dialog.setContent(dialogContent)
                        dialog.setBackDismissEnabled(false)
                        dialog.setOkButton("立即同步", View.OnClickListener { (findViewById<View>(R.id.cb_sync) as CheckBox).isChecked = true })
                        dialog.setCancelText("暂不")
                        dialog.show()
                    }
                }
                onDataChanged()
                (findViewById<View>(R.id.ll_sync) as LinearLayout).visibility = View.VISIBLE

            } else {
                (findViewById<View>(R.id.ll_sync) as LinearLayout).setOnClickListener { }
                onDataChanged()
                (findViewById<View>(R.id.ll_sync) as LinearLayout).visibility = View.GONE
            }


        }
        if (dataBean != null && CommonUtils.isNotBlank(dataBean?.description)) {
            originalText = dataBean?.description ?: ""
            (findViewById<View>(R.id.edit_text_view) as EditText).setText(dataBean?.description)
            (findViewById<View>(R.id.edit_text_view) as EditText).post {
                try {
                    (findViewById<View>(R.id.edit_text_view) as EditText).setSelection(dataBean?.description?.length
                            ?: 0)
                } catch (e: Exception) {
                }
            }
            (findViewById<View>(R.id.tv_length) as TextView).text = "${dataBean?.description?.length ?: 0}/" + maxTextLength
        }
        // Refreshes the add tile after pushModel may have changed; both branches set the same
        // drawable.
        footerView?.findViewById<ImageView>(R.id.imageViewDefault)?.let {
            it.visibility = View.VISIBLE
            if ("1".equals(pushModel)) {
                it.setImageResource(R.drawable.ic_common_add)
            } else {
                it.setImageResource(R.drawable.ic_common_add)
            }
        }
        updateSubmitColor()
    }

    /**
     * Shows the progress dialog first. A set video sends its cover as the only pic entry, along
     * with its size, rotation and bitrate.
     */
    private fun sendAboutMe(text: String, picList: java.util.ArrayList<UserAboutMeDataBean.DataBean.PicData>, checkbox: String) {
        showCustomizeDialog()
        if (CommonUtils.isNotBlank(videoUrl)) {
            picList.clear()
            val picData = UserAboutMeDataBean.DataBean.PicData()
            picData.url = coverPath
            picData.width = videoWidth.toString()
            picData.height = videoHeight.toString()
            picList.add(picData)
        }
        if (presenter != null) (presenter as UserInfoPresenter).uploadPicsAndVideo(text, picList, checkbox, videoUrl, videoWidth, videoHeight, videoRotation, videoBitrate, aboutMeType ?: "")
        // When a locally picked video was uploaded, the screen closes right away and a toast is
        // shown. In the other cases it stays open until a callback such as showEmpty or
        // onNetResult arrives.
        if (CommonUtils.isNotBlank(videoLocalPath) && !videoLocalPath.startsWith("http")) {
            finish()
            ToastUtils.showToast("提交中，请稍候...")
        }
    }
}
