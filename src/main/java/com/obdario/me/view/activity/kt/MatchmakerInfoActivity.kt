/*
 * Collects a matchmaker's profession, customer-channel description and proof photos, then submits
 * them for verification. Photos picked in the gallery are compressed on an IO thread and added to
 * one shared list. That list feeds both a paged image strip and a row of dots, and the photo
 * marked isChecked is the one the close button removes. Submission shows a progress dialog, which
 * showName or onNetResult dismisses. On success, the result page opens and carries the goNextPager
 * flag forward.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.obdario.common.entity.CDEBean
import com.obdario.control.init.ApplicationBase
import com.obdario.invite.mvp.auth.AuthNameView
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.login.register.cache.RegisterCache
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthMatchmakerInfoRequest
import com.obdario.me.view.adapter.binder.VVerifyDotBinder
import com.obdario.me.view.adapter.binder.VVerifyImageBinder
import com.obdario.me.view.view.kt.ShowPhotoDialog
import com.obdario.view.BaseObdaRioActivity
import com.youth.banner.loader.ImageLoaderInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.activity_matchmaker_info_activity.*
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 月老资料认证
 */
class MatchmakerInfoActivity : BaseObdaRioActivity(), View.OnClickListener, AuthNameView {

    /**
     * Read from the "KEY_GONEXTPAGER" extra and true when the extra is absent. When true, the
     * title back arrow is hidden, the back key is swallowed, and a successful submit marks the
     * step as skipped in RegisterCache.
     */
    private var goNextPager = true // true：本页面不可返回关闭；false：本页面可返回关闭

    /**
     * Holds the current photos in display order. At most one item is kept with isChecked true, and
     * that item is treated as the photo on screen.
     */
    var images: ArrayList<LocalMedia> = ArrayList() // 存放选择的图片
    private val initialImages: ArrayList<LocalMedia> = ArrayList() // 初始的图片列表

    private var imageAdapter: MultiTypeAdapter? = null // 显示的图片适配器
    private var dotAdapter: MultiTypeAdapter? = null // 显示的小圆点适配器
    /**
     * Filled only through setPresenter and cast to AuthPresenter2 on submit.
     */
    private var presenter: AuthPresenter? = null

    /**
     * Server-supplied labels, hints and button text; each one falls back to a built-in string when
     * it is null or empty.
     */
    private var matchMakerVerify: CDEBean.MatchMakerVerifyBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        openCheckSoftInput = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchmaker_info_activity)

        goNextPager = intent.getBooleanExtra("KEY_GONEXTPAGER", true)
        // The constructed instance is not kept here; the presenter field is set only when
        // setPresenter is called.
        AuthPresenter2(this)
        matchMakerVerify = ApplicationBase.getCdeBean().match_maker_verify

        //==================== 标题栏 ====================//
        commonTitleView!!.titleTv.visibility = View.VISIBLE
        commonTitleView.titleTv.text = "资料认证"
        if (!goNextPager) {
            commonTitleView.leftIv.visibility = View.VISIBLE
            commonTitleView!!.leftIv.setOnClickListener(BackClickListener(this))
        } else {
            commonTitleView.leftIv.visibility = View.GONE//隐藏
        }
        //==================== 标题栏 ====================//


        // 点击事件
        iv_pic.setOnClickListener(this)
        iv_verify_close.setOnClickListener(this)
        iv_verify_add.setOnClickListener(this)
        tv_sample.setOnClickListener(this)
        iv_sample_scale.setOnClickListener(this)
        tv_ok.setOnClickListener(this)


        // Both adapters below wrap this same list object, so any add or remove in images reaches
        // the image strip and the dots alike, as long as each adapter is notified.
        images = initialImages
        dotAdapter = MultiTypeAdapter(images)
        dotAdapter?.run {
            register(LocalMedia::class.java,VVerifyDotBinder())
        }
        val dotLayoutManager = LinearLayoutManager(this)
        dotLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView_dot.layoutManager = dotLayoutManager
        recyclerView_dot.adapter = dotAdapter


        //定义适配器和数据集，并为Adapter注册ViewBinder
        imageAdapter = MultiTypeAdapter(images) //统一管理items
        imageAdapter?.run {
            //recyclerView支持的ViewHolder类型
            val vVerifyImageBinder = VVerifyImageBinder()
            vVerifyImageBinder.setOnItemClickListener(VerifyImageItemClickListener(this@MatchmakerInfoActivity))
            register(LocalMedia::class.java, vVerifyImageBinder)
        }

        // Snaps the horizontal strip so that one photo settles in view at a time, which lets the
        // first visible position stand for the current photo.
        val pagerSnapHelper = PagerSnapHelper() //让RecyclerView具有Pager的效果
        pagerSnapHelper.attachToRecyclerView(recyclerView)


        //为RecyclerView设置适配器和管理器
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = imageAdapter


        //为RecyclerView注册滚动监听，滑动停止时更新当前选中的图片
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so selection is recomputed only after
                // a fling or drag settles. For example, with 3 photos settled on index 2, all
                // three are unchecked, then images[2] is checked and the dots are redrawn.
                if (newState == 0) {
                    val firstVisiblePosition =
                        findFirstVisiblePosition(recyclerView) //当前显示的图片处于第几张
                    for (media in images) {
                        media.isChecked = false
                    }
                    // The bounds check covers the -1 that LinearLayoutManager returns when nothing
                    // is visible, such as when the list is empty.
                    if (images.size > firstVisiblePosition && firstVisiblePosition >= 0) {
                        val localMedia = images[firstVisiblePosition]
                        localMedia.isChecked = true //当前这一张设置为true，其余设置false
                        dotAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })

        edt_profession.addTextChangedListener(ProfessionTextWatcher(this)) // 监听职业显示
        edt_describe.addTextChangedListener(DescribeTextWatcher(this)) // 监听拓客渠道描述,显示
        edt_describe.setOnTouchListener(DescribeTouchListener(this)) // 拓客渠道描述触摸处理

        //============== 职业和拓客渠道描述 ===========//
        tv_profession_title.text = if (TextUtils.isEmpty(matchMakerVerify?.job_label)) "职业" else matchMakerVerify?.job_label
        edt_profession.hint = if (TextUtils.isEmpty(matchMakerVerify?.job_default)) "请输入自己的职业" else matchMakerVerify?.job_default
        tv_describe.text = if (TextUtils.isEmpty(matchMakerVerify?.desc_label)) "拓客渠道说明" else matchMakerVerify?.desc_label
        edt_describe.hint = if (TextUtils.isEmpty(matchMakerVerify?.desc_default)) "请输入自己的职业" else matchMakerVerify?.desc_default
        //============== 职业和拓客渠道描述 ===========//

        //============== 照片认证 ===========//
        tv_photo.text = if (TextUtils.isEmpty(matchMakerVerify?.info_label)) "认证资料" else matchMakerVerify?.info_label
        tv_photo_tips.text = if (TextUtils.isEmpty(matchMakerVerify?.info_tips)) "*您上传的照片资料仅作为认证使用，并将加密处理" else matchMakerVerify?.info_tips
        tv_pic_tips.text = if (TextUtils.isEmpty(matchMakerVerify?.info_tips_2)) "*在职证明（加盖公章）/社保截图/工卡实体照片" else matchMakerVerify?.info_tips_2
        tv_ok.text = if (TextUtils.isEmpty(matchMakerVerify?.btn_txt)) "立即认证" else matchMakerVerify?.btn_txt
        //============== 照片认证 ===========//
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_pic) {
            openPictureSelector()
        } else if (v?.id == R.id.iv_verify_close) {
            // Removes the photo currently marked isChecked. If none is marked, nothing is removed
            // and only the button state is refreshed.
            for (media in images) {
                if (media.isChecked) {
                    images.remove(media)
                    imageAdapter?.notifyDataSetChanged()
                    // Posting waits until the adapter change has been laid out, so the first
                    // visible position refers to the list after removal. That photo is then
                    // checked; with 2 photos left and index 1 showing, images[1] becomes checked.
                    recyclerView.post {
                        val firstVisiblePosition = findFirstVisiblePosition(recyclerView)
                        if (firstVisiblePosition >= 0 && images.size > firstVisiblePosition) {
                            images[firstVisiblePosition].isChecked = true
                        }
                        dotAdapter?.notifyDataSetChanged()
                    }
                    // When the last photo is removed, the add-picture placeholder comes back and
                    // the close button hides; otherwise the reverse applies.
                    if (images.size <= 0) {
                        iv_pic.visibility = View.VISIBLE
                        iv_verify_close.visibility = View.GONE
                    } else {
                        iv_pic.visibility = View.GONE
                        iv_verify_close.visibility = View.VISIBLE
                    }
                    // Leaving the loop right after remove keeps the for-each iterator from
                    // advancing over the list it just modified.
                    break
                }
            }
            updateSubmitButton()
        } else if (v?.id == R.id.iv_verify_add) {
            openPictureSelector()
        } else if (v?.id == R.id.tv_sample || v?.id == R.id.iv_sample_scale) {
            ShowPhotoDialog(this@MatchmakerInfoActivity)
                .apply {
                    setImage(R.drawable.ic_job_verify_big, "*在职证明（加盖公章）/社保截图/工卡实体照片")
                }.show()
        } else if (v?.id == R.id.tv_ok) {
            // Sends one PicUrlData per photo in list order, using its compressPath, together with
            // the raw text of both fields.
            val request = AuthMatchmakerInfoRequest()
            val dataList = ArrayList<PicUrlData>()
            for (media in images) {
                val data = PicUrlData()
                data.url = media.compressPath
                dataList.add(data)
            }
            request.pic = dataList
            request.profession = edt_profession.text.toString()
            request.describe = edt_describe.text.toString()
            (presenter as AuthPresenter2?)?.submitMatchmakerInfo(request)
            // Stays up until showName or onNetResult dismisses it.
            showCustomizeDialog()
        }
    }


    /**
     * 根据输入的内容显示可提交状态
     */
    internal fun updateSubmitButton() {
        // Enables the button only when both profession and description are non-empty; otherwise
        // the button is disabled and drawn at 0.6 alpha.
        if (CommonUtils.isNotEmpty(edt_profession.text.toString())
            && CommonUtils.isNotEmpty(edt_describe.text.toString())) {
            tv_ok.isEnabled = true
            tv_ok.alpha = 1f
        } else {
            tv_ok.isEnabled = false
            tv_ok.alpha = 0.6f
        }
    }

    /**
     * 多图选择
     */
    private fun openPictureSelector() {
        // Each pick allows 1 to 9 images with no preselection. Results are appended to images, so
        // the total can exceed 9 across several picks. The result returns to onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this@MatchmakerInfoActivity)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(9)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .isCamera(true)
            .isZoomAnim(true)
            .enableCrop(false) // 是否裁剪
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .selectionMedia(null)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Success callback: it closes the progress dialog, shows any message, and replaces this screen
     * with the result screen.
     */
    override fun showName(name: String?) {
        dismissCustomizeDialog()
        if (name != null) {
            ToastUtils.show(name);
        }
        if (goNextPager) {
            RegisterCache.getInstance().markMatchmakerInfoSkipped()
        }
        val intent = Intent(this@MatchmakerInfoActivity, MatchmakerInfoResultsActivity::class.java)
        intent.putExtra("KEY_GONEXTPAGER", goNextPager)
        startActivity(intent)
        finish()
    }

    /**
     * Receives the presenter used for submission.
     */
    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    /**
     * Failure callback: it closes the progress dialog and toasts the error message, leaving the
     * entered data in place.
     */
    override fun onNetResult(error: NetError?) {
        dismissCustomizeDialog()
        ToastUtils.show(error?.errorMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectPictures = PictureSelector.obtainMultipleResult(data)
            if (selectPictures != null && selectPictures.size > 0) {
                // Compression runs on an IO thread and the list is merged on the main thread. The
                // same list object passes through map, so selectPictures and list refer to the
                // same items.
                io.reactivex.Flowable.just(selectPictures)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(Function<List<LocalMedia>, List<LocalMedia>> { list ->
                        try {
                            for (localMedia in list) {
                                val path = localMedia.path
                                if (path != null) {
                                    // Luban skips files under 100 KB. compressPath is overwritten
                                    // only when an output file exists; otherwise it keeps whatever
                                    // value the picker set.
                                    val outFile = Luban.with(baseContext).ignoreBy(100).handle(path)
                                    if (outFile?.exists() == true) {
                                        localMedia.compressPath = outFile.absolutePath
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure stops compressing the remaining items, but the list
                            // still goes on to be added, so photos after the failure keep their
                            // earlier compressPath.
                            e.printStackTrace()
                        }
                        list
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<LocalMedia>> { list ->
                        if (images.size == 0) {
                            // When the strip was empty, the first new photo becomes the checked
                            // one, matching the item the strip shows first.
                            selectPictures[0].isChecked = true
                        }
                        images.addAll(list)
                        imageAdapter?.notifyDataSetChanged()
                        dotAdapter?.notifyDataSetChanged()
                        iv_pic.visibility = View.GONE
                        iv_verify_close.visibility = View.VISIBLE
                        updateSubmitButton()
                    })
            } else {
                updateSubmitButton()
            }
            // Keeps the keyboard hidden when returning from the picker, on every successful
            // CHOOSE_REQUEST result, whether or not any images came back.
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }
    }

    /**
     * Adapts a LocalMedia to an image loader that takes an untyped path: createImageView builds a
     * center-cropped ImageView, and displayImage loads the compressPath into it.
     */
    class BannerLoader : ImageLoaderInterface<View> {


        override fun displayImage(context: Context, path: Any, imageView: View) {
            // Each item passed in must be a LocalMedia, and each view must be an ImageView;
            // otherwise the casts fail.
            val localMedia = path as LocalMedia
            RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.context, localMedia.compressPath, imageView as ImageView?, RensaVioImageLoader.placeholderRes)
        }

        override fun createImageView(context: Context): View {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }


    }

    /**
     * Returning true consumes the back key, so on a non-returnable page the user can leave only
     * through a successful submit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && goNextPager) {
            return true //屏蔽back 键
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 获得当前最顶部可见Item的坐标 findFirstCompletelyVisibleItemPosition：获取当前第一个完全可见项position findFirstVisibleItemPosition：获取当前第一个可见项
     */
    private fun findFirstVisiblePosition(recyclerView: RecyclerView): Int {
        // Falls back to 0 when the layout manager is not a LinearLayoutManager.
        var position = 0
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Returns the first item that is even partly visible, not the first one fully visible.
            // After a PagerSnapHelper snap, this is the photo that settled in view.
            position = layoutManager.findFirstVisibleItemPosition()
        }
        return position
    }


}
