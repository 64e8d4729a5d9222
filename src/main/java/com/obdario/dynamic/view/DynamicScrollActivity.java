/*
 * Builds blogList from the intent and pages it vertically, one blog per screen, with a
 * RecyclerView and a PagerSnapHelper; currentPosition tracks the page in view. When a scroll
 * settles on a new page, showCurrentBlog updates the praise icon and moves a single TextureView
 * into that page's video holder. In this way one AliListPlayer serves every video page, and at
 * most one video plays. On opening, the list stays hidden while the tapped picture zooms from its
 * place on the caller's screen, and then the bars fade in. Praise, comment and report act on the
 * blog from getCurrentBlog, and switchPanelFragment swaps the emoji panel into the tool frame.
 */
package com.obdario.dynamic.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.google.android.gms.internal.AppHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostSender;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ImageTransitionAnimator;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.adapter.PictureBinder;
import com.obdario.dynamic.adapter.VideoBinder;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.live.utils.VideoTouchListener;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.ImageViewInfo;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Full-screen viewer of picture and video blogs, one blog a page, paged up and down.
 * <p>
 * Extras: "blogList" (the blogs) and "positions" (the index to open), or "blogEntity" (one blog),
 * or "blogId" with "userid" and "picture" (one picture blog known only by these); "curretPage"
 * is the picture of the opened blog that was tapped, whose place on the caller's screen the
 * opening zoom starts from. A tap closes the screen, a double tap praises, the input at the
 * bottom comments on the blog shown.
 */
public class DynamicScrollActivity extends BaseActivity implements EmojiFragment.EmojiSelectListener {

    RecyclerView recyclerView;
    View rootLayout;
    View titleLayout;
    View bannerColor;
    View bottomLayout;
    EditText inputEditText;
    CheckBox expressCheckBox;
    TextView sendView;
    View toolPanel;
    FrameLayout toolFrame;
    ImageView loveIcon;
    SVGAImageView praiseAnimation;
    private ImageView notDataImage;

    /** Set by the emoji toggle; true once the user switched between keyboard and emoji panel. */
    boolean keyboardToggled;
    /** 140 minus the input length when the input is over 140 characters, else 0. */
    int startIndex;
    /** The page shown. */
    int currentPosition;

    /**
     * The player is created in initPlayer, then released and set to null in onDestroy, so later
     * calls check it for null.
     */
    AliListPlayer player;
    Surface videoSurface;
    /**
     * One view is moved from page to page by showCurrentBlog. A view can have only one parent, so
     * it is taken out of the old frame first.
     */
    private TextureView textureView;
    /**
     * This is the URL that is set up to play, or null. showCurrentBlog skips preparing the same
     * URL again, and stopVideo, onPause and onResume act only while it is set.
     */
    private String playingUrl;

    private final List<BlogEntity> blogList = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * This is the fragment shown in the tool frame. It is detached when another one is switched
     * in.
     */
    private Fragment currentFragment;
    /**
     * Null when the caller gave no place for the picture. In that case animateExit animates
     * nothing.
     */
    private ImageViewInfo enterInfo;
    /**
     * Blocks a second comment send until the first request ends.
     */
    private boolean sending;

    /** The screen just started enters without a transition of its own. */
    public static void clearTransition(Activity activity) {
        // Passing 0, 0 removes the default animation of the screen being started. It takes effect
        // right after startActivity.
        activity.overridePendingTransition(0, 0);
    }

    /** The screen just started slides in from the right. */
    public static void applySlideTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_keep);
    }

    /** The screen just started fades in. */
    public static void overrideEnterAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** The picture viewer just started enters without a transition: it zooms its picture in itself. */
    public static void launch(Activity activity) {
        clearTransition(activity);
    }

    /** Plays the praise animation over the love icon. */
    static void playPraiseAnimation(DynamicScrollActivity activity) {
        if (activity.praiseAnimation != null) {
            // The runnable is posted to the animation view's queue. Nothing happens if the layout
            // has no such view.
            activity.praiseAnimation.post(new PraiseAnimationRunnable(activity));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_scroll);
        rootLayout = findViewById(R.id.cl_scroll_root);
        recyclerView = findViewById(R.id.rv_dynamic_scroll);
        titleLayout = findViewById(R.id.ll_scroll_title);
        bannerColor = findViewById(R.id.v_scroll_banner);
        bottomLayout = findViewById(R.id.ll_scroll_bottom);
        inputEditText = findViewById(R.id.et_scroll_input);
        expressCheckBox = findViewById(R.id.cb_scroll_express);
        sendView = findViewById(R.id.tv_scroll_send);
        toolPanel = findViewById(R.id.ll_scroll_tool);
        toolFrame = findViewById(R.id.fl_scroll_tool);
        loveIcon = findViewById(R.id.iv_scroll_love);
        praiseAnimation = findViewById(R.id.svga_scroll_praise);
        notDataImage = findViewById(R.id.iv_scroll_no_data);

        // The blogs must be read before the position is clamped, because the clamp checks the list
        // size. A position out of range falls back to page 0; for example, positions 5 with 3
        // blogs opens page 0.
        readBlogs();
        int pictureIndex = getIntent().getIntExtra("curretPage", 0);
        currentPosition = getIntent().getIntExtra("positions", 0);
        if (currentPosition < 0 || currentPosition >= blogList.size()) {
            currentPosition = 0;
        }

        findViewById(R.id.iv_scroll_back).setOnClickListener(v -> finish());
        loveIcon.setOnClickListener(v -> {
            BlogEntity blog = getCurrentBlog();
            if (blog != null) {
                praiseBlog(blog.getId());
            }
        });
        findViewById(R.id.iv_scroll_accost).setOnClickListener(v -> {
            BlogEntity blog = getCurrentBlog();
            // Accost is offered only on another user's blog.
            if (blog != null && !UserManager.getInstance().getUserId().equals(blog.getUserid())) {
                new AccostSender(this, blog.getUserid(), "blog").sendAccostRequest(new NoopResultCallback(this));
            }
        });
        // The checkbox is unchecked before its listener is attached, so this setting fires no
        // toggle.
        expressCheckBox.setChecked(false);
        expressCheckBox.setOnCheckedChangeListener(new EmojiToggleListener3(this));
        inputEditText.addTextChangedListener(new ScrollInputWatcher(this));
        sendView.setOnClickListener(new DynamicScrollRetryListener(this));

        // The player must exist before any page can call showCurrentBlog.
        initPlayer();

        DynamicGestureListener gestureListener = new DynamicGestureListener(this);
        DynamicLongClickListener longClickListener = new DynamicLongClickListener(this);
        PictureBinder pictureBinder = new PictureBinder(this);
        // A tap on a picture page closes the screen. Video pages use the gesture listener instead,
        // and both page types share the long-press listener.
        pictureBinder.setOnItemClickListener((view, item) -> finish());
        pictureBinder.setOnLongItemClickListener(longClickListener);
        VideoBinder videoBinder = new VideoBinder(this);
        videoBinder.setTouchHelper(gestureListener);
        videoBinder.setOnLongItemClickListener(longClickListener);
        adapter = new MultiTypeAdapter(blogList);
        // Each BlogEntity goes to the picture binder or the video binder according to the index
        // that VideoTypeIndexer returns.
        adapter.register(BlogEntity.class).to(pictureBinder, videoBinder).withLinker(new VideoTypeIndexer(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The snap helper makes a fling come to rest on one whole page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a settled scroll counts: with no page fully visible the position is -1.
                // Settling on the same page again does nothing, so its video does not restart.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                    int position = manager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != currentPosition) {
                        currentPosition = position;
                        showCurrentBlog();
                    }
                }
            }
        });

        // With no blogs, the empty list is shown with the no-data picture, and neither the zoom
        // nor the bar animation runs.
        if (blogList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            notDataImage.setVisibility(View.VISIBLE);
            return;
        }
        // The list stays hidden until the tapped picture has zoomed from its place on the
        // caller's screen; its size is read first, so the zoom keeps its proportions.
        enterInfo = findEnterInfo(blogList.get(currentPosition), pictureIndex);
        // With a thumbnail, the list stays hidden until the size listener has the picture. Without
        // one, the list shows at once on a black background.
        if (enterInfo != null && CommonUtils.isNotBlank(enterInfo.getThumb())) {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(enterInfo.getThumb(), new ImageSizeLoadListener(this, enterInfo));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.color.black);
        }
        // This is posted so the page's view holder exists after scrollToPosition when
        // showCurrentBlog looks it up. The bars then fade in.
        recyclerView.post(() -> {
            showCurrentBlog();
            showViews();
        });
    }

    @SuppressWarnings("unchecked")
    private void readBlogs() {
        // Three sources are tried in order, and the first one present wins: a whole list, one
        // blog, or a blog built from an id and one picture. With none of them the list stays
        // empty.
        Serializable list = getIntent().getSerializableExtra("blogList");
        if (list instanceof List) {
            blogList.addAll((List<BlogEntity>) list);
            return;
        }
        Serializable entity = getIntent().getSerializableExtra("blogEntity");
        if (entity instanceof BlogEntity) {
            blogList.add((BlogEntity) entity);
            return;
        }
        String blogId = getIntent().getStringExtra("blogId");
        String picture = getIntent().getStringExtra("picture");
        if (CommonUtils.isNotBlank(blogId) && CommonUtils.isNotBlank(picture)) {
            BlogEntity blog = new BlogEntity();
            blog.setId(blogId);
            blog.setUserid(getIntent().getStringExtra("userid"));
            // The built blog has no video URL, so showCurrentBlog treats it as a picture page. Its
            // single picture serves as both large and thumb.
            blog.setBlog_type("0");
            BlogImageEntity image = new BlogImageEntity();
            image.setLarge(picture);
            image.setThumb(picture);
            List<BlogImageEntity> pictures = new ArrayList<>();
            pictures.add(image);
            blog.setPictures(pictures);
            blogList.add(blog);
        }
    }

    /** The place the tapped picture had on the caller's screen, if the caller gave it. */
    private ImageViewInfo findEnterInfo(BlogEntity blog, int pictureIndex) {
        // A blog with no pictures has no zoom source.
        if (blog.getPictures() == null || blog.getPictures().isEmpty()) {
            return null;
        }
        // A bad picture index falls back to the first picture. For example, curretPage 4 on a blog
        // with 2 pictures uses picture 0.
        if (pictureIndex < 0 || pictureIndex >= blog.getPictures().size()) {
            pictureIndex = 0;
        }
        ImageViewInfo info = blog.getPictures().get(pictureIndex).getImageViewInfo();
        // The zoom needs a thumbnail to load. A blank one is filled from the picture's thumb, or
        // from its large image when the thumb is blank too, and the fill is written into the
        // blog's own ImageViewInfo.
        if (info != null && CommonUtils.isBlank(info.getThumb())) {
            BlogImageEntity image = blog.getPictures().get(pictureIndex);
            info.setThumb(CommonUtils.isBlank(image.getThumb()) ? image.getLarge() : image.getThumb());
        }
        return info;
    }

    private void initPlayer() {
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(new VideoSurfaceListener2(this));
        player = AliPlayerFactory.createAliListPlayer(this);
        PlayerConfig config = player.getConfig();
        // Stopping clears the last frame, so a page that is left behind does not keep showing the
        // old video.
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        // Videos loop and start as soon as they are prepared, so showCurrentBlog only needs to
        // call prepare.
        player.setLoop(true);
        player.setAutoPlay(true);
        // Played videos are cached in the video folder, up to 2048 MB in total, for videos up to
        // 1000 seconds long.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 1000L;
        cacheConfig.mDir = StorageManager.videoDir;
        cacheConfig.mMaxSizeMB = 2048;
        player.setCacheConfig(cacheConfig);
        player.setOnPreparedListener(new PlayerPreparedListener2(this));
        player.setOnRenderingStartListener(new RenderingStartListener2(this));
        player.setOnLoadingStatusListener(new ScrollLoadingListener(this));
        player.setOnErrorListener(new ScrollPlayerErrorListener(this));
        player.setOnInfoListener(new ScrollPlayerInfoListener(this));
        player.setOnStateChangedListener(new ScrollPlayerStateListener(this));
    }

    /**
     * Shows the praise state of the page's blog and plays its video, if it has one; a picture
     * page stops the video of the page before.
     */
    void showCurrentBlog() {
        BlogEntity blog = getCurrentBlog();
        if (blog == null) {
            return;
        }
        // The icon is selected only when is_praise is "1".
        loveIcon.setSelected("1".equals(blog.getIs_praise()));
        if (CommonUtils.isBlank(blog.getVideo_url())) {
            stopVideo();
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        // Until the page is laid out its holder may be missing. In that case nothing plays until
        // the next call.
        if (!(holder instanceof VideoBinder.ViewHolder)) {
            return;
        }
        String url = blog.getVideo_url();
        // When the same URL is already set up it keeps playing, and this call does nothing.
        if (url.equals(playingUrl)) {
            return;
        }
        stopVideo();
        ViewParent parent = textureView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(textureView);
        }
        // Index 0 puts the video under the cover, which the first frame hides.
        ((VideoBinder.ViewHolder) holder).imageFrame.addView(textureView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
        playingUrl = url;
    }

    private void stopVideo() {
        // stop is called only while a URL is set up. playingUrl is cleared in every case, so the
        // next showCurrentBlog prepares again.
        if (player != null && playingUrl != null) {
            player.stop();
        }
        playingUrl = null;
    }

    /** Brings the title, banner and bottom bars in. */
    void showViews() {
        // One animator drives all three bars. Its own target is the bottom bar, and each update
        // copies its alpha to the title and banner, going from 0 to 1 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, View.ALPHA, 0f, 1f);
        animator.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            titleLayout.setAlpha(alpha);
            bannerColor.setAlpha(alpha);
        });
        animator.addListener(new ShowViewsAnimatorListener(this));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Zooms the opened picture from (show) or back to (not show) its place on the caller's
     * screen. False when there is no such place: nothing is animated then.
     */
    boolean animateExit(boolean show, AnimatorListenerAdapter listener) {
        return ImageTransitionAnimator.getInstance().startAnimation(enterInfo, recyclerView, show, true, listener);
    }

    BlogEntity getCurrentBlog() {
        // Returns null when the list is empty, so callers check for it.
        if (currentPosition >= 0 && currentPosition < blogList.size()) {
            return blogList.get(currentPosition);
        }
        return null;
    }

    BlogEntity findBlogById(String blogId) {
        for (BlogEntity blog : blogList) {
            // Blogs with a null id are skipped, and null is returned when no blog matches.
            if (blog.getId() != null && blog.getId().equals(blogId)) {
                return blog;
            }
        }
        return null;
    }

    void hideNotDataImage() {
        notDataImage.setVisibility(View.GONE);
    }

    /** Praises the blog, or takes the praise back; the reply updates the blog. */
    void praiseBlog(String blogId) {
        if (CommonUtils.isBlank(blogId)) {
            return;
        }
        // The URL is built by appending the user-id key to the praise endpoint. The shared headers
        // are added before the blog id.
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(new StringBuilder("https://blognew."), "/blog_praises.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogId);
        x.http().post(params, new PraiseCallback(this, blogId));
    }

    /** A menu with report as its only entry. */
    void showBlogMoreMenu(final BlogEntity blog) {
        if (blog == null) {
            return;
        }
        ListDialog listDialog = new ListDialog(this);
        List<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>();
        // Type 2 is the value the click handler tests for.
        menuList.add(new ListDialogBinder.ListDialogBean(2, "举报"));
        listDialog.setItems(menuList);
        listDialog.setTitleText("更多操作");
        listDialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void itemClick(int type) {
                if (type == 2) {
                    ReportParamsBean bean = new ReportParamsBean(DynamicScrollActivity.this);
                    bean.setUserid(blog.getUserid());
                    bean.setReportScene("blog");
                    // The string id is passed as a number through parseLongSafe.
                    bean.setBlogId(StringUtils2.parseLongSafe(blog.getId()));
                    CommonUtils2.startReport(bean);
                }
            }
        });
        listDialog.show();
    }

    /**
     * Sends the typed comment on the blog shown (startIndex is not negative: the text is within
     * the limit).
     */
    void scrollToStartIndex() {
        BlogEntity blog = getCurrentBlog();
        String text = inputEditText.getText().toString();
        // Nothing is sent without a blog, with blank text, or while a send is still running.
        if (blog == null || sending || CommonUtils.isBlank(text)) {
            return;
        }
        sending = true;
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."),
                "/comment_publish.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blog.getId());
        // Emoji are turned into their text form before sending.
        params.addBodyParameter("content", RensaVioEmojiManager.getInstance().emojiToText(text));
        x.http().post(params, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess2(String result) {
                sending = false;
                JSONObject json = CommonUtils.parseJsonObject(result, false);
                if (json == null) {
                    return;
                }
                if (json.optInt("errno", -1) == 0) {
                    // On errno 0 the local comment count goes up by one, for example "3" to "4",
                    // the input is cleared and the panels close. The server's content text shows
                    // whatever the errno is.
                    blog.setComments(String.valueOf(StringUtils2.parseIntSafe(blog.getComments()) + 1));
                    CommonUtils2.maybeSendGuideMessage(DynamicScrollActivity.this, json, blog, "2");
                    inputEditText.setText("");
                    hideInputPanel();
                }
                ToastUtils.showToast(json.optString("content"));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The user sees a fixed failure toast. sending is reset in onFinished, which
                // xUtils calls after success, error or cancel.
                HttpNet.getXutilsErrorCode(ex);
                AppHelper.showToast("发送失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                sending = false;
            }

            @Override
            public void onFinished() {
                sending = false;
            }
        });
    }

    /** Closes the keyboard and the emoji panel. */
    void hideInputPanel() {
        AppHelper.hideKeyboard(this, inputEditText);
        // Unchecking the emoji toggle lets its listener react first, and then the tool panel is
        // hidden in every case.
        if (expressCheckBox.isChecked()) {
            expressCheckBox.setChecked(false);
        }
        toolPanel.setVisibility(View.GONE);
    }

    void showLengthExceededDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        customDialog.setCancelable(true);
        customDialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
        // The only button just closes the dialog.
        customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object sender, Object param) {
            }
        });
        customDialog.show();
    }

    /**
     * Shows one fragment in the tool frame at a time; an existing instance is attached again by
     * its class-name tag.
     */
    void switchPanelFragment(Class<?> fragmentClass) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detaching instead of removing keeps the old fragment in the manager, so
        // findFragmentByTag can attach it again later.
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentClass.getName());
            // Arguments are set only on a newly created emoji fragment: KEY_OPEN_EXPRESS false and
            // KEY_EMOJI_SCENE_BOOLEAN true.
            if (EmojiFragment.class == fragmentClass) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_OPEN_EXPRESS", false);
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                fragment.setArguments(bundle);
            }
            transaction.add(R.id.fl_scroll_tool, fragment, fragmentClass.getName());
        } else {
            transaction.attach(fragment);
        }
        // Running the pending transactions at once puts the fragment in place before
        // currentFragment points at it. It also lets the next switch find it by tag.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        currentFragment = fragment;
    }

    @Override
    public void onEmojiSelected(boolean backspace, RensaVioEmojiData emoji) {
        // Backspace deletes before the cursor. An emoji is inserted at the cursor as its format
        // text, or as a default when that text is empty.
        if (backspace) {
            DisplayUtils.backspace(inputEditText);
        } else if (emoji != null) {
            inputEditText.getText().insert(inputEditText.getSelectionStart(),
                    StringUtils2.emptyToDefault(emoji.getFormatContent()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume affect the player only while a video is set up.
        if (player != null && playingUrl != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && playingUrl != null) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The surface is detached before release. player is then set to null, so the pause and
            // resume checks skip it.
            player.setSurface(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
