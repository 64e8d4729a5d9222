/*
 * Lets the user compose a love story post from a grid of photos (the pickers allow nine in total)
 * or from a single video, with an extra wedding or marriage-certificate image when the story
 * status is "3" or "4", and submits it through LoveHistoryPresenter. onCreate reads the intent
 * extras for either a new draft or an existing story being edited, applies server config through
 * initConfig, and wires the views. Picker and camera results come back through onActivityResult
 * and update the shared photos list, videoPath or imagePath. submitStory checks these against the
 * configured limits, and commitStory then builds a create or update body and closes the screen.
 */
package com.rensavio.obdario.history.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.rensavio.obdario.commonlibrary.font.UserManager
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.common.view.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBodyUpData
import com.rensavio.obdario.history.flag.enabled as historyFlagsEnabled
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryInitListener
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.ImageListAdapter
import com.rensavio.obdario.history.view.ShowPhotoDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.config.VideoConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.UriUtil
import kotlinx.android.synthetic.main.love_activity_love_history_publish.*

import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * Registered under the router path above. It registers itself in onCreate as the handler of the
 * keyboard helper, receives config and network errors from the presenter through
 * LoveHistoryInitListener, and serves as the click listener for the wedding/certificate image and
 * its edit icon.
 */
@Route(path = "/love/LoveHistoryPublishActivity")
class LoveHistoryPublishActivity : com.rensavio.obdario.history.ui.BaseLoveHistoryActivity(), LoveHistoryInitListener,
    PermissionHelper.ErrorHandler, View.OnClickListener {
    private var presenter: LoveHistoryPresenter? = null
    private var beLoveUser: MsUserInfoBean? = null
    /**
     * A local video arrives as a "#"-separated record: field 2 is the file path, and field 1 is
     * parsed as an integer and sent as createTime. For example, "x#15#/sdcard/a.mp4" yields the
     * file "/sdcard/a.mp4" and createTime "15". When an existing story is edited, this may instead
     * be an http URL. A blank value means the post is a photo post.
     */
    var videoPath: String? = null
    /**
     * These fields are sent as the post's width and height for video posts and photo posts alike.
     * For a photo post, commitStory overwrites them with the size of the first local image. Each
     * stays 0 when it cannot be read.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0
    private var videoBitrate = 0
    private var videoTime = 0

    /**
     * 发布婚纱照/结婚证时显示的图片
     */
    var imagePath: String? = null
    /**
     * This value is passed unchanged into both commit bodies. If it equals "friendly_detail",
     * commitStory skips opening the story list after publishing.
     */
    private var comeFromIntimacy: String? = "" // 是由从亲密度的故事过来发布故事的
    private var storyId = ""

    /**
     * 软键盘关闭的管理类
     */
    private var softKeyboardHelper: PermissionHelper? = null
    /**
     * Runs the delayed check in onKeyboardChanged on the main thread.
     */
    private var mainHandler = Handler()
    /**
     * Updated on every keyboard change and read again after the delay, so a keyboard that reopens
     * within 300 ms cancels the pending button swap.
     */
    var keyboardShowing = false
        private set

    /**
     * 视频封面的本地地址
     */
    private var coverPath: String? = null

    /**
     * 故事状态
     * 3.婚纱照
     * 4.结婚证
     */
    private var storyStatus: String? = null

    /**
     * 发布故事配置项信息
     */
    private var initEntity: LoveHistoryInitEntity? = null

    /**
     * 发布脱单故事最大字数
     */
    var textMax = 140
        private set

    /**
     * 发布脱单故事最小字数
     */
    private var textMin = 50

    /**
     * 发布脱单照片最小张数
     */
    private var photoMin = 1

    /**
     * 达到发布脱单故事最小照片张数的提示语,默认为空,当请求配置项后,如果该字段有数据值,则使用后台返回的值作为提示语
     */
    private var pushToast: String? = null

    /**
     * 默认文字
     */
    private var defaultText: String? = null

    /**
     * 视频发布时的适配
     */
    var videoConfig: VideoConfig? = null
        private set

    /**
     * 拍照时的文件完整路径
     */
    var captureFilePath: String? = null
        private set

    /**
     * 是否是从故事详情界面跳转过来
     */
    private var fromList = false

    /**
     * This is the request code for the system camera capture used for the marriage-certificate
     * image. It is matched in onActivityResult.
     */
    private val cameraRequestCode = 998
    /**
     * This is the request code for the single-image gallery pick used for the wedding image. The
     * two photo-grid picks use 188 and 189 instead.
     */
    private val galleryRequestCode = 999

    /**
     * dialog弹窗内容
     */
    private var dialogContent: String? = ""

    /**
     * This list is also the grid adapter's data. While fewer than nine real photos are present, it
     * ends with one isAdd placeholder, so "size <= 1" means no real photo yet and "size - 1"
     * counts real photos.
     */
    var photos = mutableListOf<PhotoBean>()
        private set

    /**
     * Created once by showPhotoGrid and bound to the same list object as photos. After changing
     * photos, the grid refreshes only through the notify calls made on this adapter.
     */
    var imageAdapter_: ImageListAdapter? = null
        private set

    /**
     * The cast assumes the caller passes a LoveHistoryPresenter. The presenter field is assigned
     * only here, so every presenter?. call in this class does nothing until this method has run.
     */
    override fun setPresenter(presenter: HistoryView) {
        this.presenter = presenter as LoveHistoryPresenter
    }

    /**
     * 是否有视频
     *
     * @return 是否有视频
     */
    private val hasVideoPath: Boolean
        get() = CommonUtils.isNotBlank(videoPath)

    /**
     * The order matters here. Config defaults come first, then edit-mode data overrides the intent
     * values, and only then is the layout chosen: photo grid or video box, and the
     * wedding/certificate row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_publish)
        // The new presenter is not kept in a local variable. The presenter field is filled only
        // through setPresenter.
        LoveHistoryPresenter(this)
        // checkSoftKeyBoardState
        softKeyboardHelper = PermissionHelper(this)
        softKeyboardHelper?.setErrorHandler(this)
        titleBar.tv_right.text = "投稿"
        titleBar.tv_right.setTextColor(Color.parseColor("#773eec"))
        videoPath = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")
        storyStatus = intent.getStringExtra("LOVE_HISTORY_KEY_LOVE_STORY_STATUS")
        if (intent.hasExtra("LOVE_HISTORY_KEY_COME_FROM_INTIMACY")) {
            comeFromIntimacy = intent.getStringExtra("LOVE_HISTORY_KEY_COME_FROM_INTIMACY")
        }
        // A blank status falls back to "1", so the later status checks never see null in the
        // normal path.
        if (CommonUtils.isBlank(storyStatus)) storyStatus = "1"

        // 获取配置项信息
        initEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?
        initConfig()

        // 获取发布故事配置项
        if (intent.hasExtra("LOVE_HISTORY_KEY_LOVE_GET_INIT")) {
            // Config is fetched only when this extra is present and true. The default of true
            // applies only because hasExtra has already confirmed the key exists.
            if (intent.getBooleanExtra("LOVE_HISTORY_KEY_LOVE_GET_INIT", true)) {
                presenter?.loadInitData()
            }
        }
        // Edit mode: this block prefills every field from the existing story. A failure anywhere
        // in it stops the prefill at that point, and onCreate carries on with whatever has been
        // set so far.
        try {
            if (intent.hasExtra("LOVE_HISTORY_KEY_LOVE_LIST_DATA")) {
                fromList = true
                val entity = intent.getSerializableExtra("LOVE_HISTORY_KEY_LOVE_LIST_DATA") as LoveHistoryPosterEntity
                storyId = entity.id ?: ""
                storyStatus = entity.story_status
                videoPath = entity.video_url
                photos = entity.pictures
                imagePath = entity.annex ?: ""
                editextPublic.setText(entity.description)
                val height = entity.height
                // A blank or non-numeric size string becomes 0. For example, "720" gives 720,
                // while "" or "abc" gives 0.
                videoHeight = if (!CommonUtils.isBlank(height)) {
                    try {
                        Integer.parseInt(height)
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }
                val width = entity.width
                videoWidth = if (!CommonUtils.isBlank(width)) {
                    try {
                        Integer.parseInt(width)
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }
                // The stored duration is read only for video stories. It is sent later as
                // createTime when videoPath is a network URL.
                if (CommonUtils.isNotBlank(videoPath)) {
                    val videoTimeText = entity.video_time
                    videoTime = if (videoTimeText != null) {
                        if (!CommonUtils.isBlank(videoTimeText)) {
                            try {
                                Integer.parseInt(videoTimeText)
                            } catch (e: Exception) {
                                0
                            }
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                }

                // When the story already has an annex image, it is shown and the edit icon is
                // revealed, so a tap on the image previews it instead of opening the chooser.
                if (CommonUtils.isNotBlank(imagePath)) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                        this, imagePath,
                        iv_picture_image, 0
                    )
                    iv_picture_edit.visibility = View.VISIBLE
                } else {
                    iv_picture_edit.visibility = View.GONE
                }

            }
        } catch (e: Exception) {
        }

        // 婚纱照 和结婚证
        if (storyStatus == "3" || storyStatus == "4") {
            // 脱单
            ll_picture.visibility = View.VISIBLE
            iv_picture_image.setOnClickListener(this)
            iv_picture_edit.setOnClickListener(this)
            if (storyStatus == "3") {// 婚纱照
                tv_picture_title.text = "婚纱照或订婚相关照片"
                iv_picture_image.setImageResource(R.drawable.upload_photo_wedding_add_to_icon)
            } else {
                tv_picture_title.text = "结婚证照片（仅作官方审核，将做加密处理不对外公开）"
                iv_picture_image.setImageResource(R.drawable.upload_photo_marry_add_to_icon)
            }
        } else {
            ll_picture.visibility = View.GONE
        }

        // The restored state takes priority over the intent, so the selected partner survives
        // recreation. onSaveInstanceState writes this key.
        beLoveUser =
            if (savedInstanceState != null) savedInstanceState.getSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?
            else intent.getSerializableExtra("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?
        if (CommonUtils.isBlank(videoPath)) {// 第一次进来，无视频
            // 赋值图片
            showPhotoGrid()
            // Photos handed over from the previous screen are appended after any photos already
            // present. The "+" placeholder is added only when the total stays below nine.
            val recommendImages =
                intent.getSerializableExtra("KEY_PHOTO_LIST_PATH_LOCAL") as MutableList<PhotoBean>?
            if (CommonUtils.isNotEmpty(recommendImages)) {
                photos.addAll(recommendImages!!)
                photos.size.takeIf { it < 9 }?.let{ this@LoveHistoryPublishActivity.addAddPhotoButton() }
            } else {// 添加＋按钮
                this@LoveHistoryPublishActivity.addAddPhotoButton()
            }
        } else {
            // An edited video story uses the server's first picture as its cover and coverPath. No
            // metadata is read, so width and height come from the entity, and rotation and bitrate
            // stay 0.
            if (fromList) {// 从详情过来
                video_play_box.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                try {
                    if (photos.isNotEmpty()) {
                        coverPath = photos[0].large
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            this,
                            photos[0].large,
                            iv_cover,
                            RensaVioImageLoader.placeholderRes
                        )
                    }
                } catch (e: Exception) {
                }
            } else {// 第一次进来
                // A freshly picked video first has its dimensions read, and then its first frame
                // is shown and saved as the cover.
                this@LoveHistoryPublishActivity.loadVideoMetadata(
                    videoPath!!
                )
                this@LoveHistoryPublishActivity.showVideoCover()
            }
        }
        // Removing the video switches the post to a photo post. It clears videoPath and all
        // photos, shows the grid, and leaves only the "+" placeholder.
        imageViewDel.setOnClickListener {
            videoPath = ""
            photos.clear()
            this@LoveHistoryPublishActivity.showPhotoGrid()
            this@LoveHistoryPublishActivity.addAddPhotoButton()
            imageAdapter_?.notifyDataSetChanged()
        }
        titleBar.iv_left.setOnClickListener {
            this@LoveHistoryPublishActivity.onBackPressed()
        }
        // While a finger is down or moving in the text box, the parent is told not to intercept
        // touches, so scrolling inside the box is not taken over by an outer scroll view.
        // Returning false leaves normal EditText handling intact.
        editextPublic.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }
                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }
                    else -> {

                    }
                }
                return false

            }
        })
        editextPublic.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {}
            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            // Input longer than textMax is cut to its first textMax characters. setText fires this
            // callback again at exactly textMax, and that pass shows the counter. The cursor is
            // restored but clamped to the new length. For example, with textMax 140, pasting up to
            // 150 characters with the cursor at 150 leaves 140 characters and the cursor at 140.
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                val editable = editextPublic.text
                val len = editable.length
                if (arg0.isNotEmpty()) {
                    if (arg0.length > textMax) {
                        val selEndIndex = Selection.getSelectionEnd(editable)
                        val str = editable.toString()
                        // 截取新字符串
                        val newStr = str.substring(0, textMax)
                        editextPublic.setText(newStr)
                        val editableCut = editextPublic.text

                        // 新字符串的长度
                        val newLen = editableCut.length

                        // 旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            Selection.setSelection(editableCut, editableCut.length)
                        } else {
                            Selection.setSelection(editableCut, selEndIndex)
                        }
                        textViewLimit.text =
                            ("（" + textMax + "/" + textMax + "）")
                    } else {
                        textViewLimit.text =
                            ("（" + arg0.length + "/" + textMax + "）")
                    }
                } else {
                    textViewLimit.text =
                        ("（0/" + textMax + "）")
                }
            }
        })
        // Each click disables the view, submits, and re-enables it 2000 ms later, so rapid taps
        // within that window cannot submit twice.
        textViewSave.setOnClickListener(
            SaveClickListener(textViewSave, 2000, this)
        )

        // 投稿
        titleBar.tv_right.setOnClickListener(
            TitleRightClickListener(titleBar.tv_right, 2000, this)
        )
    }

    /**
     * The presenter is detached once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    /**
     * This handles both a real new intent and the synthetic one built in onActivityResult when the
     * gallery returns a video. Nothing changes unless the video extra is non-blank.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newVideoPath = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")
        if (!CommonUtils.isBlank(newVideoPath)) {
            loadVideoMetadata(newVideoPath!!)
            showVideoCover()
        }
    }

    /**
     * Only the partner is saved. The text, photos and video rely on the views and the extras for
     * re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", beLoveUser)
    }

    /**
     * Only non-null errors are passed to the inherited handleErrorAction.
     */
    override fun onNetResult(error: NetError?) {
        error?.let { handleErrorAction(it) }
    }

    /**
     * Called when the presenter's config request finishes. Rerunning initConfig replaces any
     * config that came with the intent and re-applies the text limits to text already typed.
     */
    override fun onHistoryInitReady(initEntity: LoveHistoryInitEntity?) {
        this.initEntity = initEntity
        initConfig()
    }

    /**
     * 显示图片列表
     */
    private fun showPhotoGrid() {
        video_play_box.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // The first call sets up a four-column grid. Later calls only toggle visibility, because
        // the adapter already holds the live photos list.
        if (imageAdapter_ == null) {
            val gridLayoutManager = GridLayoutManager(this, 4)
            recyclerView.layoutManager = gridLayoutManager
            imageAdapter_ = ImageListAdapter(R.layout.love_item_image, photos)
            recyclerView.adapter = imageAdapter_
            imageAdapter_?.apply {
                setOnItemClickListener { adapter, view, position ->
                    val photoBean = adapter.data[position] as PhotoBean
                    // Only the placeholder tile opens the picker. Taps on real photos do nothing
                    // here.
                    if (photoBean.isAdd) {
                        val fromActivity =
                            PictureSelectionConfig.getInstance().fromActivity
                        // With nothing chosen yet, up to nine images may be picked. The result
                        // comes back as request 188 together with videoConfig, and
                        // onActivityResult also checks whether a video was returned.
                        if (photos.size <= 1) {// 第一次进入
                            PictureSelector.create(this@LoveHistoryPublishActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(9)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(fromActivity)
                                .forMultiResult(188, videoConfig)
                        } else {
                            // Later picks allow nine minus the real photos already chosen. For
                            // example, 4 photos plus the placeholder gives size 5, so at most 9 -
                            // 4 = 5 more may be picked. The result is request 189.
                            PictureSelector.create(this@LoveHistoryPublishActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(9 - (photos.size - 1))
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(fromActivity)
                                .forResult(189)
                        }
                    }
                }
                setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.imageDel -> {
                            // The position is an index into photos itself, because the adapter and
                            // the list are the same object.
                            photos.removeAt(position)
                            imageAdapter_?.notifyItemRemoved(position)
                            var hasAdd = false
                            photos.forEach {
                                if (it.isAdd) {
                                    hasAdd = true
                                }
                            }
                            // 添加上传按钮
                            if (!hasAdd) {
                                // A placeholder is re-added only when none remains, which happens
                                // when the list was full. For example, deleting one of 9 photos
                                // leaves 8 photos plus a new "+".
                                addAddPhotoButton()
                                imageAdapter_!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加照片按钮
     */
    private fun addAddPhotoButton() {
        // This always appends to the end. Callers rely on the placeholder being last, because
        // onActivityResult removes the last element before adding picks.
        val add = PhotoBean()
        add.isAdd = true
        add.resId = R.drawable.common_selector_photos
        photos.add(add)
    }

    /**
     * This stores the path and reads rotation, bitrate and size from field 2 of the "#" record. A
     * missing key becomes 0, and the retriever is released in every case.
     */
    private fun loadVideoMetadata(videoPath: String) {
        this.videoPath = videoPath
        Logger.debug(debugLogTag, "传过来的视频信息:$videoPath")
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            val paths = videoPath.split("#").toTypedArray()
            retriever.setDataSource(paths[2])
            videoRotation = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )?.toInt() ?: 0
            videoBitrate = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_BITRATE
            )?.toInt() ?: 0

            // For a 90° or 270° rotation the stored frame is sideways, so width and height are
            // swapped to describe the upright view. For example, a 1920x1080 frame with rotation
            // 90 gives width 1080 and height 1920.
            if (videoRotation == 90 || videoRotation == 270) {
                // 读取高度和宽度信息
                videoWidth = (retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )?.toInt() ?: 0)
                videoHeight = (retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )?.toInt() ?: 0)
            } else {
                videoHeight = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )?.toInt() ?: 0
                videoWidth = (retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )?.toInt() ?: 0)
            }
            Logger.debug(debugLogTag, "height:$videoHeight,width:$videoWidth,rotation:$videoRotation")
        } catch (e: Exception) {
            // On failure the error is reported, and any of the four values not yet reached keep
            // their previous contents.
            CommonUtils.reportBuglyLog("动态", "获取宽高失败:" + e.message)
        } finally {
            retriever?.release()
        }
    }

    /**
     * 保存视频封面
     */
    private fun showVideoCover() {
        video_play_box.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        // The cover is taken from field 2 of the "#" record. When no bitmap can be loaded, the
        // video box is shown at its current size with no cover, and coverPath stays unchanged.
        val videoFile = videoPath?.split("#")?.toTypedArray()?.get(2)
        val bitmap = DisplayUtils.loadBitmap(
            UriUtil.getUriFromFilePath(
                AppContext.context,
                videoFile,
                2
            )
        )
        if (bitmap != null) {
            // The presenter turns the bitmap's size into the box size. The non-null assertion
            // needs the presenter to be set by this point.
            val photoBean = presenter?.getPhotoSize(bitmap.width, bitmap.height)
            val linearParams = video_play_box
                .layoutParams as LinearLayout.LayoutParams //取控件当前的布局参数
            linearParams.height = photoBean!!.height // 控件的高强制设成
            linearParams.width = photoBean.width // 控件的宽强制设成
            video_play_box.layoutParams = linearParams //使设置好的布局参数应用到控件
            iv_cover.setImageBitmap(bitmap)
            try {
                val info = videoPath?.split("#")?.toTypedArray()
                val fileName = DisplayUtils.getFileName(info!![2])
                val targetDir: String = PathConstant.VIDEO_COVER_PATH + "/"
                // The frame is saved as "<video file name>.jpg" under VIDEO_COVER_PATH. This saved
                // path is the only picture sent with a new video post.
                val coverFile = DisplayUtils.saveBitmapToDir(bitmap, "$fileName.jpg", targetDir)
                coverPath = coverFile.absolutePath
                Logger.debug(debugLogTag, "coverPath:$coverPath")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 选择相册或者拍摄
     *
     */
    private fun openPictureChooser() {
        // Status "3" opens a single-image gallery pick with a camera button, and the result
        // returns as galleryRequestCode. Status "4" goes straight to the camera. Any other status
        // does nothing.
        if (storyStatus == "3") {
            val fromActivity =
                PictureSelectionConfig.getInstance().fromActivity
            PictureSelector.create(
                this@LoveHistoryPublishActivity
            )
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .minSelectNum(1)
                .imageSpanCount(4) // 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
                .isCamera(true) // 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isUseAspect(true)
                .enableCrop(false) // 是否裁剪
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .fromActivity(fromActivity)
                .forResult(galleryRequestCode)
        } else if (storyStatus == "4") {
            openCamera()
        }
    }

    private fun openCamera() {
        // Both permissions are passed as one "-"-joined string. When either is missing, the
        // permission screen opens with request 9911, and a successful result from it calls this
        // method again.
        if (!PermissionUtils.hasPermissions(
                this,
                "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE").navigation(
                    this, 9911
                )
        } else {
            // The file name is built from the user id and the current time in milliseconds, so
            // each capture gets a new name under IMAGE_CACHE_PATH. The parent directory is created
            // before the camera is launched.
            captureFilePath = PathConstant.IMAGE_CACHE_PATH + "/" + presenter?.getCurrentUserId() + "_" + System.currentTimeMillis() + ".jpg"
            val takePictureIntent: Intent
            val photoUri: Uri
            val f = File(captureFilePath)
            f.parentFile?.mkdirs()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(
                    this, packageName + ".fileprovider",
                    f
                )
            } else {
                photoUri = Uri.fromFile(f)
            }
            takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(takePictureIntent, cameraRequestCode)
        }
    }

    /**
     * Cancelled or failed results are ignored for every request code. This includes 9911, so a
     * denied permission does not reopen the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (Activity.RESULT_OK != resultCode) {
            // 如果用户取消了选择，就不需要继续执行后续代码
            return
        }
        // Both photo-grid picks are handled here. If the first picked item is a video, the whole
        // result is routed through onNewIntent. Otherwise each image is turned into a PhotoBean
        // holding the presenter-resolved cache path.
        if (requestCode == 189 || requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(intent) as MutableList<LocalMedia>?
            if (DisplayUtils.hasItems(selectList)) {
                if (PictureMimeType.ofVideo() == selectList!![0].mimeType) {
                    val data = Intent()
                    data.putExtra("KEY_VIDEO_PATH_LOCAL", selectList[0].path)
                    onNewIntent(data)
                } else {
                    val photoBeans: MutableList<PhotoBean> = ArrayList()
                    for (media in selectList) {
                        var cache_path: String? = null
                        Logger.debug(debugLogTag, "原文件路径:" + media.path)
                        cache_path = presenter?.resolvePath(media.path)
                        Logger.debug(debugLogTag, "新缓存文件路径:$cache_path")
                        val photoBean = PhotoBean()
                        photoBean.localPath = cache_path
                        photoBeans.add(photoBean)
                    }

                    if (CommonUtils.isNotEmpty(photoBeans)) {
                        // The trailing "+" placeholder is removed before the new photos are
                        // appended, and a new one is added only when fewer than nine entries
                        // remain. For example, 2 photos plus "+" with 3 picked gives 5 photos plus
                        // "+".
                        photos.removeAt(photos.size - 1)
                        photos.addAll(photoBeans)
                        if (photos.size < 9) {
                            addAddPhotoButton()
                        }
                    } else {// 添加＋按钮
                        addAddPhotoButton()
                    }

                    imageAdapter_?.notifyDataSetChanged()
                }
            }
        } else if (requestCode == 9911) {
            openCamera()
        } else if (requestCode == cameraRequestCode) {// 选择相册或者拍照 单选
            // The captured file is compressed by Luban on the io scheduler, with files below 100
            // KB left as they are. The result is shown on the main thread, and errors are only
            // printed.
            io.reactivex.Flowable.just(captureFilePath ?: "")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(object : io.reactivex.functions.Function<String, File> {
                    override fun apply(s: String): File {
                        return Luban.with(baseContext)
                            .setTargetDir(PathConstant.IMAGE_CACHE_PATH)
                            .ignoreBy(100)
                            .load(s)
                            .get()[0]
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<File> {
                    override fun accept(file: File) {
                        imagePath = file.absolutePath
                        // Once the compressed copy exists, the original full-size capture is
                        // deleted.
                        DisplayUtils.deletePath(captureFilePath)
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this@LoveHistoryPublishActivity, imagePath, iv_picture_image, 0);
                        iv_picture_edit.visibility = View.VISIBLE
                    }
                }, io.reactivex.functions.Consumer<Throwable> { it.printStackTrace() })
        } else if (requestCode == galleryRequestCode) {
            val selectList = PictureSelector.obtainMultipleResult(intent) as MutableList<LocalMedia>?
            if (DisplayUtils.hasItems(selectList)) {
                // The compressed path is used. If the picker returned no compressed path,
                // imagePath and the view stay unchanged.
                selectList!![0].compressPath?.let {
                    imagePath = it
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(this, imagePath, iv_picture_image, 0);
                    iv_picture_edit.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        // The screen closes without asking only when there is no video, no real photo and no
        // image. Typed text alone does not trigger the exit dialog.
        if (!CommonUtils.isNotBlank(videoPath) && photos.size <= 1 && imagePath == null) {
            finish()
        } else {
            presenter?.showDialog(this, "提示", "是否退出脱单故事内容编辑")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_picture_image -> {
                // A blank or null image opens the chooser. An existing image opens a full preview,
                // and replacing it goes through the edit icon.
                when (val path = imagePath?.takeIf { it.isNotBlank() }) {
                    null -> openPictureChooser()
                    else -> {
                        ShowPhotoDialog(this).apply {
                            showPhoto(path)
                            show()
                        }
                    }
                }
            }
            R.id.iv_picture_edit -> openPictureChooser()
        }
    }

    /**
     * This is the click debounce for the bottom save button. The button is shown only while the
     * keyboard is hidden.
     */
    class SaveClickListener constructor(view: View, delayedTime: Long, activity: LoveHistoryPublishActivity) :
        View.OnClickListener {
        private val view: View
        private val delayedTime: Long
        private val activity: LoveHistoryPublishActivity

        init {
            this.view = view
            this.delayedTime = delayedTime
            this.activity = activity
        }

        override fun onClick(v: View) {
            view.isClickable = false
            activity.submitStory()
            view.postDelayed({ view.isClickable = true }, this.delayedTime)
        }
    }

    /**
     * This is the same debounce for the title-bar submit action. The title-bar action is shown
     * only while the keyboard is open.
     */
    class TitleRightClickListener constructor(view: View, delayedTime: Long, activity: LoveHistoryPublishActivity) :
        View.OnClickListener {
        private val view: View
        private val delayedTime: Long
        private val activity: LoveHistoryPublishActivity
        override fun onClick(v: View) {
            view.isClickable = false
            activity.submitStory()
            view.postDelayed({ view.isClickable = true }, this.delayedTime)
        }

        init {
            this.view = view
            this.delayedTime = delayedTime
            this.activity = activity
        }
    }

    /**
     * This reuses the TAG from the base activity for all debug logging here.
     */
    private val debugLogTag: String
        get() = this@LoveHistoryPublishActivity.TAG

    /**
     * 点击投稿，校验输入后提交
     *
     */
    private fun submitStory() {
        // The checks run in order: some media, then the photo count, then the wedding/certificate
        // image, then non-blank text, then the minimum length, and finally the sync choice. The
        // first check that fails shows a toast and stops the submission.
        if (CommonUtils.isBlank(videoPath) && photos.size <= 1) {
            ToastUtils.showToast("请添加照片或视频")
            return
        }
        // The +1 accounts for the placeholder. For example, with photoMin 2 a photo post needs
        // size 3, which means two photos plus "+". When no server toast is configured, a default
        // message built from photoMin is stored and reused.
        if (!hasVideoPath && photos.size < photoMin + 1) {
            if (CommonUtils.isBlank(pushToast)) {
                pushToast = "添加" + photoMin + "张及以上双方恋爱照片(01)"
            }
            ToastUtils.showToast(pushToast)
        } else {
            // The extra image is required only for statuses "3" and "4". Other statuses skip this
            // check.
            if (CommonUtils.isBlank(imagePath)) {
                when(storyStatus) {
                    "3" ->{
                        ToastUtils.showToast("请上传婚纱照或能证明已订婚的照片")
                        return
                    }
                    "4" ->{
                        ToastUtils.showToast("请上传结婚证照片")
                        return
                    }
                }
            }
            val text = editextPublic.text.toString().trim()
            if (CommonUtils.isBlank(text)) {
                ToastUtils.showToast("请输入故事内容")
            } else {
                val storyDetail =
                    editextPublic.text.toString().trim()
                // Length is counted on the trimmed text, so leading and trailing spaces do not
                // count towards textMin.
                if (storyDetail.length < textMin) {
                    ToastUtils.showToast("故事内容最少" + textMin + "字")
                } else {
                    // check dialog show
                    val ll_sync =
                        findViewById<LinearLayout>(R.id.ll_sync)
                    // When the sync row is visible, a ticked box submits with "1" and an unticked
                    // box shows the confirmation dialog. When the row is hidden, the submission
                    // uses "0".
                    if (ll_sync!!.visibility == View.VISIBLE) {
                        val cb_sync =
                            findViewById<CheckBox>(R.id.cb_sync)
                        val checked = cb_sync!!.isChecked
                        if (checked) {
                            this.commitStory("1")
                        } else {
                            val dialog = CustomDialog(this)
                            dialog.setTitle("温馨提示")
                            dialog.setMessage(dialogContent)
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setButtonTexts("立即同步", "暂不", null)
                            dialog.setDialogTypeWithListener(
                                DialogEnum.DialogType.ok_cancel,
                                DefaultSelectDialogListener(this)
                            )
                            dialog.show()
                        }
                    } else {
                        this.commitStory("0")
                    }
                }
            }
        }
    }

    /**
     * Builds a create body, or an update body carrying storyId when fromList is true. The first
     * argument is 1 for a photo post and 0 for a video post. The activity closes only after a body
     * has been handed to the presenter; any exception returns silently and the screen stays open.
     */
    fun commitStory(sync: String) {
        try {
            if (!hasVideoPath) {// 上传图片
                var photoList = ArrayList<String>()
                // When editing, new photos contribute their local path and untouched photos their
                // server URL (large). Placeholders are always skipped, and the order follows the
                // grid.
                if (fromList) {
                    for (pb in photos) {
                        if (!pb.isAdd) {
                            val localPath = pb.localPath
                            if (CommonUtils.isNotBlank(localPath)) {
                                if (null != localPath) {
                                    photoList.add(localPath)
                                }
                            } else {
                                photoList.add(pb.large)
                            }
                        }
                    }
                    // Width and height are re-measured only when the first photo is local.
                    // Otherwise the dimensions from the story entity are kept.
                    if (!photoList[0].startsWith("http")) {
                        var photoBean = presenter?.getLocalImageSize(photoList[0])
                        if (photoBean != null) {
                            videoWidth = photoBean.width
                            videoHeight = photoBean.height
                        }
                    }
                } else {
                    for (pb in photos) {
                        if (!pb.isAdd) {
                            photoList.add(pb.localPath)
                        }
                    }
                    var photoBean = presenter?.getLocalImageSize(photoList[0])
                    if (photoBean != null) {
                        videoWidth = photoBean.width
                        videoHeight = photoBean.height
                    }
                }
                // The video fields are sent empty or 0 in both photo-post bodies.
                val title = readText()
                val beLoveUserId = beLoveUser?.userid ?: ""
                if (fromList) {// 编辑
                    val loveHistoryCommitBodyUpData = LoveHistoryCommitBodyUpData(
                        storyId,
                        1,
                        title,
                        videoWidth,
                        videoHeight,
                        storyStatus!!,
                        photoList,
                        "",
                        "",
                        0,
                        0,
                        imagePath,
                        beLoveUserId,
                        sync,
                        comeFromIntimacy
                    )
                    presenter?.updateStory(loveHistoryCommitBodyUpData)
                } else {
                    val loveHistoryCommitBody = LoveHistoryCommitBody(
                        1,
                        title,
                        videoWidth,
                        videoHeight,
                        storyStatus!!,
                        photoList,
                        "",
                        "",
                        0,
                        0,
                        imagePath,
                        beLoveUserId,
                        sync,
                        comeFromIntimacy
                    )
                    presenter?.commitStory(loveHistoryCommitBody)
                }
            } else {
                // A video post sends the cover as its only picture. coverPath is set by
                // showVideoCover for a new video, or from the first server picture when editing.
                val photoList = ArrayList<String>()
                photoList.add(coverPath!!)
                val createTime: String
                val isNetVideo = videoPath!!.startsWith("http")
                // A network video sends the stored videoTime. A local video sends field 1 of the
                // "#" record, parsed to an integer and back, so " 15" would throw while "15" gives
                // "15".
                createTime = if (isNetVideo) {
                    "" + videoTime
                } else {
                    videoPath!!.split("#").toTypedArray()[1].toInt().toString()
                }
                val title = readText()
                val beLoveUserId = beLoveUser?.userid ?: ""
                if (fromList) {// 视频编辑故事
                    // An edited story keeps its server URL when the video is unchanged, and sends
                    // the local file path when a new video was picked.
                    val videoUrl = if (isNetVideo) {
                        videoPath!!
                    } else {
                        videoPath!!.split("#").toTypedArray()[2]
                    }
                    val loveHistoryCommitBodyUpData = LoveHistoryCommitBodyUpData(
                        storyId,
                        0,
                        title,
                        videoWidth,
                        videoHeight,
                        storyStatus!!,
                        photoList,
                        videoUrl,
                        createTime,
                        videoRotation,
                        videoBitrate,
                        imagePath,
                        beLoveUserId,
                        sync,
                        comeFromIntimacy
                    )
                    presenter?.updateStory(loveHistoryCommitBodyUpData)
                } else {// 新发故事
                    val loveHistoryCommitBody = LoveHistoryCommitBody(
                        0,
                        title,
                        videoWidth,
                        videoHeight,
                        storyStatus!!,
                        photoList,
                        videoPath!!.split("#").toTypedArray()[2],
                        createTime,
                        videoRotation,
                        videoBitrate,
                        imagePath,
                        beLoveUserId,
                        sync,
                        comeFromIntimacy
                    )
                    presenter?.commitStory(loveHistoryCommitBody)
                }
            }
            // After the body is handed to the presenter, the screen sets the publishing flag,
            // shows a progress toast, and closes other screens through the broadcast when the flag
            // is off. It then opens the story list when appropriate, sends EVENT_CODE_0133 and
            // finishes.
            UserManager.getInstance().isPublishing = true
            ToastUtils.showToast("脱单故事发布中，请稍候...")
            if (!historyFlagsEnabled) {
                sendBroadcast(Intent("LOVE_ACTION_CLOSE"))
            }
            // This condition reduces to comeFromIntimacy not being "friendly_detail", so blank or
            // null values still open the story list.
            if (!CommonUtils.isNotBlank(comeFromIntimacy) || ("friendly_detail" != comeFromIntimacy)) {
                ARouter.getInstance()
                    .build("/love/LoveHistoryListActivity")
                    .withString(
                        "KEY_AROUTER_PATH",
                        "/love/LoveHistoryPublishActivity"
                    )
                    .navigation()
            }
            EventPublisher.getInstance().sendEvent(EventMessage("EVENT_CODE_0133", null))
            finish()
        } catch (e: Exception) {
        }
    }

    /**
     * 读取editext
     *
     * @return  text
     */
    private fun readText(): String {
        return editextPublic.text.toString().trim()
    }

    /**
     * 配置文字提示
     */
    private fun initConfig() {
        // These are the video duration limits for the picker, taken from config with defaults of 3
        // and 60. They are applied even when no config has arrived yet.
        val defaultTripTime = if (CommonUtils.isNotBlank(initEntity?.video_time_max)) initEntity!!.video_time_max!!.toInt() else 60
        val defaultTripTimeMin = if (CommonUtils.isNotBlank(initEntity?.video_time_min)) initEntity!!.video_time_min!!.toInt() else 3
        videoConfig = VideoConfig(defaultTripTimeMin, defaultTripTime)
        initEntity?.apply {
            this@LoveHistoryPublishActivity.dialogContent = dialog_content
            // "5" marks that no choice has been stored for this user yet. In that case the server
            // default is adopted and saved as "1" or "0", so later screens read the stored value
            // instead.
            var defaultSync =
                PreferenceHelper.getInstance().getStringOr("KEY_LOVE_STORY_DEFAULT_SELECT_" + UserManager.getInstance().userId, "5")
            if ("5" == defaultSync) {
                defaultSync = default_tick_sync
                PreferenceHelper.getInstance().putString("KEY_LOVE_STORY_DEFAULT_SELECT_" + UserManager.getInstance().userId, if (
                    "1" == defaultSync) "1" else "0")
            }

            val ll_sync = findViewById<LinearLayout>(R.id.ll_sync)
            // When the sync row is shown, the checkbox starts from the stored choice, and each tap
            // on the row flips the checkbox and saves the new state for this user. When the row is
            // hidden, its click handler is replaced with a no-op.
            if ("1" == show_sync) {
                ll_sync!!.visibility = View.VISIBLE
                val cb_sync = findViewById<CheckBox>(R.id.cb_sync)
                cb_sync!!.isChecked = "1" == defaultSync

                findViewById<LinearLayout>(R.id.ll_sync)!!
                    .setOnClickListener(View.OnClickListener {
                        findViewById<CheckBox>(R.id.cb_sync)!!
                            .isChecked = !findViewById<CheckBox>(R.id.cb_sync)!!.isChecked

                        PreferenceHelper.getInstance().putString(
                            "KEY_LOVE_STORY_DEFAULT_SELECT_" + UserManager.getInstance().userId,
                            if (findViewById<CheckBox>(R.id.cb_sync)!!.isChecked) "1" else "0"
                        )
                    })
            } else {
                findViewById<LinearLayout>(R.id.ll_sync)!!
                    .setOnClickListener { }
                ll_sync!!.visibility = View.GONE
            }
            // The server limits replace the defaults of 140, 50 and 1. The counter resets to zero
            // here and is recomputed just below.
            textMax = text_max!!.toInt()
            textMin = text_min!!.toInt()
            defaultText = this.default_text
            val videoTimeMax = video_time_max!!.toInt()
            editextPublic.hint = this@LoveHistoryPublishActivity.defaultText
            textViewLimit.text = "（0/$textMax）"
            textViewSlogon.text = push_slogan
            photoMin = photo_min!!.toInt()
            pushToast = push_toast

            // Text that is already present, for example from edit mode, is re-checked against the
            // new textMax. It is cut the same way as in onTextChanged, and the counter shows
            // either textMax/textMax or the current length.
            if (editextPublic.text.toString()
                    .isNotEmpty()
            ) if (editextPublic.text.toString().length > textMax) {
                val editable = findViewById<EditText>(R.id.editextPublic)!!.text
                val selEndIndex = Selection.getSelectionEnd(editable)
                val str = editable.toString()
                // 截取新字符串
                val newStr = str.substring(0, textMax)
                findViewById<EditText>(R.id.editextPublic)!!.setText(newStr)
                val newEditable = findViewById<EditText>(R.id.editextPublic)!!.text

                // 旧光标位置超过字符串长度
                if (selEndIndex > newEditable.length) {
                    Selection.setSelection(newEditable, newEditable.length)
                } else {
                    Selection.setSelection(newEditable, selEndIndex)
                }
                textViewLimit.text =
                    StringBuilder().append('（').append(textMax).append('/').append(textMax).append('）').toString()
            } else {
                textViewLimit.text =
                    StringBuilder().append('（').append(editextPublic.text.toString().length)
                        .append('/').append(textMax).append('）').toString()
            }
        }
    }

    //检测软键盘弹出情况
    override fun onKeyboardChanged(isShown: Boolean, keyboardHeight: Int) {
        // An open keyboard hides the bottom save button and shows the title-bar submit action, so
        // one submit control is always visible.
        Logger.debug(debugLogTag, "软键盘关闭 0:$isShown")
        keyboardShowing = isShown
        if (isShown) {
            findViewById<TextView>(R.id.textViewSave)!!
                .visibility = View.GONE
            findViewById<CommonTitleView>(R.id.titleBar)!!.tv_right.visibility =
                View.VISIBLE
        } else {
            // Swapping back waits 300 ms and happens only if the keyboard is still closed at that
            // point. This avoids flicker when the keyboard briefly hides and reopens.
            mainHandler.postDelayed(Runnable {
                Logger.debug(debugLogTag, "软键盘关闭 1:$isShown")
                if (!keyboardShowing) {
                    Logger.debug(debugLogTag, "软键盘关闭 2:$isShown")
                    findViewById<TextView>(R.id.textViewSave)!!
                        .visibility = View.VISIBLE
                    findViewById<CommonTitleView>(R.id.titleBar)!!
                        .tv_right.visibility = View.GONE
                }
            }, 300)
        }
    }
}
