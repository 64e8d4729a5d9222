/*
 * Shows a story list screen: a collapsible header with a cover image, title, slogan and hot label
 * above a tab strip and view pager, plus a publish button that can run a pulse animation. onCreate
 * sizes the status bar spacer and header, locks AppBar scrolling and asks the presenter for init
 * data. onLoveHistoryInitLoaded then fills the header and builds the tabs, and an EventBus event
 * carrying posters unlocks scrolling and enables publishing. While the user scrolls, the offset
 * listener fades the title bar and status bar spacer from transparent to white. Publishing routes
 * to /love/ShareHappinessActivity, and media picked through PictureSelector is forwarded to the
 * publish screen along with the init data.
 */
package com.rensavio.obdario.history.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.NetworkUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.obdario.common.view.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.flag.enabled as historyFlagsEnabled
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryInitView
import com.rensavio.obdario.history.ui.adapter.LoveHistoryTabAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LoveHistoryInitView so the presenter can report init data and network errors back;
 * onDestroy detaches that presenter and stops the publish animation.
 */
@EventMarker
@Route(path = "/love/LoveHistoryListActivity")
class LoveHistoryListActivity : BaseLoveHistoryActivity(), LoveHistoryInitView {
    private var loadingView: LoadingDataView? = null
    private var posterTitleView: TextView? = null
    private var posterDescView: TextView? = null
    private var posterHotView: TextView? = null
    private var publishLayout: RelativeLayout? = null
    private var topLayout: RelativeLayout? = null
    private var topContentLayout: LinearLayout? = null

    private var titleBar: CommonTitleView? = null
    /**
     * Posters from the last EVENT_CODE_0032 event of type "new". The publish click checks only the
     * first entry, and onNetResult checks whether the list is empty.
     */
    private var posterList: List<LoveHistoryPosterEntity>? = null

    /**
     * Set only through setPresenter. Several calls cast it to LoveHistoryPresenter with !!, so it
     * must already be set when onCreate reaches loadInitData.
     */
    private var presenter: HistoryView? = null

    /**
     * 主布局
     */
    private var appBarLayout: AppBarLayout? = null

    /**
     * 状态栏占位布局
     */
    private var statusBarView: View?= null

    private var coverImage: ImageView? = null

    /**
     * 列表初始化数据
     */
    private var initEntity: LoveHistoryInitEntity? = null
    private var tabAdapter: LoveHistoryTabAdapter? = null



    /**
     * Pixel height of the title bar; the default is replaced from the title bar's layout params
     * once init data with tabs arrives.
     */
    private var titleBarHeight = 100

    //判断toolbar是否滑过
    private var scrollPastThreshold = false
    //被折叠的分界线
    private val collapseThreshold = 200f
    /**
     * tablayout在滑动中处于最顶部的高度
     */
    private var tabLayoutTopHeight = 200
    /**
     * Read from BarUtils in onCreate and added both to the status bar spacer's height and to the
     * header content's top margin.
     */
    private var statusBarHeight: Int = 100

    /**
     * toolbar偏移量
     */
    private var verticalOffset = 0

    /**
     * Created only when publishAnimFlag is non-zero. A message with what 1 restarts the publish
     * animation and what 2 resets it, and onDestroy clears the queue and drops the handler.
     */
    var handler: ActivityHandler? = null

    /**
     * Holds every publish-button animator. It is started once in onCreate, restarted or reset
     * through the handler, and cancelled and nulled in onDestroy, so the companion helpers then
     * skip it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * 发布按钮动画的偏移量
     */
    var animationOffset = 0

    /**
     * 发布按钮动画标识
     */
    var publishAnimFlag = 0

    /**
     * 动画 Handler
     */
    class ActivityHandler(LoveHistoryListActivity: LoveHistoryListActivity) :
        Handler() {
        /**
         * The weak reference lets queued messages outlive the activity without keeping it in
         * memory; once it is collected, get() returns null and the message is ignored.
         */
        private val activityRef: WeakReference<LoveHistoryListActivity> = WeakReference(LoveHistoryListActivity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (null != activityRef.get()){
                val activity = activityRef.get()
                when (msg.what) {
                    // Each branch rechecks the second get() result, because the reference may
                    // clear between the outer check and this read.
                    1 ->if (null != activity) startPublishAnimation(activity)
                    2 ->if (null != activity) resetPublishAnimation(activity)
                }
            }
        }
    }

    /**
     * Binds views and installs the click and scroll listeners. It is called from onCreate right
     * after setContentView, so every lookup here resolves against love_activity_poster_list.
     */
    override fun initViews() {
        loadingView = findViewById(R.id.loadingView)
        titleBar = findViewById(R.id.titleBar)

        coverImage = findViewById(R.id.imageCover)
        appBarLayout = findViewById(R.id.appbarLayout)

        topLayout = findViewById(R.id.layoutTop)
        topContentLayout = findViewById(R.id.layoutTopContent)

        posterTitleView = findViewById(R.id.textViewPosterTitle)
        posterDescView = findViewById(R.id.textViewPosterDesc)
        posterHotView = findViewById(R.id.textViewPosterHot)
        publishLayout = findViewById(R.id.rel_btn)

        //空点击事件，拦截点击
        findCachedView<LinearLayout>(R.id.layoutRightBottom)
            .setOnClickListener(View.OnClickListener { })

        // The publish button stays disabled until the EVENT_CODE_0032 event enables it in
        // onMessageEvent.
        publishLayout?.isEnabled = false
        //开始发布
        val publishView: View? = publishLayout
        if (publishView != null) {
            publishView.setOnClickListener(object : View.OnClickListener {
              override fun onClick(p0: View?) {
                  // Clickable is dropped and restored by the postDelayed below after 1000 ms, so
                  // rapid taps do not open the next screen twice.
                  publishView.isClickable = false
                  // Only the first poster is inspected. If a publish is already in progress, or
                  // its in_audit value is "1", a toast is shown instead of navigating; with no
                  // posters at all, the share screen opens directly.
                  if (DisplayUtils.isNotEmpty(posterList)) {
                      val posterEntity = posterList?.get(0)
                      val msConfig = MSConfig.getInstance()
                      if (msConfig.isPublishing) {
                          ToastUtils.show("脱单故事发布中，请勿频繁发布")
                      } else if ("1" == posterEntity?.in_audit) {
                          ToastUtils.show("你有正在审核的动态，请审核结束后再试")
                      } else {
                          // The init entity is passed as Serializable under the same key that
                          // onActivityResult uses for the publish screen.
                          ARouter.getInstance().build("/love/ShareHappinessActivity")
                              .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                              .navigation()
                      }
                  } else {
                      ARouter.getInstance().build("/love/ShareHappinessActivity")
                          .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                          .navigation()
                  }
                  publishView.postDelayed(object : Runnable{
                      override fun run() {
                          publishView.isClickable = true
                      }

                  }, 1000L)
              }
            })
        }

        // The title bar's back arrow goes through onBackPressed, which routes via the presenter.
        titleBar?.iv_left?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })


        //监听滑动
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            // AppBarLayout reports 0 when fully expanded and a growing negative offset as it
            // collapses; statusBarView, used with !! below, is assigned in onCreate after
            // initViews returns.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                Logger.log(TAG, "I:" + i)
                //判断toolbar是否滑过
                scrollPastThreshold = Math.abs(verticalOffset) > i;
                //记录Offset
                verticalOffset = i;

                // Three bands on the absolute offset. Exactly 0 gives a transparent bar with a
                // white back icon; up to collapseThreshold (200 px) the bar fades toward white;
                // beyond that the bar is opaque white with a dark icon and a black title.
                if(Math.abs(i) <= 0){
                    //顶部的颜色
                    //设置顶部titleBar 背景的透明度
                    titleBar?.rel_commontitleView?.setBackgroundColor(resources.getColor(com.rensavio.obdario.commonlibrary.R.color.common_transparent))
                    //设置顶部titleBar 返回按钮图标
                    titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon_white)
                    //设置顶部titleBar 标题的样色
                    titleBar?.tv_title?.setTextColor(resources.getColor(R.color.transparent))
                    //设置statusBar颜色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above the spacer takes the bar colour and
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status icons; older versions
                        // cannot darken the icons, so the spacer is filled black instead.
                        statusBarView!!.setBackgroundColor(resources.getColor(com.rensavio.obdario.commonlibrary.R.color.common_transparent))
                        //黑色状态栏字体
                        val decor = window.decorView
                        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarView!!.setBackgroundResource(R.color.black)
                    }
                }else if (Math.abs(i) <= collapseThreshold) {
                    // Example: i = -100 gives alpha 255 * (100 / 200) = 127.5, truncated to 127,
                    // which is half-opaque white. The title stays fully transparent throughout
                    // this band.
                    Logger.log(TAG, "渐变中");
                    //渐变颜色
                    val alpha = 255 * (Math.abs(i) / collapseThreshold);
                    //设置顶部titleBar 背景的透明度
                    titleBar?.rel_commontitleView?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                    //设置顶部titleBar 标题的样色
                    titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))
                    //设置statusBar颜色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarView!!.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                        //黑色状态栏字体
                        val decor = window.decorView
                        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarView!!.setBackgroundResource(R.color.black)
                    }
                } else {
                    // Past 200 px everything is opaque, and this is the only band where the title
                    // becomes readable.
                    Logger.log(TAG, "白色,tabLayoutTopHeight:" + tabLayoutTopHeight.toString())
                    //白色
                    //设置顶部titleBar 背景的透明度
                    titleBar?.rel_commontitleView?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    //设置顶部titleBar 返回按钮图标
                    titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon)
                    //设置顶部titleBar 标题的样色
                    titleBar?.tv_title?.setTextColor(Color.argb(255, 0, 0, 0))
                    //设置statusBar颜色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarView!!.setBackgroundColor(Color.argb(255, 255, 255, 255))
                        //白色状态栏  黑色字体
                        val decor = window.decorView
                        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarView!!.setBackgroundResource(R.color.black)
                    }
                }
            }
        })

    }

    /**
     * Empty; data loading starts in onCreate through the presenter.
     */
    override fun initDatas() {
    }

    /**
     * Only results with RESULT_OK and request code 188 are handled, and each one becomes a route
     * to the publish screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK != resultCode) {
            return
        }
        var selectedMedias: List<LocalMedia>?
        when (requestCode) {
            188 -> {
                //结果回调
                selectedMedias = PictureSelector.obtainMultipleResult(data)
                // The first item alone decides the type. If it is a video, only its path is sent;
                // otherwise every selected item is sent as a photo, whatever its own type.
                if (DisplayUtils.isNotEmptyList(selectedMedias)) {
                    val media = selectedMedias!![0]
                    if (PictureMimeType.ofVideo() == media.mimeType) {
                        //视频
                        ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                            .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                            .withString("KEY_VIDEO_PATH_LOCAL", media.path)
                            .navigation()


                    } else {
                        // Each LocalMedia becomes a PhotoBean carrying only its local path,
                        // keeping the picker's order.
                        val medias = ArrayList<PhotoBean>()
                        for (localMedia in selectedMedias) {
                            val photo = PhotoBean()
                            photo.localPath = localMedia.path
                            medias.add(photo)
                        }
                        //图片

                        ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                            .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                            .withSerializable("KEY_PHOTO_LIST_PATH_LOCAL", medias)
                            .navigation()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        if (presenter != null) {
            (presenter as LoveHistoryPresenter).openRoute("obdario://bloglist", this)
        }
    }

    private var moduleService: IObdarioModuleSeivice? = null

    /**
     * Order matters here. The base class flag is set before super.onCreate so any use of it there
     * sees false; views are bound before the presenter starts loading; and status bar sizing runs
     * before the header margins that depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false

        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_poster_list)
        //初始化view
        initViews()
        //初始化data
        initDatas()

        // The module service supplies storyRepeatNum, which decides below whether the publish
        // animation runs.
        moduleService = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
        // The presenter is built with this view; the field keeps it only if it is handed back
        // through setPresenter.
        LoveHistoryPresenter(this)

        setRootViewFitsSystemWindows(false);
        // The status bar is made transparent, and the spacer view grows by the status bar height
        // so content below it starts under the system icons' area.
        BarUtils.setTransparentStatusBar(this);
        statusBarView = findViewById(R.id.statusBarTintView);
        val statusBarLayoutParams = statusBarView?.layoutParams;
        statusBarHeight = BarUtils.getStatusBarHeight();
        if (statusBarLayoutParams != null) {
            statusBarLayoutParams.height += statusBarHeight;
        }
        statusBarView?.setLayoutParams(statusBarLayoutParams);


        // The header is fixed at 175 dp, converted to pixels.
        val topLayoutParams = topLayout!!.layoutParams as AppBarLayout.LayoutParams;
        topLayoutParams.height = DisplayUtils.dpToPx(this, 175);
        val topHeight = topLayoutParams.height;
        topLayout!!.setLayoutParams(topLayoutParams);

        val topContentLayoutParams = topContentLayout!!.layoutParams as RelativeLayout.LayoutParams;
        val topContentLeftMargin = topContentLayoutParams.leftMargin;
        val topContentTopMargin = topContentLayoutParams.topMargin;
        // The content block's top margin gains the status bar height, so the title and slogan sit
        // below the transparent status bar.
        topContentLayoutParams.setMargins(
            topContentLeftMargin,
            topContentTopMargin + BarUtils.getStatusBarHeight(),
            0, 0
        );
        topContentLayout!!.setLayoutParams(topContentLayoutParams);


        // Scrolling stays locked until the poster event calls updateScrollFlags(true).
        updateScrollFlags( false)

        // With no network, the loading view shows state 3 at once; the reload button below
        // switches it to state 0 and requests init data again.
        if (NetworkUtils.checkNetwork(this)) {
            (presenter!! as LoveHistoryPresenter).loadInitData()
        } else {
            loadingView!!.showState(3);
        }

        //重新加载点击事件
        loadingView!!.reloadAction.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                loadingView!!.showState(0)
                (presenter!! as LoveHistoryPresenter).loadInitData()
            }

        })

        // A zero storyRepeatNum, or no module service, skips the whole animation setup and leaves
        // handler and animatorSet null.
        publishAnimFlag = if (moduleService != null) moduleService!!.storyRepeatNum else 0
        if ((publishAnimFlag != 0)) {
            animationOffset = 0;
            handler = ActivityHandler(this);
            animatorSet = AnimatorSet();

            // The publish button scales from 0.5 to 1 over 0–300 ms. It shrinks back starting at
            // 2550 ms, the later of the 2550 ms delay and animator1's end at 300 ms, and finishes
            // at 2800 ms.
            val animator1 = ObjectAnimator.ofFloat(findCachedView<LinearLayout>(R.id.ll_publish), "scaleX", 0.5f, 1f);
            val animator2 = ObjectAnimator.ofFloat(findCachedView<LinearLayout>(R.id.ll_publish), "scaleY", 0.5f, 1f);

            animator1.interpolator = DecelerateInterpolator();
            animator1.duration =  300;
            animator2.interpolator = DecelerateInterpolator();
            animator2.duration =  300;

            val animator3 = ObjectAnimator.ofFloat(findCachedView<LinearLayout>(R.id.ll_publish), "scaleX", 1f, 0.5f);
            val animator4 = ObjectAnimator.ofFloat(findCachedView<LinearLayout>(R.id.ll_publish), "scaleY", 1f, 0.5f);

            animator3.interpolator = DecelerateInterpolator();
            animator3.duration =  250;
            animator4.interpolator = DecelerateInterpolator();
            animator4.duration =  250;

            animatorSet?.play(animator1)?.with(animator2);
            animatorSet?.play(animator3)?.with(animator4)?.after(2550L)?.after(animator1);

            // First ring: scales from 1 to 1.35 between 666 and 1666 ms, and fades from 0.45 to 0
            // alpha between 1000 and 2000 ms.
            val animator5 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg1), "alpha", 0.45f,0.0f);
            animator5.duration =  1000;
            animator5.interpolator = LinearInterpolator();

            val animator6 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg1), "scaleX", 1.0f, 1.35f);
            val animator7 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg1), "scaleY", 1.0f, 1.35f);

            animator6.interpolator = DecelerateInterpolator();
            animator6.duration =  1000;
            animator7.interpolator = DecelerateInterpolator();
            animator7.duration =  1000;

            animatorSet?.play(animator6)?.with(animator7)?.after(666L);
            animatorSet?.play(animator5)?.after(1000L);

            // The second ring lags the first: its scale runs 1333–2333 ms and its fade 1666–2666
            // ms, giving two staggered pulses inside the 2800 ms run.
            val animator8 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg2), "alpha", 0.45f, 0.0f);
            animator8.duration =  1000;
            animator8.interpolator = LinearInterpolator();

            val animator9 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg2), "scaleX", 1.0f, 1.35f);
            val animator10 = ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.iv_animation_bg2), "scaleY", 1.0f, 1.35f);

            animator9.interpolator = DecelerateInterpolator();
            animator9.duration =  1000;
            animator10.interpolator = DecelerateInterpolator();
            animator10.duration =  1000;

            animatorSet?.play(animator9)?.with(animator10)?.after(1333L);
            animatorSet?.play(animator8)?.after(1666L);

            animatorSet?.start();

            animatorSet?.addListener(ListAnimatorListener(this))

        }


        // True from the end of this onCreate until onDestroy clears it.
        historyFlagsEnabled = true
    }

    /**
     * Detaches the presenter, then cancels the animator set and removes every handler message, so
     * no queued message or running animator acts on this screen afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        historyFlagsEnabled = false
    }


    /**
     * Runs on the main thread via EventBus. The base class sees every event first, and only
     * EVENT_CODE_0032 is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any>) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.key) {
            "EVENT_CODE_0032" -> {

                val entity: LoveHistoryEventEntity? = messageEvent.value as? LoveHistoryEventEntity
                // Posters are replaced only when the payload is a LoveHistoryEventEntity of type
                // "new". Scrolling and the publish button are enabled on any event with this key,
                // even one with a null or different payload.
                if (entity != null && "new" == entity.type) {
                    posterList = entity.data
                }
                updateScrollFlags(true)
                // 加载接口成功状态
                publishLayout!!.isEnabled = true
            }
        }
    }

    /**
     * 原实例再次被启动时回调
     */
    override fun onNewIntent(intent: Intent?) {
        // When the publish screen relaunches this existing instance with KEY_AROUTER_PATH set to
        // its own route, the "new" tab is selected.
        super.onNewIntent(intent)

        val fromARouterPath = intent?.getStringExtra("KEY_AROUTER_PATH");
        Logger.log(TAG, "onNewIntent，fromARouterPath：$fromARouterPath");
        if (CommonUtils.isNotBlank(fromARouterPath)) {
            if ("/love/LoveHistoryPublishActivity" == fromARouterPath) {
                //切于新对象
                Logger.log(TAG, "切换");
                findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout).selectTab("new")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "onResume")
    }

    /**
     * 设置appbar 是否可以滑动
     */
    protected fun updateScrollFlags(scrollEnabled: Boolean) {
        // Adds or removes SCROLL_FLAG_SCROLL on the header. EXIT_UNTIL_COLLAPSED is kept in both
        // cases but has no effect without the scroll flag; with it, the header collapses only down
        // to its minimumHeight.
        val yourTarget = topLayout!!
        val params = yourTarget.layoutParams as AppBarLayout.LayoutParams
        if (scrollEnabled){
            //设置AppBarLayout滑动到最顶部时（顶部距离屏幕顶部1px时）， 不再滑动
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }else{
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        yourTarget.layoutParams = params
    }

    override fun setPresenter(presenter: HistoryView?) {
        this.presenter = presenter
    }

    /**
     * The base error handler runs first. Code 404 additionally shows loading state 3, but only
     * while no posters have arrived, so an existing list stays visible.
     */
    override fun onNetResult(errorItem: NetError) {
        Logger.log(TAG, "errorItem" + errorItem.code)
        handleErrorAction(errorItem)
        if (errorItem.code == 404) {
            if (DisplayUtils.isEmpty(posterList)) {
                loadingView!!.showState(3)
            }
        }
    }

    /**
     * A null entity is ignored, leaving the loading view showing and initEntity unchanged.
     */
    override fun onLoveHistoryInitLoaded(initEntity: LoveHistoryInitEntity?) {
        if(initEntity == null) return


        this.initEntity = initEntity
        // Placeholder backgrounds are cleared; the hot label then gets its own drawable, which
        // replaces the transparent colour set just before.
        posterTitleView!!.setBackgroundColor(Color.TRANSPARENT)
        posterDescView!!.setBackgroundColor(Color.TRANSPARENT)
        posterHotView!!.setBackgroundColor(Color.TRANSPARENT)
        posterHotView!!.setBackgroundResource(R.drawable.love_dynamic_shape_poster_hot_bg)

        posterTitleView!!.text = initEntity.title
        posterDescView!!.text = initEntity.slogan

        // A blank hot value hides the label with INVISIBLE, so it still keeps its layout space.
        if (CommonUtils.isBlank(initEntity.hot)) {
            posterHotView!!.visibility = View.INVISIBLE
        } else {
            posterHotView!!.minWidth = 30
            posterHotView!!.visibility = View.VISIBLE
            posterHotView!!.text = initEntity.hot
        }

        // The title bar gets the title text but stays transparent; the scroll listener only shows
        // it past the collapse threshold.
        titleBar!!.tv_title.text = initEntity.title
        titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))

        RensaVioImageLoader.getInstance().displayUrl(initEntity.pic, coverImage)

        loadingView?.hideLoading()

        // Tabs are built only when the list is non-empty; otherwise the header is filled and the
        // pager gets no adapter.
        if (DisplayUtils.isNotEmpty(initEntity.tab)){
            Logger.log(TAG, "statusBarTintView 高度" + statusBarView!!.layoutParams.height + "");

            Logger.log(TAG, "titleBar 高度" + titleBar?.rel_commontitleView!!.layoutParams!!.height + "");
            titleBarHeight = titleBar?.rel_commontitleView!!.layoutParams!!.height
            // The collapsed header keeps room for the spacer plus the title bar. For example, a 60
            // px spacer and a 132 px title bar give a minimum height of 192 px.
            tabLayoutTopHeight = statusBarView!!.layoutParams.height + titleBarHeight
            topLayout?.minimumHeight = tabLayoutTopHeight;

            val list = initEntity.tab!!

            tabAdapter = LoveHistoryTabAdapter(this, supportFragmentManager)
            tabAdapter!!.setData(list)

            findCachedView<ViewPager>(R.id.viewPager).adapter = tabAdapter

            findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout).setupWithViewPager(findCachedView<ViewPager>(R.id.viewPager), false)
            findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout).setTabs(list)
            findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout).setBackgroundColorLayout(resources.getColor(R.color.white))

            // The first tab with default_show == 1 is selected; if no tab has it, an empty name is
            // passed to selectTab.
            var tabForSelect = ""
            for (tab in list) {
                if (tab.default_show == 1) {
                    tabForSelect = tab.name
                    break
                }
            }
            findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout).selectTab(tabForSelect)

            findCachedView<RensaVioTabLayout>(R.id.rensavioTabLayout)
                .setSelectedTabIndicator(
                    resources
                    .getDrawable(com.rensavio.obdario.commonlibrary.R.drawable.common_tablayout_indicator_purple)
                )
        }
    }

    /**
     * Id-to-view map behind findCachedView, created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 带缓存的 findViewById
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // A null lookup result is stored but still counts as a miss, so ids absent from the layout
        // are searched again on every call. Because the cast is unchecked, a wrong T fails only
        // where the caller uses the view.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }
    companion object {

        /**
         * 开始动画播放
         *
         * @param activity
         */
        private fun startPublishAnimation(activity: LoveHistoryListActivity) {
            // Starts the set only when it exists and is not already running, so repeated what-1
            // messages never restart a run midway.
            if (null != activity.animatorSet && !activity.animatorSet!!.isRunning) {
                activity.animatorSet!!.start()
            }
        }

        /**
         * 取消动画播放
         *
         * @param activity
         */
        private fun resetPublishAnimation(activity: LoveHistoryListActivity) {

            // Cancelling leaves the views wherever the animators stopped, so the button is set
            // back to full alpha and scale and both rings are hidden by hand.
            if (null != activity.animatorSet) {
                activity.animatorSet?.cancel()

                activity.findCachedView<LinearLayout>(R.id.ll_publish).setAlpha(1f)

                activity.findCachedView<ImageView>(R.id.iv_animation_bg1).setAlpha(0.0f)
                activity.findCachedView<ImageView>(R.id.iv_animation_bg2).setAlpha(0.0f)

                activity.findCachedView<LinearLayout>(R.id.ll_publish).scaleX = 1F
                activity.findCachedView<LinearLayout>(R.id.ll_publish).scaleY = 1F

            }
        }

    }

}
