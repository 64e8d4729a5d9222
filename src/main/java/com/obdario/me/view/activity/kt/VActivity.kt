/*
 * Runs a certification form: the user picks one of three certification types, writes a description
 * capped at 40 GB18030 bytes, and adds photos that are compressed off the main thread and shown in
 * a snapping horizontal pager with a row of dots beneath it. Each type keeps its own photo list,
 * and selectedMedia is repointed to the active one, so both adapters must be handed the new list
 * whenever the type changes. The isChecked flag on a LocalMedia marks the photo currently shown;
 * scrolling, adding and removing photos move that flag and refresh the dots. Submitting builds an
 * AuthVRequest for the presenter and shows a progress dialog, which the AuthVResultView callbacks
 * close.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder.CommonListDialogBean
import com.rensavio.obdario.commonlibrary.view.dialog.CommonListDialog
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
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
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.activity_vactivity.*
import me.drakeet.multitype.MultiTypeAdapter
import java.io.UnsupportedEncodingException

/**
 * V标认证
 */
class VActivity : BaseObdaRioActivity(), View.OnClickListener, AuthVResultView {

    /**
     * Pager adapter for the large photos; like dotAdapter it is built over the list selectedMedia
     * held at creation and is repointed only through notifyAdapters.
     */
    private var adapter: MultiTypeAdapter? = null
    private var dotAdapter: MultiTypeAdapter? = null
    /**
     * Always refers to one of workMedia, awardMedia or qualificationMedia, so photos added or
     * removed here change the list of the active type while the other types keep their own.
     */
    var selectedMedia = ArrayList<LocalMedia>()
    private val workMedia = ArrayList<LocalMedia>()
    val awardMedia = ArrayList<LocalMedia>()
    val qualificationMedia = ArrayList<LocalMedia>()

    private var presenter: AuthPresenter? = null

    /**
     * Id read from the "KEY_ID" intent extra, or empty when absent, and sent as the request id on
     * submit.
     */
    private var verifyId: String = ""

    //按GB18030字节数限制输入长度
    private val lengthFilter = InputFilter { source, _, _, dest, dstart, dend ->
        try {
            // Counts all of dest, including any range the edit replaces, plus all of source. In
            // GB18030 ASCII takes one byte and common Chinese characters take two, so the cap is
            // 40 Latin letters or 20 Chinese characters.
            var length: Int = dest.toString().toByteArray(charset("GB18030")).size
            length += source.toString().toByteArray(charset("GB18030")).size
            // An edit that would pass the cap is rejected whole, not truncated: with 38 bytes
            // already present, typing one Chinese character makes 40 and is kept, while pasting
            // "abc" makes 41 and inserts nothing.
            if (length > 40) {
                return@InputFilter ""
            }
            // A deletion has an empty source. It returns nothing, so the whole range is removed.
            if (source.isEmpty() && dend - dstart >= 1) {
                ""
            } else source
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    /**
     * Submit is enabled only when a type is chosen, the description is not blank and
     * DisplayUtils.isMediaValid accepts the active list; it is re-run after every text change,
     * type switch and photo change.
     */
    private fun refreshSubmitState() {
        if (!CommonUtils.isNotBlank(tv_v_verify_type.text.toString())
            || !CommonUtils.isNotBlank(et_v_verify_type_desc.text.toString())
            || !DisplayUtils.isMediaValid(selectedMedia)
        ) {
            tv_ok.isEnabled = false
            // A disabled button is dimmed to 60% opacity instead of hidden.
            tv_ok.alpha = 0.6f
        } else {
            tv_ok.isEnabled = true
            tv_ok.alpha = 1.0f
        }
    }

    private fun updateImagePlaceholder() {
        // With no photos the iv_pic placeholder stands in for the pager and the close button is
        // hidden, since there is nothing to remove.
        if (selectedMedia.size <= 0) {
            iv_pic.visibility = View.VISIBLE
            iv_verify_close.visibility = View.GONE
        } else {
            iv_pic.visibility = View.GONE
            iv_verify_close.visibility = View.VISIBLE
        }
    }

    private fun openPictureSelector() {
        // The 1 to 9 limit applies to one pick only; selectionMedia(null) leaves earlier photos
        // unmarked, and onActivityResult appends each result, so repeated picks add up.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(9)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE).previewImage(true)    //是否可预览图片
            .previewVideo(true) // 是否可预览视屏
            .isCamera(true).isZoomAnim(true)
            .enableCrop(false)
            .compress(true).synOrAsy(true)
            .glideOverride(160, 160)
            .selectionMedia(null)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * setItems is needed because reassigning selectedMedia does not change the list the adapters
     * already hold; notifyDataSetChanged alone would keep showing the previous type's photos.
     */
    private fun notifyAdapters() {
        adapter?.setItems(selectedMedia)
        dotAdapter?.setItems(selectedMedia)
        adapter?.notifyDataSetChanged()
        dotAdapter?.notifyDataSetChanged()
    }

    /**
     * Default type, also applied at the end of onCreate; the tip texts come from the loaded config
     * and stay null when it or any step of the chain is missing.
     */
    private fun showWorkVerify() {
        tv_v_verify_type.text = "在职认证"
        iv_pic.setBackgroundResource(R.drawable.ic_job_verify)
        tv_v_verify_type_desc_tips.text =
            ApplicationBase.getCdeBean()?.config?.user_title_process_text?.work_certifica_text
        tv_pic_tips.text =
            ApplicationBase.getCdeBean()?.config?.user_title_process_text?.work_material_text
        // Switches to the work list without clearing it, so photos picked earlier under this type
        // return when it is chosen again.
        selectedMedia = workMedia
        notifyAdapters()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the picker started by openPictureSelector is handled;
        // cancellations and other requests fall through.
        if (resultCode == Activity.RESULT_OK
            && requestCode == PictureConfig.CHOOSE_REQUEST
        ) {
            val localMedia = PictureSelector.obtainMultipleResult(data)
            if (localMedia != null && localMedia.size > 0) {
                //压缩
                io.reactivex.Flowable.just(localMedia)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(Function<List<LocalMedia>, List<LocalMedia>> {
                        // Luban runs synchronously here, so the map step is moved to the io
                        // scheduler to keep compression off the main thread.
                        try {
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                val media = iterator.next()
                                if (media.path != null) {
                                    // Files under 100 KB are skipped by ignoreBy; when compression
                                    // yields no existing file, compressPath keeps whatever value
                                    // the picker set.
                                    val file = Luban.with(baseContext)
                                        .ignoreBy(100)
                                        .handle(media.path)
                                    //文件存在
                                    if (file != null && file.exists()) {
                                        media.compressPath = file.absolutePath

                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failure stops compressing the remaining photos but the list is
                            // still emitted, so the partly compressed photos are added anyway.
                            e.printStackTrace()
                        }
                        it
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<LocalMedia>> {
                        // When the active list was empty, the first new photo is marked as the one
                        // shown so a dot is highlighted; localMedia and it are the same list,
                        // since the map returns its input.
                        if (selectedMedia.size == 0) {
                            localMedia[0].isChecked = true
                        }
                        // Appends to the list the adapters already hold, so a plain notify
                        // suffices here, unlike a type switch.
                        selectedMedia.addAll(it)
                        adapter?.notifyDataSetChanged()
                        dotAdapter?.notifyDataSetChanged()
                        iv_pic.visibility = View.GONE
                        iv_verify_close.visibility = View.VISIBLE
                        refreshSubmitState()
                    })
            } else {
                refreshSubmitState()
            }
            // Runs for every successful pick, empty or not, so the keyboard stays hidden on return
            // from the gallery.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The entry whose name matches the current type label is coloured to mark it as
            // selected; break stops after the first match.
            R.id.view_v_verify_type -> {//认证类型
                val list = ArrayList<CommonListDialogBean>()
                list.add(CommonListDialogBean(0, "在职认证"))
                list.add(CommonListDialogBean(1, "获奖认证"))
                list.add(CommonListDialogBean(2, "资格证认证"))
                for (bean in list) {
                    if (bean.name == tv_v_verify_type.text.toString()) {
                        bean.textColor = R.color.pl_color_fd5a6d
                        break
                    }
                }
                CommonListDialog(v!!.context).apply {
                    setShowCancel(true)
                    setCanceledOnTouchOutside(true)
                    setItems(list)
                    setItemClickListener(object : BaseItemBinder.OnItemClickListener<CommonListDialogBean> {
                        override fun OnItemClick(view: View?, data: CommonListDialogBean) {
                            tv_v_verify_type.text = data.name
                            // Each menuId maps to one per-type list and its tip texts: 0 work, 1
                            // award, 2 qualification.
                            when(data.menuId) {
                                0 -> {
                                    showWorkVerify()
                                }
                                1 -> {
                                    tv_v_verify_type_desc_tips.text =
                                        ApplicationBase.getCdeBean()?.config?.user_title_process_text?.award_certifica_text
                                    tv_pic_tips.text =
                                        ApplicationBase.getCdeBean()?.config?.user_title_process_text?.award_material_text
                                    selectedMedia = awardMedia
                                    notifyAdapters()
                                }
                                2 -> {
                                    tv_v_verify_type_desc_tips.text =
                                        ApplicationBase.getCdeBean()?.config?.user_title_process_text?.qualifica_certifica_text
                                    tv_pic_tips.text =
                                        ApplicationBase.getCdeBean()?.config?.user_title_process_text?.qualifica_material_text
                                    selectedMedia = qualificationMedia
                                    notifyAdapters()
                                }
                            }
                            // The newly active list may be empty or not, so the placeholder and
                            // submit state are both recomputed.
                            updateImagePlaceholder()
                            refreshSubmitState()
                        }

                    })
                }.show()
            }
            R.id.iv_pic, R.id.iv_verify_add -> {//添加照片
                openPictureSelector()
            }
            R.id.iv_verify_close -> {//关闭照片
                // Removes the photo flagged as shown; if none is flagged nothing is removed and
                // only the submit state is refreshed.
                selectedMedia.find { it.isChecked }?.let { item ->
                    selectedMedia.remove(item)
                    adapter?.notifyDataSetChanged()
                    // Posted so the pager has laid out after removal before the new first visible
                    // item is read. With three photos and the middle one removed, the former third
                    // photo becomes index 1 and gets the flag.
                    recyclerView.post {
                        val position = findFirstVisiblePosition(recyclerView)
                        // The range check covers an emptied list and the -1 that
                        // findFirstVisibleItemPosition returns when nothing is visible.
                        if (position in 0 until selectedMedia.size) {
                            selectedMedia[position].isChecked = true
                        }
                        dotAdapter?.notifyDataSetChanged()
                    }
                    updateImagePlaceholder()
                }
                refreshSubmitState()
            }
            R.id.tv_sample, R.id.iv_sample_scale -> {//查看示例图
                val dialog: Dialog = ShowPhotoDialog(this)
                //认证类型暂不影响示例弹框
                when (tv_v_verify_type.text.toString()) {
                    "在职认证" -> {
                    }
                    "获奖认证" -> {
                    }
                    "资格证认证" -> {
                    }
                }
                dialog.show()
            }
            R.id.tv_ok -> {//提交认证
                // Each photo is sent by its compressPath, and the type label is turned into the
                // type code "1", "2" or "3" expected by the request.
                val request = AuthVRequest()
                val list = ArrayList<PicUrlData>()
                for (localMedia in selectedMedia) {
                    val picUrlData = PicUrlData()
                    picUrlData.url = localMedia.compressPath
                    list.add(picUrlData)
                }
                request.pic = list
                when (tv_v_verify_type.text.toString()) {
                    "在职认证" -> {
                        request.type = "1"
                    }
                    "获奖认证" -> {
                        request.type = "2"
                    }
                    "资格证认证" -> {
                        request.type = "3"
                    }
                }
                request.title = et_v_verify_type_desc.text.toString()
                request.id = verifyId
                (presenter as AuthPresenter2?)?.submitAuthV(request)
                // The progress dialog is closed in showAuthVResult on success or onNetResult on
                // failure.
                showCustomizeDialog()
            }
            R.id.view_mask -> {//点击maskview关闭输入框
                // Hides the mask and the keyboard together; the keyboard listener below also hides
                // the mask when the keyboard closes by other means.
                view_mask.visibility = View.GONE
                AppHelper.hideKeyboard(this, et_v_verify_type_desc)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vactivity)
        // No reference is kept here; the presenter field is filled only when setPresenter is
        // called.
        AuthPresenter2(this)
        verifyId = intent.getStringExtra("KEY_ID") ?: ""

        commonTitleView.titleTv.visibility = View.VISIBLE
        commonTitleView.titleTv.text = "V标认证"
        commonTitleView.leftIv.visibility = View.VISIBLE
        this.commonTitleView.leftIv.setOnClickListener(LeftIconClickListener(this))
        this.commonTitleView.rightIv.visibility = View.VISIBLE
        this.commonTitleView.rightIv.setImageResource(R.drawable.ic_white_help)
        this.commonTitleView.rightIv.setOnClickListener(HelpClickListener(this))

        view_mask.setOnClickListener(this)
        view_v_verify_type.setOnClickListener(this)
        iv_pic.setOnClickListener(this)
        iv_verify_close.setOnClickListener(this)
        iv_verify_add.setOnClickListener(this)
        tv_sample.setOnClickListener(this)
        iv_sample_scale.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        //小圆点
        selectedMedia = workMedia
        dotAdapter = MultiTypeAdapter(selectedMedia).apply {
            this.register(LocalMedia::class.java, VVerifyDotBinder())
        }
        recyclerView_dot.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView_dot.adapter = dotAdapter
        //图片
        adapter = MultiTypeAdapter(selectedMedia).apply {
            this.register(LocalMedia::class.java, VVerifyImageBinder().apply {
                //图片点击
                this.setOnItemClickListener(object : BaseItemBinder.OnItemClickListener<LocalMedia> {
                    override fun OnItemClick(view: View?, data: LocalMedia?) {
                    }
                })
            })
        }
        // The snap helper lets the pager rest on one photo at a time, which is what makes the
        // first visible position equal the photo shown.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only once scrolling stops are all flags cleared and the first visible photo
                    // flagged, so the dots follow the pager without refreshing during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取首个显示元素位置
                        val position = findFirstVisiblePosition(recyclerView)
                        for (localMedia in selectedMedia) {
                            localMedia.isChecked = false
                        }
                        if (selectedMedia.size > position && position >= 0) {
                            selectedMedia[position].isChecked = true
                            dotAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        )

        // Installs the GB18030 byte cap defined by lengthFilter, replacing any filters set in the
        // layout.
        et_v_verify_type_desc.filters = arrayOf(lengthFilter)
        et_v_verify_type_desc.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitState()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //监听软键盘高度，控制遮罩显示
        KeyboardHeightProvider.observe(this, object: KeyboardHeightProvider.KeyboardListener{
            override fun onKeyboardShown(height: Int) {
                view_mask.visibility = View.VISIBLE
            }

            override fun onKeyboardHidden(height: Int) {
                view_mask.visibility = View.GONE
            }
        })
        // Runs after both adapters exist, so notifyAdapters reaches them and the form opens on the
        // work type.
        showWorkVerify()

    }


    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager, and -1 when it is but no
     * item is visible, which is why callers check the range.
     */
    private fun findFirstVisiblePosition(recyclerView: RecyclerView): Int {
        var position = 0
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            position = layoutManager.findFirstVisibleItemPosition()
        }
        return position
    }



    /**
     * 加载图片
     */
    class BannerLoader: ImageLoaderInterface<View> {

        /**
         * Expects each banner item to be a LocalMedia and the view to be the ImageView built in
         * createImageView; any other type throws ClassCastException on these casts.
         */
        override fun displayImage(context: Context, path: Any, imageView: View) {
            var localMedia = path as LocalMedia
            var ivPhoto = imageView as ImageView

            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                ivPhoto.context, localMedia.compressPath,
                ivPhoto, RensaVioImageLoader.placeholderRes
            )
        }

        /**
         * Centre-crop fills the banner slot, cropping photos whose aspect ratio differs.
         */
        override fun createImageView(context: Context): View {
            var imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }

    }

    /**
     * 认证结果
     */
    override fun showAuthVResult(bean: AuthVAsyncTask.AuthVResultBean?) {
        // On a result the progress dialog is closed, the server's message is shown and the screen
        // is left.
        dismissCustomizeDialog()
        ToastUtils.showToast(bean?.getContent())
        finish()
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(error: NetError?) {
        dismissCustomizeDialog()
        // On a network error the screen stays open with its input intact, so the user can submit
        // again.
        ToastUtils.showToast(error?.getMessage())
    }
}
