/*
 * Shows one story: a detail entry, a slogan row and a paged list of comments, with an input bar
 * and an emoji panel at the bottom for posting comments and replies. onCreate wires the views and
 * asks the presenter for the detail. onLoveHistoryDetailLoaded then requests the first comment
 * page, and onDetailListLoaded appends each page to the details list that backs the adapter.
 * Posting, deleting and reporting go through the presenter, whose callbacks update details in
 * place. The callbacks share the reply target (replyToUserId, replyToNickname), the sending flag
 * and pageOffset.
 */
package com.rensavio.obdario.history.ui

import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.rensavio.obdario.commonlibrary.bean.ShareEntity
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.utils.CommonUtils
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment
import com.rensavio.obdario.commonlibrary.view.express.ExpressView
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryDetailView
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.LoveHistoryDetailAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.love_activity_love_history_detail.*
import com.obdario.common.view.CommonTitleView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 故事详情
 */
@EventMarker
@Route(path = "/love/LoveHistoryDetailActivity")
class LoveHistoryDetailActivity : BaseLoveHistoryActivity(), LoveHistoryDetailView,
    PermissionHelper.ErrorHandler, EmojiFragment.EmojiSelectListener {
    /**
     * Assigned in this file only by setPresenter; each call below casts it to
     * LoveHistoryPresenter? and is skipped while it is null.
     */
    @JvmField
    var presenter: HistoryView? = null
    /**
     * Starts as the intent's model, or as a bare entity holding only the id; userid and to_userid
     * are filled in once the detail loads.
     */
    var poster: LoveHistoryPosterEntity? = null
        private set
    /**
     * Null until onLoveHistoryDetailLoaded, so sharing before then builds a ShareEntity whose
     * fields are all null.
     */
    private var shareBean: ShareBean? = null
    var adapter: LoveHistoryDetailAdapter? = null
        private set
    /**
     * Offset of the next comment page. It is 0 until the first non-empty page arrives and grows by
     * 15 after each non-empty page, which is how onDetailListLoaded tells the first page apart.
     */
    var pageOffset = 0
        private set
    var sendView: TextView? = null
        private set
    var inputEdit: EditText? = null
        private set
    var expressCheckBox: CheckBox? = null
        private set
    var expressView: ExpressView? = null
        private set
    var pendingPosition = 0
    private var inputWatcher: TextWatcher? = null
    /**
     * Set when a comment is posted and cleared by the success or error callback, so repeated taps
     * on send post only once per request.
     */
    var sending = false
    /**
     * Picks the repeat count in playShareAnimation; set when the share mark is already stored, and
     * again on destroy.
     */
    var animationDone = false
    var animatorListener: AnimatorListenerAdapter? = null
    private var currentFragment: Fragment? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Backing list of the adapter, in order: the story detail, then the slogan row, then comments,
     * with newly posted comments inserted at index 2.
     */
    private var details: MutableList<LoveHistoryDetailEntity> = ArrayList()
    /**
     * An empty string means a plain comment; startReply fills it, and clearInput or a successful
     * post resets it.
     */
    var replyToUserId: String? = ""
    private var replyToNickname: String? = ""
    /**
     * True only while the list's touch handler unchecks the emoji box, so the checkbox listener
     * does not reopen the keyboard.
     */
    private var keepKeyboardHidden = false
    /**
     * Always opens the story list before closing, rather than going back to the previous screen.
     */
    override fun onBackPressed() {
        ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_detail)
        fragmentManager = supportFragmentManager
        // The instance is not kept here; the presenter field gets its value through setPresenter.
        LoveHistoryPresenter(this)
        // A caller may pass the full poster model or only its id; with only the id, the title
        // stays unset until the detail arrives.
        poster = intent.getSerializableExtra("KEY_MODEL") as LoveHistoryPosterEntity?
        if (poster == null) {
            poster = LoveHistoryPosterEntity()
            poster?.id = intent.getStringExtra("KEY_ID")
        } else {
            updateTitleAvatar(poster)
        }
        PermissionHelper(this).setErrorHandler(this)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setImageResource(R.drawable.common_selector_share)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setVisibility(View.VISIBLE)
        var layoutParams =
            titleBar.findViewById<ImageView>(R.id.iv_right)!!.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The 50dp height and the 59dp left padding widen the share icon's touch area. The static
        // icon, its Lottie container and the animated icon all open the same share page.
        layoutParams.height = DisplayUtils.dp2px(this, 50)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setLayoutParams(layoutParams)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!
            .setPadding(DisplayUtils.dp2px(this, 59), 0, DisplayUtils.dp2px(this, 4), 0)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setOnClickListener {
            shareStory()
        }
        findViewById<RelativeLayout>(R.id.rl_right_lottie)!!.setOnClickListener {
            shareStory()
        }
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setOnClickListener {
            shareStory()
        }
        // Runs after the share icon is set up, because it may hide that icon in favour of the
        // animated one.
        playShareAnimation()
        titleBar.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener {
            finish()
        }
        titleBar.findViewById<LinearLayout>(R.id.ll_title)!!.setOnClickListener(UserDetailClickListener(this))
        titleBar.findViewById<ImageView>(R.id.ivLoveStoryAvatar)!!.setOnClickListener(UserInfoClickListener(this))
        titleBar.findViewById<ImageView>(R.id.ivLoveStoryAvatarTo)!!.setOnClickListener(ToUserInfoClickListener(this))
        // These views are kept in fields because the callbacks below read, reset and hide them.
        sendView = findViewById(R.id.textSend)
        inputEdit = findViewById(R.id.et_input_text)
        expressCheckBox = findViewById(R.id.expressCheckBox)
        expressView = findViewById(R.id.expressView)
        expressView?.setOnClickListener (
           NoOpClickListener
        )
        // Checked means the emoji panel is shown in place of the keyboard; unchecking brings the
        // keyboard back unless keepKeyboardHidden is set.
        expressCheckBox?.setChecked(false)
        expressCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    hideInputMethod(this@LoveHistoryDetailActivity, inputEdit)
                    expressView?.setVisibility(View.VISIBLE)
                } else {
                    expressView?.setVisibility(View.GONE)
                    if (!keepKeyboardHidden) {
                        showInputMethod(this@LoveHistoryDetailActivity, inputEdit)
                    }
                }
            }
        })
        inputEdit?.setHint("送出你的祝福")
        // The watcher is created once and removed again in onDestroy.
        if (inputWatcher == null) {
            inputWatcher = TextLimitWatcher(this)
        }
        inputEdit?.addTextChangedListener(inputWatcher)
        // Posts the trimmed text to the current reply target. The text stays in the field until
        // onLoveHistoryLoaded reads it back to build the local comment.
        sendView?.setOnClickListener {
            if (sending) {
                return@setOnClickListener
            }
            val input: String = inputEdit?.getText().toString().trim()
            if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(input)) {
                return@setOnClickListener
            }
            sending = true
            (presenter as LoveHistoryPresenter?)?.postComment(poster?.id, input, replyToUserId)
        }
        // Reuses an EmojiFragment already registered under its class name, or adds a new one into
        // the emoji panel. executePendingTransactions then runs the transaction at once.
        val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
        if (currentFragment != null) {
            transaction?.detach(currentFragment!!)
        }
        val fragment: Fragment?
        fragment = fragmentManager?.findFragmentByTag(EmojiFragment::class.java.getName())
        if (fragment == null) {
            currentFragment =
                Fragment.instantiate(this, EmojiFragment::class.java.getName())
            transaction?.add(
                R.id.expressView,
                currentFragment!!,
                EmojiFragment::class.java.getName()
            )
        } else {
            transaction?.attach(fragment)
            currentFragment = fragment
        }
        // The flag is placed in the arguments before the transaction is executed.
        if (currentFragment is EmojiFragment) {
            val args = Bundle()
            args.putBoolean("KEY_OPEN_EXPRESS", false)
            currentFragment?.setArguments(args)
        }
        transaction?.commitAllowingStateLoss()
        fragmentManager?.executePendingTransactions()
        // Pull-to-refresh is off, so only load-more fetches pages. Its page size of 15 matches the
        // step in onDetailListLoaded.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                (presenter as LoveHistoryPresenter?)?.loadCommentList(poster?.id, pageOffset, 15)
            }
        })
        adapter = LoveHistoryDetailAdapter(details)
        // A blank footer view follows the last item.
        val space: View = View.inflate(this, R.layout.love_item_white_space, null)
        adapter?.addFooterView(space)
        recyclerView.setAdapter(adapter)
        (presenter as LoveHistoryPresenter?)?.loadDetail(poster?.id)
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val id: Int = view.getId()
                // Tapping a comment starts a reply to its author; comments without a userid are
                // ignored.
                if (id == R.id.comments_content || id == R.id.comments_ll) {
                    val model = adapter.getData()[position] as LoveHistoryDetailEntity
                    if (model.commentEntity != null) {
                        if (model.commentEntity!!.userid != null) {
                            startReply(model.commentEntity)
                        }
                    }
                } else if (id == R.id.imageViewVideoCoverPlay || id == R.id.imageViewVideoCover) {
                    // The video opens only when the story has at least one picture and a non-blank
                    // video_url; the first picture's large image is passed along as the cover.
                    val model = adapter.getData()[position] as LoveHistoryDetailEntity
                    if (DisplayUtils.hasItems(model.entity?.pictures)
                    ) {
                        val url =
                            model.entity!!.pictures[0].getLarge()
                        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(model.entity!!.video_url)
                        ) {
                            (presenter as LoveHistoryPresenter?)?.openVideoPlayer(model.entity!!.video_url!!, url)
                        }
                    }
                } else if (id == R.id.comments_head) {
                    val model = adapter.getData()[position] as LoveHistoryDetailEntity
                    ARouter.getInstance()
                        .build("/app/UserInfoDetailActivity")
                        .withString("userid", model.commentEntity?.userid)
                        .withString("comefrom", "story")
                        .navigation()
                } else if (id == R.id.itemTvLoveStoryReward) {
                    // The reward link is read from the view's tag; a missing tag or a blank URL
                    // does nothing.
                    if (view.getTag() is TagUrlModel) {
                        val tagUrlModel: TagUrlModel =
                            view.getTag() as TagUrlModel
                        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(tagUrlModel.getUrl())) {
                            (presenter as LoveHistoryPresenter?)?.openRoute(tagUrlModel.getUrl(), this@LoveHistoryDetailActivity)
                        }
                    }
                }
            }
        })
        adapter?.setOnItemChildLongClickListener(object : BaseQuickAdapter.OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                val id: Int = view.getId()
                if (id == R.id.comments_content || id == R.id.comments_ll) {
                    val model = adapter.getData()[position] as LoveHistoryDetailEntity
                    // Delete is offered when the current user wrote the story (adapter.fromUserId)
                    // or the comment. For example, the story author sees Reply, Copy, Delete and
                    // Report on every comment, while another reader sees only Reply, Copy and
                    // Report on others' comments.
                    var isMine = false
                    if (MSConfig.getInstance().getUserId() == this@LoveHistoryDetailActivity.adapter?.fromUserId) {
                        isMine = true
                    } else if (MSConfig.getInstance()
                            .getUserId() == model.commentEntity?.userid
                    ) {
                        isMine = true
                    }
                    val beans: ArrayList<ListDialogBean> = ArrayList<ListDialogBean>()
                    beans.add(ListDialogBean("回复"))
                    beans.add(ListDialogBean("复制"))
                    if (isMine) {
                        beans.add(ListDialogBean("删除"))
                    }
                    beans.add(ListDialogBean("举报"))
                    val mListDialog: ListDialog = ListDialog(this@LoveHistoryDetailActivity)
                    mListDialog.setItemClickListener(object : OnItemClickListener<ListDialogBean?> {
                        override fun OnItemClick(v: View?, data: ListDialogBean?) {
                            val name: String = com.rensavio.android.sdk.helper.CommonUtils.getNotNullString(data?.getName())
                            when (name) {
                                "回复" -> if (model.commentEntity != null) {
                                    val userId: String? = model.commentEntity!!.userid
                                    if (userId != null) {
                                        startReply(model.commentEntity)
                                    }
                                }

                                "复制" -> if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(model.commentEntity?.content)
                                ) {
                                    // The comment text goes through textToEmoji before it is
                                    // copied.
                                    var content: String? =
                                        RensaVioEmojiManager.getInstance().textToEmoji(model.commentEntity?.content)
                                    CommonUtils.copyToClipboard(this@LoveHistoryDetailActivity, content)
                                }

                                "举报" -> (presenter as LoveHistoryPresenter?)?.report(
                                    model.commentEntity?.userid ?: "",
                                    model.commentEntity?.story_id ?: "",
                                    model.commentEntity?.id ?: ""
                                )

                                "删除" -> (presenter as LoveHistoryPresenter?)?.deleteStoryComment(
                                    model.commentEntity?.id
                                )
                            }
                        }
                    })
                    mListDialog.setItems(beans)
                    mListDialog.show()
                }
                // Returns true for every child long-click, so the press is consumed even when no
                // menu is shown.
                return true
            }
        })
        // Any touch on the list drops an empty draft and its reply target, hides the keyboard and
        // closes the emoji panel. Returning false lets the list still scroll.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                clearInput()
                hideInputMethod(this@LoveHistoryDetailActivity, inputEdit)
                keepKeyboardHidden = true
                expressCheckBox?.setChecked(false)
                keepKeyboardHidden = false
                return false
            }

        })
    }

    /**
     * Resets only when the trimmed field is blank, so a typed draft keeps its text and reply
     * target. For example, with text of two spaces the default hint returns and the reply target
     * is cleared.
     */
    fun clearInput() {
        val isSave: Boolean = com.rensavio.android.sdk.helper.CommonUtils.isBlank(inputEdit?.getText().toString().trim())
        if (isSave) {
            inputEdit?.setHint("送出你的祝福")
            inputEdit?.setText("")
            replyToUserId = ""
            replyToNickname = ""
        }
    }

    /**
     * Copies the five share fields from shareBean into a ShareEntity and opens the share page with
     * it, marked as coming from a story.
     */
    fun shareStory() {
        val shareEntity = ShareEntity()
        shareEntity.setAppid(shareBean?.getAppid())
        shareEntity.setBody(shareBean?.getBody())
        shareEntity.setTitle(shareBean?.getTitle())
        shareEntity.setImgurl(shareBean?.getImgurl())
        shareEntity.setUrl(shareBean?.getUrl())
        ARouter.getInstance()
            .build("/app/BlogShareView")
            .withString("fromView", "story")
            .withSerializable("blogEntity", shareEntity)
            .navigation()
    }

    /**
     * Unless the stored preference is "1", the static share icon is swapped for a 32dp animated
     * one. The repeat count is 1 once animationDone is set and -1 before that. The listener is
     * created once and reused, and the animation is cancelled before replaying, so a second call
     * such as from EVENT_CODE_0054 restarts it.
     */
    private fun playShareAnimation() {
        val storyShareMarked: String? =
            PreferenceHelper.getInstance().getStringOr("common_key_love_story_share", "0")
        if ("1" != storyShareMarked) {
            Logger.log(0, TAG, "动画", "playAnimation :" + "share4red.json")
            titleBar.findViewById<ImageView>(R.id.iv_right)!!.setVisibility(View.INVISIBLE)
            val imageViewLayoutParams: ViewGroup.LayoutParams =
                findViewById<LottieImageView>(R.id.iv_right_lottie)!!.getLayoutParams()
            imageViewLayoutParams.width = DisplayUtils.dp2px(this, 32)
            imageViewLayoutParams.height = DisplayUtils.dp2px(this, 32)
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setLayoutParams(imageViewLayoutParams)
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setVisibility(View.VISIBLE)
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setAnimation("share4red.json")
            if (animationDone) {
                findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setRepeatCount(1)
            } else {
                findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setRepeatCount(-1)
            }
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.cancelAnimation()
            if (animatorListener == null) {
                animatorListener = LottieAnimatorListener(this)
            }
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.addAnimatorListener(animatorListener)
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setMaxProgress(1.0f)
            findViewById<LottieImageView>(R.id.iv_right_lottie)!!.playAnimation()
        } else {
            animationDone = true
        }
    }

    /**
     * Marks the animation done and releases the presenter, then removes the text watcher and
     * detaches the presenter.
     */
    override fun onDestroy() {
        animationDone = true
        (presenter as LoveHistoryPresenter?)?.release()
        super.onDestroy()
        inputEdit?.removeTextChangedListener(inputWatcher)
        presenter?.detach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        Log.i(TAG, "CODE==" + event?.getKey())
        when (event?.getKey()) {
            "EVENT_CODE_0054" -> playShareAnimation()
            "EVENT_CODE_0055" -> if (event.getValue() is Int) {
                val i: Int = event.getValue() as Int
                val position = i + 1
                adapter?.getBanner()?.getViewPager()?.setCurrentItem(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts banner auto-play each time the screen returns to the foreground.
        adapter?.getBanner()?.resumeAutoPlay()
    }

    override fun setPresenter(presenter: HistoryView?) {
        this.presenter = presenter

    }

    /**
     * Copies the author ids into poster and into the adapter, where fromUserId drives the Delete
     * option. It adds the detail as the first entry of details, and only then asks for the first
     * comment page.
     */
    override fun onLoveHistoryDetailLoaded(entity: LoveHistoryDetailEntity) {
        shareBean = entity.shareBean
        poster?.userid = entity.entity?.userid
        poster?.to_userid = entity.entity?.to_userid
        adapter?.fromUserId = entity.entity?.userid ?: ""
        updateTitleAvatar(entity.entity)
        details.add(entity)
        (presenter as LoveHistoryPresenter?)?.loadCommentList(poster?.id, pageOffset, 15)
    }

   /**
    * Shows two avatars when the story has a partner (to_userid neither blank nor "0"), otherwise
    * the nickname and one avatar. For example, a to_userid of "0" shows the single title.
    */
   private fun updateTitleAvatar(poster: LoveHistoryPosterEntity?) {
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(poster?.to_userid) && "0" != poster?.to_userid) {
            titleBar.showCoupleAvatars(
                com.rensavio.android.sdk.helper.CommonUtils.getNotNullString(poster?.avatar),
                com.rensavio.android.sdk.helper.CommonUtils.getNotNullString(poster?.to_user_avatar)
            )
        } else {
            titleBar.showSingleTitle(
                com.rensavio.android.sdk.helper.CommonUtils.getNotNullString(poster?.nickname),
                com.rensavio.android.sdk.helper.CommonUtils.getNotNullString(poster?.avatar)
            )
        }
    }

    /**
     * On the first page (pageOffset 0), the slogan row is added before the comments. A non-empty
     * page is appended and moves the offset by 15, whatever its size, while an empty page turns
     * load-more off. For example, pages of 15 and then 0 items leave pageOffset at 15 with
     * load-more disabled.
     */
    override fun onDetailListLoaded(list: List<LoveHistoryDetailEntity>, slogan: String?) {
        if (pageOffset == 0) {
            val entity = LoveHistoryDetailEntity()
            entity.slogan = slogan
            entity.itemTypes = 3
            details.add(entity)
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
        if (DisplayUtils.hasItems(list)) {
            details.addAll(list)
            smartRefreshLayout.setEnableLoadMore(true)
            pageOffset += 15
        } else {
            smartRefreshLayout.setEnableLoadMore(false)
        }
        adapter?.notifyDataSetChanged()
        loadingView.setVisibility(View.GONE)
    }

    override fun onLoveHistoryLoaded(result: LoveHistoryResult?) {
        // Fewer than two entries means the detail and slogan rows are not both present yet, so no
        // local comment is inserted.
        if (details.size < 2) {
            sending = false
            return
        }
        // Builds the new comment locally from the response ids, the current user and the input
        // text, instead of reloading the list.
        val entity = LoveHistoryDetailEntity()
        entity.itemTypes = 2
        val comments = LoveHistoryCommentEntity()
        var mUser: MsUserInfoBean? = null
        mUser = (presenter as LoveHistoryPresenter?)?.getCurrentUser()
        comments.id = result?.comment_id
        comments.role_tips = result?.role_tips
        comments.role_tips_color = result?.role_tips_color
        comments.role_tips_bg = result?.role_tips_bg
        comments.nickname = mUser?.getNickname()
        comments.avatar = mUser?.getAvatar()
        // The text must be read here, before the field is cleared below.
        comments.content = inputEdit?.getText().toString().trim()
        comments.userid = mUser?.getUserid()
        comments.dateline = "刚刚"
        comments.replyto_userid = replyToUserId
        comments.replyto_nickname = replyToNickname
        comments.story_id = poster?.id
        comments.story_userid = poster?.userid
        entity.commentEntity = comments
        // Index 2 places the newest comment right after the detail and slogan rows: [detail,
        // slogan, c1] becomes [detail, slogan, new, c1].
        details.add(2, entity)
        adapter?.notifyItemInserted(2)
        inputEdit?.setText("")
        replyToUserId = ""
        replyToNickname = ""
        expressCheckBox?.setChecked(false)
        clearInput()
        hideInputMethod(this@LoveHistoryDetailActivity, inputEdit)
        // Publishes EVENT_CODE_0030 with the story id after each successful post.
        val eventMsg: EventMessage<String> = EventMessage<String>("EVENT_CODE_0030", poster?.id)
        EventPublisher.getInstance().sendEvent(eventMsg)
        sending = false
    }

    override fun onStoryCommentDeleted(result: StoryCommentDeleteResult?) {
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(result) && com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(details)) {
            if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(result?.comment_id)) {
                // Removes only the first entry whose comment id matches. The break is required,
                // because removing from the list and then continuing the for loop would throw
                // ConcurrentModificationException.
                for (listBean in details) {
                    if (result?.comment_id.equals(listBean.commentEntity?.id)) {
                        details.remove(listBean)
                        break
                    }
                }
                adapter?.notifyDataSetChanged()
                ToastUtils.show(result?.getContent())
            }
        }
    }

    /**
     * Any network error clears sending, so the user can tap send again.
     */
    override fun onNetResult(error: NetError?) {
        sending = false
        handleErrorAction(error)
    }

    /**
     * When the keyboard opens, the emoji panel is hidden; the checkbox is also unchecked when type
     * is above 0.
     */
    override fun onKeyboardChange(isOpen: Boolean, type: Int) {
        if (isOpen) {
            expressView?.setVisibility(View.GONE)
            if (type > 0) {
                expressCheckBox?.setChecked(false)
            }
        }
    }

    /**
     * A delete removes one emoji through DisplayUtils; otherwise the formatted emoji is inserted
     * at selectionStart.
     */
    override fun onEmojiSelected(isDelete: Boolean, data: RensaVioEmojiData?) {
        if (isDelete) {
            DisplayUtils.deleteEmoji(inputEdit)
        } else {
            if (inputEdit != null) {
                val index: Int = inputEdit!!.selectionStart
                if (inputEdit != null) {
                    val editable: Editable? = inputEdit!!.text
                    if (editable != null) {
                        editable.insert(index, DisplayUtils.formatEmoji(data?.getFormatContent()))
                    }
                }
            }
        }
    }

    /**
     * Sets the reply target from the comment and shows a hint such as "回复@Ann:" for the nickname
     * Ann. ShowKeyboardTask then opens the keyboard 200 ms later.
     */
    private fun startReply(entity: LoveHistoryCommentEntity?) {
        replyToUserId = entity?.userid ?: ""
        replyToNickname = entity?.nickname ?: ""
        val hint = "回复@" + replyToNickname + ':'
        inputEdit?.let {
            it.setHint(hint)
            it.postDelayed(ShowKeyboardTask(it, this, hint), 200L)
        }
    }
}

/** The couple's two avatars side by side in the title (the title text hidden). */
private fun CommonTitleView.showCoupleAvatars(avatar: String, toAvatar: String) {
    getTv_title().visibility = View.GONE
    getIv_title().visibility = View.VISIBLE
    RensaVioImageLoader.getInstance().displayUrl(avatar, getIv_title())
    val title = getLl_title()
    // The second avatar view is created once, tagged "to_user_avatar" and sized like the first,
    // then reused on later calls.
    var second = title.findViewWithTag<ImageView>("to_user_avatar")
    if (second == null) {
        second = ImageView(context)
        second.tag = "to_user_avatar"
        title.addView(second, getIv_title().layoutParams.width, getIv_title().layoutParams.height)
    }
    second.visibility = View.VISIBLE
    RensaVioImageLoader.getInstance().displayUrl(toAvatar, second)
}

/** One author: the nickname and the avatar in the title. */
private fun CommonTitleView.showSingleTitle(nickname: String, avatar: String) {
    getTv_title().visibility = View.VISIBLE
    getTv_title().text = nickname
    getIv_title().visibility = View.VISIBLE
    RensaVioImageLoader.getInstance().displayUrl(avatar, getIv_title())
    // Hides the second avatar if an earlier couple title created it.
    getLl_title().findViewWithTag<ImageView>("to_user_avatar")?.visibility = View.GONE
}
