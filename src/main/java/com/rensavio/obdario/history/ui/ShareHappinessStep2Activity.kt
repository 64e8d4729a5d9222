/*
 * Second step of sharing a relationship story: the user picks one of four progress stages, may
 * look up a target user by ID, then picks images and is routed to the publish screen. onCreate
 * builds the stage grid and the tip list from the init entity in the intent, and creates the
 * presenter. The search button calls the presenter, and its answer returns through
 * onUserInfoLoaded or onNetResult. The gallery result arrives in onActivityResult, which forwards
 * the media paths, the init entity and the chosen stage status. onStop resets the stages, and a
 * LOVE_ACTION_CLOSE broadcast finishes the page.
 */
package com.rensavio.obdario.history.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.binder.HappinessProgressBinder
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.presenter.UserInfoView
import com.rensavio.obdario.history.ui.adapter.LoveShareBottomTipAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 说明：晒晒你的快乐 第二步
 */
@Route(path = "/love/ShareHappinessStep2Activity")
class ShareHappinessStep2Activity : BaseLoveHistoryActivity(), View.OnClickListener, TextWatcher, UserInfoView {

    /**
     * Built in onCreate over items, and refreshed in onStop after items is rebuilt.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * The adapter reads this list directly, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private val items = Items()
    /**
     * Its selectedItem is checked before the picker opens, and its status is forwarded to the
     * publish screen.
     */
    private var progressBinder: HappinessProgressBinder? = null
    /**
     * Set through setPresenter. It is declared as HistoryView but cast to LoveHistoryPresenter at
     * each use, so any other implementation would throw ClassCastException there.
     */
    private var presenter: HistoryView? = null

    /**
     * Either built in onCreate from the user ID extra, holding only userid, or replaced by the
     * result of a search.
     */
    private var targetUser: MsUserInfoBean? = null

    //页面入口
    private var comeFrom: String = ""

    /**
     * Receives the result of loadUserInfo. A null user hides the result row. A found user shows
     * its avatar and nickname and also becomes the binder's beLoveUser.
     */
    override fun onUserInfoLoaded(user: MsUserInfoBean?) {
        targetUser = user
        progressBinder?.beLoveUser = user
        if (user != null) {
            findViewById<RelativeLayout>(R.id.ll_result)!!.visibility = View.VISIBLE
            // 4 dp converted to pixels for the image loader; on a screen with density 3.0 this
            // gives 12.
            val density = dpToPx(4f)
            RensaVioImageLoader.getInstance().displayAnimated(this@ShareHappinessStep2Activity, user.avatar,
                    findViewById<ImageView>(R.id.iv_result_head), density)
            findViewById<TextView>(R.id.tv_result_name)!!.text = user.nickname
        } else {
            findViewById<RelativeLayout>(R.id.ll_result)!!.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * Enables search only when the ID field holds at least six characters: five keeps the button
     * disabled, six enables it.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<TextView>(R.id.btn_search)!!.isEnabled = findViewById<EditText>(R.id.tv_id)!!.length() >= 6
    }

    /**
     * Handles the gallery result. Anything other than RESULT_OK, such as a cancelled picker, is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                // Both request codes take the same path; the picker in onClick asks for 188.
                188,
                189 -> { //图片、视频、音频选择结果回调
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        // An empty or missing selection returns without navigating.
                        if (!DisplayUtils.isNotEmpty(selectList)) {
                            return
                        }
                        val media = selectList[0]
                        // The first item's type decides the route. A video sends only that first
                        // path; otherwise every selected item is treated as a photo.
                        if (PictureMimeType.ofVideo() == media.mimeType) {
                            // From friendly_detail the entry value is forwarded as well; otherwise
                            // the extras are the same.
                            if (CommonUtils.isNotBlank(comeFrom) && "friendly_detail" == comeFrom) {
                                ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                                .withString("KEY_VIDEO_PATH_LOCAL", selectList[0].path)
                                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                                                .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                                                .withString("LOVE_HISTORY_KEY_COME_FROM_INTIMACY", comeFrom)
                                                .navigation()
                            } else {
                                ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                                .withString("KEY_VIDEO_PATH_LOCAL", selectList[0].path)
                                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                                                .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                                                .navigation()
                            }
                        } else {
                            val photoList = ArrayList<PhotoBean>()
                            for (localMedia in selectList) {
                                Logger.log(TAG, "原文件路径:" + localMedia.path)
                                // Each path is run through the presenter's resolvePath. The result
                                // is logged next to the original path and becomes the photo's
                                // local path.
                                val newPath = presenter?.let { (it as LoveHistoryPresenter).resolvePath(localMedia.path) }
                                Logger.log(TAG, "新缓存文件路径:$newPath")
                                val bean = PhotoBean()
                                bean.localPath = newPath
                                photoList.add(bean)
                            }

                            // Same split on the entry value as in the video branch, with the photo
                            // list in place of a single path.
                            if (CommonUtils.isNotBlank(comeFrom) && "friendly_detail" == comeFrom) {
                                ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                                .withSerializable("KEY_PHOTO_LIST_PATH_LOCAL", photoList)
                                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                                                .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                                                .withString("LOVE_HISTORY_KEY_COME_FROM_INTIMACY", comeFrom)
                                                .navigation()
                            } else {
                                ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                                .withSerializable("KEY_PHOTO_LIST_PATH_LOCAL", photoList)
                                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                                                .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                                                .navigation()
                            }
                        }
                    }
                else ->{}
            }
        }
    }

    /**
     * Handles clicks from the title back button, the submit area and the search button; any other
     * id does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.iv_left -> finish()
            R.id.rel_btn -> {
                // Passes only when a binder exists and its selected item has selected exactly
                // true. Otherwise a toast asks the user to pick a progress stage first.
                if (progressBinder == null || progressBinder?.selectedItem == null ||
                        progressBinder?.selectedItem?.selected == null ||
                        progressBinder?.selectedItem?.selected != true) {
                    ToastUtils.showToast("请选择感情进度")
                    return
                }

                // read before the picker is created, which resets the selection config
                val fromActivity = PictureSelectionConfig.getInstance().fromActivity
                // Opens the image gallery for one to nine images, four per row, with compression
                // and with no camera and no crop. The result arrives in onActivityResult under
                // code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9).minSelectNum(1)
                        .imageSpanCount(4).selectionMode(2)
                        .previewImage(true).previewVideo(true).isCamera(false)
                        .isZoomAnim(true).enableCrop(false).compress(true)
                        .synOrAsy(true).glideOverride(160, 160).selectionMedia(null)
                        .minimumCompressSize(100).fromActivity(fromActivity)
                        .forMultiResult(188)
            }
           // Looks up the user by the typed ID, and the answer comes back through
           // onUserInfoLoaded. Nothing happens if no presenter was set.
           R.id.btn_search -> presenter?.let {
               (it as LoveHistoryPresenter).loadUserInfo(findViewById<EditText>(R.id.tv_id)!!.text.toString())
           }
            else ->{}
        }
    }

    /**
     * Read from the intent in onCreate and may be null. When it is null, the tip list is skipped,
     * the slogan text is empty and null is forwarded to the publish screen.
     */
    private var initEntity: LoveHistoryInitEntity?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_share_happiness_step2)

        // the presenter hands itself to setPresenter
        LoveHistoryPresenter(this)
        // Reaches start only if the constructor above has already called setPresenter; otherwise
        // the safe call skips it.
        presenter?.start()

        initEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?

        if (intent.hasExtra("LOVE_HISTORY_KEY_COME_FROM_INTIMACY")) {
            // Stays empty when the extra is absent or null, which keeps every friendly_detail
            // branch off.
            comeFrom = intent.getStringExtra("LOVE_HISTORY_KEY_COME_FROM_INTIMACY") ?: ""
        }

        //初始化header
        findViewById<com.obdario.common.view.CommonTitleView>(R.id.commonTitleView)!!.tv_title.text = "脱单故事投稿"
        findViewById<com.obdario.common.view.CommonTitleView>(R.id.commonTitleView)!!.tv_title.visibility = View.VISIBLE
        findViewById<com.obdario.common.view.CommonTitleView>(R.id.commonTitleView)!!.iv_left.setOnClickListener(this)

        // Each edit of the ID field reruns afterTextChanged. The button is disabled next because
        // no text has been typed yet.
        findViewById<EditText>(R.id.tv_id)!!.addTextChangedListener(this)
        findViewById<TextView>(R.id.btn_search)!!.isEnabled = false
        findViewById<TextView>(R.id.btn_search)!!.setOnClickListener(this)

        // Four stages, all unselected, with status strings 1 to 4. The same set is rebuilt in
        // onStop.
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1, "约会了", false, "1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2, "恋爱了", false, "2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3, "订婚了", false, "3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4, "结婚了", false, "4"))

        adapter = MultiTypeAdapter(items)
        // The binder receives the init entity. It has to exist before it is registered here and
        // before the user-id extra is handed to it below.
        progressBinder = HappinessProgressBinder(initEntity)
        adapter?.register(HappinessProgressBinder.HappinessProgressBean::class.java,progressBinder!!)

        // Two columns, so the four stages show as two rows.
        val manager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        // The tip list is shown only when the entity exists and has a non-empty description list.
        if (initEntity != null && initEntity!!.select_bottom_desc != null &&
                initEntity!!.select_bottom_desc?.isEmpty() != true) {
            findViewById<RecyclerView>(R.id.list_tip)!!.visibility = View.VISIBLE
            val list = initEntity!!.select_bottom_desc ?: ArrayList()
            val title = initEntity!!.select_bottom_title
            // When a title exists, it is inserted ahead of the descriptions and becomes the first
            // row of the tip list.
            if (title != null) {
                list.add(0, title)
            }
            val adapter = LoveShareBottomTipAdapter(this, list)
            findViewById<RecyclerView>(R.id.list_tip)!!.adapter = adapter
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.list_tip)!!.layoutManager = manager
        }

        findViewById<RelativeLayout>(R.id.rel_btn)!!.setOnClickListener(this)

        // A null slogan leaves the tip text empty.
        findViewById<TextView>(R.id.tv_tips)!!.text = initEntity?.bottom_slogan

        // From friendly_detail the ID search row is hidden, so no search can replace the target
        // user on this path.
        if (CommonUtils.isNotBlank(comeFrom) && "friendly_detail" == comeFrom) {
            findViewById<LinearLayout>(R.id.ll_id)!!.visibility = View.GONE
        }

        // A preset target user carries only its id. The binder receives it together with the entry
        // value, and this is the only branch that gives the binder the entry value.
        if (intent.hasExtra("LOVE_HISTORY_KEY_BE_LOVE_USER_ID")) {
            targetUser = MsUserInfoBean()
            targetUser!!.userid = intent.getStringExtra("LOVE_HISTORY_KEY_BE_LOVE_USER_ID")
            progressBinder?.beLoveUser = targetUser
            progressBinder?.comeFrom = comeFrom
        }

        // Paired with unregisterReceiver in onDestroy. Any broadcast with this action finishes the
        // page.
        registerReceiver(closeReceiver, IntentFilter("LOVE_ACTION_CLOSE"))
    }

    /**
     * Created when the activity is constructed, before onCreate runs, so it is ready to be
     * registered there.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    /**
     * Without this unregistration the receiver registered in onCreate would leak with the
     * destroyed activity.
     */
    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    /**
     * Rebuilds the four stages, all unselected, each time the page stops, so the grid shows no
     * stage selected when the page comes back.
     */
    override fun onStop() {
        super.onStop()
        items.clear()
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1, "约会了", false, "1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2, "恋爱了", false, "2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3, "订婚了", false, "3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4, "结婚了", false, "4"))
        adapter?.notifyDataSetChanged()
    }

    /**
     * dp转换为px
     */
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 4 dp at density
        // 2.625 gives 10.5 + 0.5, which is 11.
        val density = this.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Stores the presenter that the search and the path resolution go through.
     */
    override fun setPresenter(presenter: HistoryView?) {
        this.presenter = presenter
    }

    /**
     * A null error shows nothing. Otherwise the toast shows its message, or a generic network
     * notice when the message is null.
     */
    override fun onNetResult(netError: NetError?) {
        netError?.let {
            ToastUtils.showToast(it.errorMessage ?: "网络异常，请检查网络")
        }
    }

}
