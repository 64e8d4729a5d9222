/*
 * Runs a screen for a V标 application, where the user takes photos with the camera, records one
 * video and types a short title, and then sends them all in one request. Photos go into mediaList,
 * which both the paging photo list and the dot indicator read; the isChecked flag on each entry
 * marks the page being shown. The video is held as videoPath plus metadata read from the file, and
 * the submit button is enabled only when both videoPath and the title are non-blank. Each launched
 * screen uses a request code that onActivityResult routes on. Between onCreate and onDestroy the
 * activity sits in a shared callback list, so the video player can ask it for the delete-confirm
 * dialog.
 */
package com.obdario.me.view.activity.kt

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureVideoPlayActivity
import com.luck.picture.lib.camera.CustomCameraActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureLibraryCallBack
import com.obdario.chat.activity.CustomVideoActivity
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.util.DensityUtil as DensityUtils
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.invite.mvp.auth.AuthVResultView
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.me.asynctask.AuthVAsyncTask
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthVRequest
import com.obdario.me.view.adapter.binder.VVerifyDotBinder
import com.obdario.me.view.adapter.binder.VVerifyImageBinder
import com.obdario.me.view.view.kt.ShowPhotoDialog
import com.obdario.view.BaseObdaRioActivity
import com.youth.banner.loader.ImageLoaderInterface
import kotlinx.android.synthetic.main.activity_vactivity2.*
import me.drakeet.multitype.MultiTypeAdapter
import java.io.UnsupportedEncodingException

/**
 * Func:V标申请
 */
class VActivity2 : BaseObdaRioActivity(), View.OnClickListener, AuthVResultView, PictureLibraryCallBack {
    /**
     * Pages through the photos one at a time; it and dotAdapter are both built over the same
     * mediaList instance.
     */
    private var imageAdapter: MultiTypeAdapter? = null
    /**
     * Drives the dot row, where the entry with isChecked set is the page being shown.
     */
    private var dotAdapter: MultiTypeAdapter? = null
    /**
     * Filled only through setPresenter; tv_ok casts it to AuthPresenter2 and onDestroy detaches
     * it.
     */
    private var presenter: AuthPresenter? = null

    /**
     * First video frame, shown on iv_video and sent with the request as its bitmap.
     */
    private var videoBitmap: Bitmap? = null // 视频首帧
    /**
     * Width and height are stored as the video is shown upright, so they are swapped when the
     * rotation is 90 or 270.
     */
    private var videoWidth: Int = 0 // 视频宽
    private var videoHeight: Int = 0 // 视频高
    private var videoRotation: Int = 0 // 视频旋转角度
    private var videoBitrate: Int = 0 // 视频比特率

    /**
     * Taken from the KEY_ID extra, or empty if it is missing, and sent back as the request id.
     */
    private var verifyId: String = ""

    /**
     * Filled in the order photos are taken; the list is not read-only, because the close button
     * removes its checked entry.
     */
    val mediaList: ArrayList<LocalMedia> = ArrayList()

    /**
     * Blank means no video; this gates the submit button, the play and delete icons, and what a
     * tap on iv_video does.
     */
    private var videoPath: String = "" // 视频路径

    // 设置输入框字节长度限制
    private val lengthFilter = InputFilter { source, start, end, dest, dstart, dend ->
        try {
            // Length is counted in GB18030 bytes, so one ASCII letter counts as 1 byte and
            // two-byte characters count double. Example: 36 bytes already typed plus 5 typed ASCII
            // letters makes 41, which is over 40, so the whole insertion is dropped and the text
            // is not trimmed.
            val destLen = dest.toString().toByteArray(charset("GB18030")).size
            val sourLen = source.toString().toByteArray(charset("GB18030")).size
            // The check adds the full dest length and does not subtract the replaced range
            // dstart..dend.
            if (destLen + sourLen > 40) {
                return@InputFilter ""
            }
            // A deletion returns nothing, so the whole selected range is removed.
            if (source.isEmpty() && dend - dstart >= 1) {
                return@InputFilter ""
            }
            // Accepts the input as given.
            return@InputFilter source
        } catch (e: UnsupportedEncodingException) {
            // If the charset can't be used, every edit is rejected.
            return@InputFilter ""
        }
    }

    /**
     * Stores the presenter handed to this view; nothing else sets the field.
     */
    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    /**
     * A success result shows its message and closes the screen.
     */
    override fun showAuthVResult(bean: AuthVAsyncTask.AuthVResultBean?) {
        ToastUtils.showToast(bean?.content)
        finish()
    }

    /**
     * A network error only shows its message, and the screen stays open.
     */
    override fun onNetResult(error: NetError?) {
        ToastUtils.showToast(error?.message)
    }

    /**
     * Wires up the whole form. The title bar's left icon goes to SubmitOrExitListener and its
     * right icon to HelpClickListener. Both lists are bound to mediaList, the title filter and
     * watcher are installed, and text from the config bean is loaded with fixed fallbacks. The
     * keyboard is raised after a delay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vactivity2)
        // Paired with onDestroy, which removes this entry from the shared callback list.
        PictureLibraryCallBack.PictureLibraryCallBacks.add(this)
        // This view is passed to the presenter's constructor, and the object is not kept here.
        AuthPresenter2(this)

        verifyId = intent.getStringExtra("KEY_ID") ?: ""

        // 加载顶部
        commonTitleView.titleTv.visibility = View.VISIBLE
        commonTitleView.titleTv.text = "V标认证"
        commonTitleView.leftIv.visibility = View.VISIBLE
        commonTitleView.leftIv.setOnClickListener(SubmitOrExitListener(this))
        commonTitleView.rightIv.visibility = View.VISIBLE
        commonTitleView.rightIv.setImageResource(R.drawable.ic_white_help)
        commonTitleView.rightIv.setOnClickListener(HelpClickListener(this))

        (iv_video.layoutParams as ConstraintLayout.LayoutParams).width =
            (ApplicationBase.screenWidth - DensityUtils.dp2px(ApplicationBase.instance, 43f)) / 2

        // Gives the photo pager the same width as the video tile: half of the screen width after
        // 43dp is taken off. For example, on a 1080px-wide screen at density 3, 43dp is 129px, so
        // each tile is (1080 - 129) / 2 = 475px.
        val param = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        param.width = (ApplicationBase.screenWidth - DensityUtils.dp2px(ApplicationBase.instance, 43f)) / 2

        view_mask.setOnClickListener(this)
        iv_pic.setOnClickListener(this)
        iv_video.setOnClickListener(this)
        iv_verify_video_del.setOnClickListener(this)
        iv_verify_close.setOnClickListener(this)
        iv_verify_add.setOnClickListener(this)
        tv_sample.setOnClickListener(this)
        tv_video_sample.setOnClickListener(this)
        iv_video_sample_scale.setOnClickListener(this)
        iv_sample_scale.setOnClickListener(this)
        tv_ok.setOnClickListener(this)

        // The dot row gets its own adapter over the same list, so one change to mediaList followed
        // by both notify calls keeps the two rows in step.
        dotAdapter = MultiTypeAdapter(mediaList)
        dotAdapter?.register(
            LocalMedia::class.java,
            VVerifyDotBinder()
        )
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView_dot.layoutManager = layoutManager
        recyclerView_dot.adapter = dotAdapter

        imageAdapter = MultiTypeAdapter(mediaList)
        val vVerifyImageBinder = VVerifyImageBinder()
        vVerifyImageBinder.setOnItemClickListener(ItemClickListener(this))
        imageAdapter?.register(
            LocalMedia::class.java,
            vVerifyImageBinder
        )
        // The snap helper stops the pager on whole pages, so the first visible position is the
        // page shown, which RecyclerScrollListener then marks as checked.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager

        recyclerView.adapter = imageAdapter

        recyclerView.addOnScrollListener(RecyclerScrollListener(this))

        // This replaces any filters set in the layout with the byte-length filter alone.
        et_v_verify_type_desc.filters = arrayOf(lengthFilter)

        et_v_verify_type_desc.addTextChangedListener(ActivityTextWatcher(this))

        KeyboardHeightProvider.observe(this, MaskVisibilityListener(this))

        // 加载审核文案
        if (CommonUtils.isNotBlank(ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_pic_text)) {
            // Each label uses the configured text when it is non-blank, and otherwise a fixed
            // fallback.
            tv_pic_tips.text = ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_pic_text
        } else {
            tv_pic_tips.text = "*证件/证书等照片"
        }
        if (CommonUtils.isNotBlank(ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_video_text)) {
            tv_video_pic_tips.text = ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_video_text
        } else {
            tv_video_pic_tips.text = "*手持证件/证书等视频"
        }
        if (CommonUtils.isNotBlank(ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_top_text)) {
            tv_top_tips.text = ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_top_text
        } else {
            tv_top_tips.text = "V标是您独特的身份象征，完成认证将会收获更多缘分"
        }
        if (CommonUtils.isNotBlank(ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_input_text)) {
            et_v_verify_type_desc.hint = ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_input_text
        } else {
            et_v_verify_type_desc.hint = "请输入您想展示的V标身份"
        }
        // The list is empty at this point, so this only binds both adapters to it.
        imageAdapter?.setItems(mediaList)
        dotAdapter?.setItems(mediaList)
        imageAdapter?.notifyDataSetChanged()
        dotAdapter?.notifyDataSetChanged()

        // The 200ms delay lets the layout settle before the keyboard is shown for the title field.
        et_v_verify_type_desc.postDelayed({ AppHelper.showKeyboard(this, et_v_verify_type_desc) }, 200)
    }

    /**
     * Photos don't count here; a non-blank title plus a video path is enough. It is called after
     * each video, photo or reset change.
     */
    internal fun updateSubmitButton() {
        if (CommonUtils.isNotBlank(et_v_verify_type_desc.text.toString()) && CommonUtils.isNotBlank(videoPath)) {
            tv_ok.isEnabled = true
            tv_ok.alpha = 1f
        } else {
            tv_ok.isEnabled = false
            tv_ok.alpha = 0.6f
        }
    }

    /**
     * Play and delete icons are shown only while a video path is set.
     */
    private fun updateVideoControls() {
        if (CommonUtils.isNotBlank(videoPath)) {
            iv_video_play.visibility = View.VISIBLE
            iv_verify_video_del.visibility = View.VISIBLE
        } else {
            iv_video_play.visibility = View.GONE
            iv_verify_video_del.visibility = View.GONE
        }
    }

    /**
     * Clears the path and restores the placeholder image. The cached size, rotation, bitrate and
     * bitmap are not cleared.
     */
    private fun resetVideo() {
        videoPath = ""
        iv_video.setImageResource(R.drawable.ic_verify_video)
        updateVideoControls()
        updateSubmitButton()
    }

    /**
     * True if any input exists (video, title or at least one photo); onBackPressed uses it to
     * decide whether to ask before leaving.
     */
    internal fun isContentValid(): Boolean {
        return CommonUtils.isNotBlank(videoPath) || CommonUtils.isNotBlank(et_v_verify_type_desc.text.toString())
                || DisplayUtils.isNotEmpty(mediaList)
    }

    private fun openCamera() {
        if (!PermissionUtils.hasPermissions(
                this@VActivity2, Manifest.permission.CAMERA + "-"
                        + Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // The needed permissions go to the permissions screen as one hyphen-joined string, the
            // same form hasPermissions takes. The camera is not opened on this tap.
            ARouter.getInstance().build("/app/PermissionsActivity")
                .withString(
                    "KEY_PERMISSION",
                    Manifest.permission.CAMERA + "-"
                            + Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .navigation(this@VActivity2, 9911)
            return
        }

        AppHelper.hideKeyboard(this, et_v_verify_type_desc)

        // Request code 912 matches the photo branch in onActivityResult, which reads
        // KEY_CUSTOMCAMERAPATH.
        val intent = Intent(this, CustomCameraActivity::class.java)
        intent.putExtra("KEY_FACING", 0)
        startActivityForResult(intent, 912)
    }

    /**
     * The keyboard is hidden first so it doesn't cover the recorder; the result comes back under
     * REQUESTCODE_VIDEO.
     */
    private fun openVideoRecorder() {
        AppHelper.hideKeyboard(this, et_v_verify_type_desc)

        startActivityForResult(Intent(this, CustomVideoActivity::class.java), REQUESTCODE_VIDEO)
    }

    /**
     * Only the OK button closes the activity; cancel just dismisses the dialog.
     */
    internal fun showExitConfirm() {
        // 二次弹窗确认用户是否退出
        CenterCommonDialog(this).apply {
            setTitleText("温馨提示")
            setContent("您马上就要完成认证了，确定要现在退出吗")
            setBackDismissEnabled(false)
            setOkButton("确定", View.OnClickListener { finish() })
            setCancelText("取消")
        }.show()
    }

    /**
     * Returns 0 when the layout manager isn't linear. With no items, LinearLayoutManager gives
     * NO_POSITION (-1), which is why callers check for >= 0.
     */
    private fun getFirstVisiblePosition(view: RecyclerView): Int {
        val layoutManager = view.layoutManager
        var firstVisibleItemPosition = 0
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        }
        return firstVisibleItemPosition
    }

    /**
     * Only RESULT_OK results are handled; a cancel leaves all state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUESTCODE_VIDEO -> {
                    // videoPath is set before the blank check, so a blank result still overwrites
                    // it.
                    videoPath = data?.getStringExtra("KEY_VIDEOPATH") ?: ""
                    if (CommonUtils.isBlank(videoPath)) {
                        return
                    }

                    // 获取视频大小、比特率等
                    // 获取视频宽、高、比特率
                    val retr = MediaMetadataRetriever()
                    // Metadata values go through parseIntSafe, so a missing key gives whatever
                    // that helper returns rather than throwing here.
                    try {
                        // The part before an optional '#' is the file path. If the metadata read
                        // fails, the size, rotation and bitrate fields keep their earlier values.
                        val keys = videoPath.split("#").toTypedArray()
                        // Any part after '#' is parsed, but the result is not stored.
                        if (keys.size > 1) {
                            StringUtils2.parseLongSafe(keys[1])
                        }

                        retr.setDataSource(keys[0])
                        videoRotation =
                            StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) // 视频旋转角度
                        videoBitrate =
                            StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) // 视频比特率
                        // Example: a portrait recording stored as 1920x1080 with rotation 90 ends
                        // up with videoWidth 1080 and videoHeight 1920.
                        if (videoRotation == 90 || videoRotation == 270) {
                            // 手机竖屏拍摄出来的视频方向发生了偏转，宽高需要调换
                            videoWidth = StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)) // 视频宽
                            videoHeight = StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) // 视频高
                        } else {
                            videoHeight = StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)) // 视频高
                            videoWidth = StringUtils2.parseIntSafe(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) // 视频宽
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        retr.release()
                    }

                    // The frame is read from the full videoPath, not from keys[0]. The icons, the
                    // submit button and the soft-input mode change only when a frame was obtained.
                    val bitmap = AppHelper.videoFirstFrame(videoPath)
                    if (bitmap != null) {
                        iv_video.setImageBitmap(bitmap)
                        videoBitmap = bitmap
                        updateVideoControls()
                        updateSubmitButton()
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    }

                }
                912 -> {
                    // The path may be null if the camera returned no extra; it is stored as it is.
                    val path = data?.getStringExtra("KEY_CUSTOMCAMERAPATH")

                    val localMedia = LocalMedia()
                    localMedia.compressPath = path
                    // The first photo starts as checked, so the dot row shows a selected dot
                    // before any scrolling.
                    if (mediaList.size == 0) {
                        localMedia.isChecked = true
                    }
                    // New photos are appended at the end, and the pager position is not moved.
                    mediaList.add(localMedia)

                    imageAdapter?.notifyDataSetChanged()
                    dotAdapter?.notifyDataSetChanged()

                    // With at least one photo, the add tile gives way to the close button, which
                    // removes the checked photo.
                    iv_pic.visibility = View.GONE
                    iv_verify_close.visibility = View.VISIBLE

                    updateSubmitButton()
                }
                // PictureVideoPlayActivity returns under code 2000 after deletion is confirmed in
                // showDialog. The video is cleared only if the returned path equals the current
                // one.
                2000 -> data?.getStringExtra("video_path")?.let {
                    if (CommonUtils.isNotBlank(videoPath) && videoPath == it) {
                        resetVideo()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if (isContentValid()) {
            showExitConfirm()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pic -> openCamera()
            // With no video, a tap starts recording, after permission checks. With a video, the
            // tap plays it under request code 2000.
            R.id.iv_video -> if (CommonUtils.isBlank(videoPath)) {
                // Runtime permissions exist only above API 22; at or below that level, the
                // recorder opens directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // 判断是有有权限
                    if (!PermissionUtils.hasPermissions(
                            this@VActivity2,
                            Manifest.permission.CAMERA + "-"
                                    + Manifest.permission.RECORD_AUDIO + "-"
                                    + Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        // No request code is given, so the result of this permissions screen does
                        // not reach onActivityResult.
                        ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString(
                                "KEY_PERMISSION",
                                Manifest.permission.CAMERA + "-"
                                        + Manifest.permission.RECORD_AUDIO + "-"
                                        + Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .navigation()
                        return
                    }

                    // 判断是否有录音和相机权限
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Reached only when both the hyphen-joined check and these two direct
                        // checks pass.
                        openVideoRecorder()
                    } else {
                        // Asks for camera and audio with request code 2; the recorder is not
                        // opened on this tap.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                            ),
                            2
                        )
                    }
                } else {
                    openVideoRecorder()
                }
            } else {
                // hide_right is passed to the player along with the path, and a confirmed delete
                // returns under code 2000.
                val videoIntent = Intent(this, PictureVideoPlayActivity::class.java)
                videoIntent.putExtra("video_path", videoPath)
                videoIntent.putExtra("hide_right", true)
                startActivityForResult(
                    videoIntent,
                    2000
                )

            }
            R.id.iv_verify_video_del -> resetVideo()
            // Removes the first photo marked as checked, which is the page shown.
            R.id.iv_verify_close -> {
                for (mediaBean in mediaList) {
                    if (mediaBean.isChecked) {
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is not advanced over the changed list, which would throw
                        // ConcurrentModificationException.
                        mediaList.remove(mediaBean)
                        imageAdapter?.notifyDataSetChanged()
                        // Posting waits until the pager has laid out the shorter list, and then
                        // marks the photo now first visible. Example: with 3 photos and the second
                        // removed, 2 remain, and the one that slid into view gets checked.
                        recyclerView.post(Runnable {
                            val firstVisiblePosition = getFirstVisiblePosition(this@VActivity2.recyclerView)
                            if (firstVisiblePosition >= 0 && mediaList.size > firstVisiblePosition) {
                                val localMedia = mediaList[firstVisiblePosition]
                                localMedia.isChecked = true
                            }
                            dotAdapter?.notifyDataSetChanged()
                        })
                        // The close button stays while photos remain; removing the last photo
                        // brings back the add tile.
                        if (mediaList.size <= 0) {
                            iv_pic.visibility = View.VISIBLE
                            iv_verify_close.visibility = View.GONE
                        } else {
                            iv_pic.visibility = View.GONE
                            iv_verify_close.visibility = View.VISIBLE
                        }
                        break
                    }
                }
                updateSubmitButton()
            }
            R.id.iv_verify_add -> openCamera()
            R.id.tv_sample, R.id.iv_sample_scale -> {
                // 查看示例
                val sampleDialog = ShowPhotoDialog(this)
                // The caption uses the configured photo tip text, or an empty string when none is
                // set.
                sampleDialog.setImage(R.drawable.ic_verify_big, ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_pic_text ?: "")
                sampleDialog.show()
            }
            R.id.tv_video_sample, R.id.iv_video_sample_scale -> {
                val sampleDialog = ShowPhotoDialog(this)
                sampleDialog.setImage(R.drawable.ic_verify_video_big, ApplicationBase.getCdeBean()?.config?.user_title_process_text?.title_verify_video_text ?: "")
                sampleDialog.show()
            }
            R.id.tv_ok -> {
                // 上传资料
                val contentBean = AuthVRequest()
                val picUrls = ArrayList<PicUrlData>()
                for (localMedia in mediaList) {
                    val data = PicUrlData()
                    data.url = localMedia.compressPath
                    picUrls.add(data)
                }
                // Each photo is sent as its compressPath.
                contentBean.pic = picUrls
                contentBean.title = et_v_verify_type_desc.text.toString()
                contentBean.video = videoPath
                if (CommonUtils.isNotBlank(videoPath)) {
                    contentBean.videoWidth = videoWidth
                    contentBean.videoHeight = videoHeight
                    contentBean.videoRotation = videoRotation
                    contentBean.videoBitrate = videoBitrate
                }
                contentBean.id = verifyId
                contentBean.bitmap = videoBitmap

                (presenter as AuthPresenter2?)?.submitAuthV(contentBean)
                // The screen closes right after the hand-off to the presenter and does not wait
                // for showAuthVResult.
                ToastUtils.showToast("资料正在上传。。。")
                finish()
            }
            R.id.view_mask -> {
                view_mask.visibility = View.GONE
                AppHelper.hideKeyboard(this, et_v_verify_type_desc)
            }
        }
    }

    /**
     * Called through PictureLibraryCallBack with the player activity, and the dialog is shown on
     * that activity.
     */
    override fun showDialog(activity: PictureVideoPlayActivity?) {
        // 删除视频确认框
        val builder = CustomDialog(activity)
        builder.setTitle("提示")
        builder.setMessage("确定删除这段视频吗？")
        builder.setCancelable(true)
        builder.setButtonTexts("确定", "取消", null)
        // Cancel does nothing. OK closes the player after setting its result, and a result is set
        // only when this screen has a video path.
        builder.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel) { pick, dialog, data1, data2 ->
            if (DialogEnum.DialogPick.ok == pick) {
                // The returned video_path goes to the code-2000 branch of onActivityResult, which
                // clears the video if the path still matches.
                if (!TextUtils.isEmpty(videoPath)) {
                    val intent = Intent()
                    intent.putExtra("video_path", videoPath)
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
                activity?.finish()
            }
        }
        builder.show()
    }

    /**
     * Undoes what onCreate set up: the presenter link and the callback registration.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter?.detach()

        // This removes only this screen's entry from the static list.
        PictureLibraryCallBack.PictureLibraryCallBacks.remove(this)
    }

    /**
     * A banner-library loader that shows a LocalMedia's compressPath in a center-cropped
     * ImageView. The path argument must be a LocalMedia, or the cast throws.
     */
    class BannerLoader : ImageLoaderInterface<View> {
        override fun createImageView(context: Context): View {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }

        /**
         * Uses the view's own context for loading, with the loader's standard placeholder.
         */
        override fun displayImage(context: Context, path: Any, imageView: View) {
            val localMedia = path as LocalMedia
            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                (imageView as ImageView).context,
                localMedia.compressPath, imageView, RensaVioImageLoader.placeholderRes
            )
        }
    }

    /**
     * Keeps the dot row in step with the pager by re-marking the checked photo when a scroll
     * stops.
     */
    private class RecyclerScrollListener(val activity: VActivity2) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Runs only when scrolling goes idle, after the snap helper has settled on a page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val firstVisiblePosition = activity.getFirstVisiblePosition(recyclerView)
                // Every flag is cleared first, so at most one photo stays checked.
                activity.mediaList.forEach { mediaBean -> mediaBean.isChecked = false }

                // If the position is -1 or out of range, the flags stay cleared and the dot row is
                // not refreshed.
                if (activity.mediaList.size > firstVisiblePosition && firstVisiblePosition >= 0) {
                    val localMedia = activity.mediaList[firstVisiblePosition]
                    localMedia.isChecked = true
                    activity.dotAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Holds the video request code used by openVideoRecorder and onActivityResult.
     */
    companion object {
        /**
         * Differs from 912 and 2000, so each result reaches its own branch in onActivityResult.
         */
        private const val REQUESTCODE_VIDEO = 909
    }
}
