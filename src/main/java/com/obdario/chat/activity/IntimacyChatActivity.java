/*
 * onCreate reads the extras and fills the title and both avatars from the signed-in user and
 * UserInfoCache. It starts the FaceGifHelper animation shared by the progress view and every list
 * row, then starts the flower layer. Next it asks IntimacyPresenter for the cached details and
 * then the server details. Both replies land in showDetails, which replaces the list each time.
 * The presenter reaches this screen through setPresenter and is detached in onDestroy, together
 * with the player, the face helper and the flower animation.
 */
package com.obdario.chat.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.adapter.binder.IntimacyItemBinder;
import com.obdario.chat.gift.IntimacyBaseView;
import com.obdario.chat.gift.IntimacyDetailsView;
import com.obdario.chat.gift.IntimacyPresenter;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.ScrollProgressView;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The intimacy between the user and a chat partner (extra "userid"; "level" is the intimacy level
 * the details are cached under): both avatars with the picture of the current level, the levels
 * with the intimacy reached (ScrollProgressView, with the love story entry) and the sections of
 * intimacy_detail.php (IntimacyItemBinder). The cached details show first, then the server's.
 * The flower animation (chat_intimacy) plays over the page until the level picture has loaded
 * (IntimacyOperationCallback). The voice button plays the partner's voice sign.
 */
public class IntimacyChatActivity extends BaseActivity implements IntimacyDetailsView {

    /**
     * Created on first use by playVoice and reused for every later tap. It is paused in onPause
     * and released and cleared in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * playFlowers shows or hides this layer, and its error callback hides it again if the
     * animation cannot be parsed.
     */
    public View flowerLayout;
    public SVGAImageView flowerSvgaImageView;

    /**
     * Never null after onCreate: a missing extra becomes an empty string, and that is what the
     * presenter receives.
     */
    private String chatUserId = "";
    private String level = "";
    /**
     * Null when there is no user id or no cached user. The title, second avatar, voice button and
     * intimacy value each fall back in that case.
     */
    private UserInfo chatUserInfo;
    private IntimacyBaseView presenter;
    private FaceGifHelper faceHelper;
    private ScrollProgressView progressView;
    private SVGAImageView levelImageView;
    private final List<Object> items = new ArrayList<>();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intimacy_chat);
        String userId = getIntent().getStringExtra("userid");
        chatUserId = userId == null ? "" : userId;
        String levelExtra = getIntent().getStringExtra("level");
        level = levelExtra == null ? "" : levelExtra;
        chatUserInfo = TextUtils.isEmpty(chatUserId) ? null : new UserInfoCache().getUserInfo(chatUserId);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.tv_title);
        if (chatUserInfo != null && chatUserInfo.getNickname() != null) {
            titleView.setText(chatUserInfo.getNickname());
        }
        UserInfo me = ApplicationBase.getUserInfo();
        loadAvatar((ImageView) findViewById(R.id.ivLoveStoryAvatar), me);
        loadAvatar((ImageView) findViewById(R.id.ivLoveStoryAvatarTo), chatUserInfo);
        levelImageView = findViewById(R.id.iv_love_icon);
        View voiceButton = findViewById(R.id.iv_voice);
        // The voice button keeps its layout visibility unless the partner has a voice sign.
        if (chatUserInfo != null && !TextUtils.isEmpty(chatUserInfo.getSignsound())) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setOnClickListener(v -> playVoice(chatUserInfo.getSignsound()));
        }

        // One helper drives the animated faces for both the progress view and every list row, so
        // it must be released only once, in onDestroy.
        faceHelper = new FaceGifHelper(getApplicationContext());
        faceHelper.startAnimation();
        progressView = findViewById(R.id.scrollProgressView);
        progressView.setFaceGift(faceHelper);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only ShowListBean rows are registered, so items must hold nothing else.
        adapter.register(IntimacyDetailsBean.DataBean.ShowListBean.class, new IntimacyItemBinder(faceHelper));
        // The adapter keeps this same list, so showDetails edits items in place and then only
        // notifies.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        flowerLayout = findViewById(R.id.fl_flower);
        flowerSvgaImageView = findViewById(R.id.svga_flower);
        playFlowers();

        IntimacyPresenter intimacyPresenter = new IntimacyPresenter(this);
        // Cached details are asked for first so the page can fill at once. Because both replies
        // pass through showDetails, whichever arrives last is what stays on screen.
        intimacyPresenter.loadCachedDetails(chatUserId, level);
        intimacyPresenter.loadIntimacyDetails(chatUserId, level);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a voice that is playing. The player itself is kept until onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
        }
        if (flowerSvgaImageView != null) {
            // Passing true also clears the frame on show, not just the playback.
            flowerSvgaImageView.stopAnimation(true);
        }
        super.onDestroy();
    }

    private void loadAvatar(ImageView avatarView, UserInfo user) {
        // Falls back to the placeholder when the user or the avatar address is missing.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            RensaVioImageLoader.getInstance().loadImage(this, user.getAvatar(), avatarView, RensaVioImageLoader.placeholderRes);
        } else {
            avatarView.setImageResource(RensaVioImageLoader.placeholderRes);
        }
    }

    /** The intimacy flowers (the chat_intimacy animation); without its file the layer stays hidden. */
    private void playFlowers() {
        // playGift reports whether the chat_intimacy animation is available. The layer is made
        // visible only then, and onError hides it again if parsing fails.
        boolean found = SvgaCacheManager.getInstance().playGift(this, "chat_intimacy", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                // Parsing can finish after the screen has started closing, and the view is then
                // left untouched.
                if (isFinishing()) {
                    return;
                }
                flowerSvgaImageView.setVideoItem(videoEntity);
                flowerSvgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                flowerLayout.setVisibility(View.GONE);
            }
        });
        flowerLayout.setVisibility(found ? View.VISIBLE : View.GONE);
    }

    /** Plays a voice from its address, from the start. */
    private void playVoice(String url) {
        try {
            // reset runs before every setDataSource, so a second tap restarts from the start even
            // while a voice is playing.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new IntimacyVoicePreparedListener(this));
            // Preparation runs asynchronously, and playback starts in
            // IntimacyVoicePreparedListener once the address has loaded.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── IntimacyDetailsView ─────────────────────────────────────────────────────────────────

    @Override
    public void setPresenter(IntimacyBaseView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Errors without a message show nothing.
        if (netError != null && !TextUtils.isEmpty(netError.getMessage())) {
            ToastUtils.showToast(netError.getMessage());
        }
    }

    @Override
    public void showIntimacyDetails(IntimacyDetailsBean data) {
        showDetails(data);
    }

    @Override
    public void showCachedDetails(IntimacyDetailsBean data) {
        showDetails(data);
    }

    @Override
    public void showLoadError() {
        // The error toast appears only while the list is still empty. For example, if the cached
        // details already filled the rows and the server then fails, no toast shows.
        if (items.isEmpty()) {
            ToastUtils.showToast(BaseAsyncTask.NO_REPLY_MESSAGE);
        }
    }

    private void showDetails(IntimacyDetailsBean bean) {
        // Ignores replies that arrive once the screen is closing, and replies without data.
        if (isFinishing() || bean == null || bean.getData() == null) {
            return;
        }
        IntimacyDetailsBean.DataBean data = bean.getData();
        // The partner's intimacy value comes from the cached user info, not from the reply, and is
        // empty when unknown.
        String friendly = chatUserInfo == null || chatUserInfo.getFriendly() == null ? "" : chatUserInfo.getFriendly();
        if (data.getFriendly_level() != null) {
            progressView.setList(data.getFriendly_level());
            progressView.updateValues(friendly, "");
            progressView.scrollToCurrentLevel();
            showLevelPicture(data.getFriendly_level(), friendly);
        }
        // The story entry is refreshed even when the reply carries no levels.
        progressView.showStory(data.getStory_info(), chatUserId, progressView.getTop());
        // The rows are replaced, not appended, so the server reply fully replaces the cached one.
        items.clear();
        if (data.getShow_list() != null) {
            items.addAll(data.getShow_list());
        }
        adapter.notifyDataSetChanged();
    }

    /** The picture of the level the intimacy is in; once it shows, the flowers go. */
    private void showLevelPicture(List<IntimacyDetailsBean.DataBean.FriendlyLevelBean> levels, String friendly) {
        // An empty or unparsable value becomes -1 and matches no level. Ranges include both ends,
        // and the first listed level wins where ranges touch. For example, with value 100 and
        // levels 0–100 and 100–200, the first is chosen. Levels without an icon are passed over,
        // and with no match the picture and flowers stay as they are.
        double value = StringUtils2.parseDoubleOrDefault(friendly, -1);
        for (IntimacyDetailsBean.DataBean.FriendlyLevelBean levelBean : levels) {
            double min = StringUtils2.parseDoubleOrDefault(levelBean.getMin(), -1);
            double max = StringUtils2.parseDoubleOrDefault(levelBean.getMax(), -1);
            if (value >= 0 && value >= min && value <= max && !TextUtils.isEmpty(levelBean.getIcon())) {
                // Stopping at the first match means one picture load at most per reply.
                SvgaCacheManager.getInstance().loadImage(this, levelBean.getIcon(), levelImageView, new IntimacyOperationCallback(this));
                return;
            }
        }
    }
}
