/*
 * Feeds a RecyclerView of nearby-user cards in three layouts (a single picture, a paged picture
 * list, or a video) and drives Glide preloading of each card's avatar. A full bind fills the
 * shared card fields in bindBaseInfo, then the per-layout media, then the add-friend icon, the
 * name position, the bottom alpha and the mute icon. A partial bind with payloads refreshes only
 * the bottom alpha and the mute icon. Video cards each take a player from VideoPlayerProvider,
 * attach its TextureView when the card reaches the window, and relay player events to
 * videoListener using the holder's current adapter position.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.bean.InfoBean;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.common.view.AutoSizeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.util.NearbyConfigUtil;
import com.obdario.nearby.util.VideoPlayStateListener;
import com.obdario.nearby.util.VideoPlayerProvider;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.view.MainPicTabIndicator;
import com.obdario.nearby.view.MainPicView;
import com.obdario.nearby.view.MainPicViewPager;
import com.obdario.nearby.view.VideoPlayerWrapper;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JinZuanFateListAdapterNew extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider<UserBaseInfo> {
    /**
     * Receives mute clicks from both bind paths; may be null, so every use is guarded.
     */
    OnItemActionListener itemActionListener;
    /**
     * Starts false and becomes true only when the constructor reads a mute switch of "1"; while
     * false, every bind hides the mute icon.
     */
    private boolean muteEnabled = false;
    /**
     * Given each single-picture view in turn so Glide's preloader can learn the target size; may
     * be null, in which case sizing is skipped.
     */
    private ViewPreloadSizeProvider preloader;
    private VideoPlayStateListener videoListener;
    private OnLoadMoreListener loadMoreListener;
    protected LayoutInflater layoutInflater;
    public Context context;
    /**
     * Backing list that is shared with the caller and not copied; positions passed by RecyclerView
     * index straight into it.
     */
    private List<UserBaseInfo> data;
    /**
     * Image URLs for the add-friend icon; when empty outside friend mode, built-in drawables are
     * used instead.
     */
    private String friendAvatarUrl;
    private String strangerAvatarUrl;

    public JinZuanFateListAdapterNew(Context context, List<UserBaseInfo> dataList, ViewPreloadSizeProvider preloader) {
        this.preloader = preloader;
        this.context = context;
        this.data = dataList;

        // Runs before any VideoViewHolder can exist, since holders are only created by this
        // adapter and each one calls VideoPlayerProvider.obtainPlayer.
        VideoPlayerProvider.init(context);
        // When the config is null the switch is not read and muteEnabled stays false.
        if (ApplicationBase.getCdeBean().getConfig() != null) {
            muteEnabled = TextUtils.equals(NearbyConfigUtil.getMuteSwitch(), "1");
        }
    }

    // ==========公共方法==========

    public List<UserBaseInfo> getData() {
        // Creates an empty list when none was given, so callers can add to the result; the list
        // then also backs getItemCount.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout in onCreateViewHolder: 5 gives a video card, 4 a
        // paged picture card, and any other value a single picture card.
        return data.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind; any payload triggers the lighter path below,
        // which leaves images, names and friend state as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            UserBaseInfo userBaseInfo = data.get(position);
            Logger.debug("JinZuanFateListAdapterNew", "convertPayloads ------------ " + userBaseInfo.getNickname());
            BaseFateViewHolder holder1 = (BaseFateViewHolder) holder;
            // Layouts that have no bottom_data_layout or mute_iv leave these fields null, so both
            // are checked before use.
            if (holder1.bottomDataLayout != null) {
                // Dims the bottom info block to 30% opacity for items flagged transparent, and
                // restores full opacity otherwise, because a recycled view may still carry the old
                // alpha.
                if (userBaseInfo.isTransparentBottom()) {
                    holder1.bottomDataLayout.setAlpha(0.3f);
                } else {
                    holder1.bottomDataLayout.setAlpha(1f);
                }
            }
            if (holder1.muteIcon != null) {
                if (muteEnabled) {
                    holder1.muteIcon.setVisibility(View.VISIBLE);
                    // The icon reflects the global login-required flag rather than any per-item
                    // state: closed when set, open otherwise.
                    if (ActivityTracker.isLoginRequired) {
                        holder1.muteIcon.setImageResource(R.drawable.icon_main_mute_close);
                    } else {
                        holder1.muteIcon.setImageResource(R.drawable.icon_main_mute_open);
                    }
                    holder1.muteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemActionListener != null) {
                                // Reads the position at click time instead of capturing the bound
                                // position, so the callback stays correct after items move.
                                itemActionListener.onMuteClick(holder.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    holder1.muteIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Uses the adapter's context rather than the parent's, and stores the inflater in a field
        // that any later code can reuse.
        layoutInflater = LayoutInflater.from(context);
        if (viewType == 5) {
            view = layoutInflater.inflate(R.layout.adapter_jinzuan_main_fate_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == 4) {
            view = layoutInflater.inflate(R.layout.adapter_jinzuan_main_fate_page_list, parent, false);
            return new ListPicViewHolder(view);
        }

        view = layoutInflater.inflate(R.layout.adapter_jinzuan_main_fate_list, parent, false);
        return new SinglePicViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only video cards need work here; the player surface is attached each time the card
        // becomes visible rather than at creation time.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.attachPlayerView();
        }
    }

    public void setMuteEnabled(boolean muteEnabled) {
        // Applies the new value only while muting is currently on, so this call can switch muting
        // off, but once off it cannot switch it back on.
        if (this.muteEnabled) {
            this.muteEnabled = muteEnabled;
        }
    }

    public boolean isMuteEnabled() {
        return muteEnabled;
    }

    /**
     * Both URLs feed the add-friend icon in onBindViewHolder; set them before binding, or cards
     * fall back to drawables or a placeholder.
     */
    public void setAvatarPlaceholders(String friendAva, String strangerAva) {
        friendAvatarUrl = friendAva;
        strangerAvatarUrl = strangerAva;
    }

    // ==========监听方法==========

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setVideoListener(VideoPlayStateListener listener) {
        this.videoListener = listener;
    }

    // ===========内部方法==========

    private void bindBaseInfo(BaseFateViewHolder holder, UserBaseInfo userBaseInfo) {
        // Fixes the name at 26dp on every bind, since the AutoSizeTextView may have shrunk it for
        // the previous item in a recycled view.
        holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        holder.userNameText.setText(userBaseInfo.getNickname());

        // Gender "1" shows the male icon and "2" the female icon; any other value, including null,
        // hides the icon.
        if ("1".equals(userBaseInfo.getGender())) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.icon_main_user_sex_man);
        } else if ("2".equals(userBaseInfo.getGender())) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.icon_main_user_sex_woman);
        } else {
            holder.sexIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userBaseInfo.getNobility_icon())) {
            holder.nobilityIcon.setVisibility(View.VISIBLE);
            // The cast to Object picks the loader overload that takes a generic model.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) userBaseInfo.getNobility_icon(), holder.nobilityIcon, R.drawable.ic_placeholder_vip);
        } else {
            holder.nobilityIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(userBaseInfo.getRemark_nearby())) {
            holder.userDetailText.setVisibility(View.GONE);
        } else {
            holder.userDetailText.setVisibility(View.VISIBLE);
            holder.userDetailText.setText(userBaseInfo.getRemark_nearby());
        }

        // An empty user title hides the whole verify row, and the later verticalBias check depends
        // on that row's visibility.
        if (TextUtils.isEmpty(userBaseInfo.getUser_title())) {
            holder.verifyLayout.setVisibility(View.GONE);
        } else {
            holder.verifyLayout.setVisibility(View.VISIBLE);
            holder.userTitleText.setText(userBaseInfo.getUser_title());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserBaseInfo userBaseInfo = data.get(position);
        if (holder instanceof SinglePicViewHolder) {
            SinglePicViewHolder holder1 = (SinglePicViewHolder) holder;
            bindBaseInfo(holder1, userBaseInfo);
            // Only single-picture cards are handed to the preloader as the size reference.
            if (preloader != null) {
                preloader.setView(holder1.picView);
            }

            holder1.defaultImage.setVisibility(View.VISIBLE);
            // Both listeners are rebuilt on every bind, so a recycled view never keeps callbacks
            // for an earlier item.
            holder1.picView.setNextListener(new MainPicBannerListener(this, holder1));

            holder1.picView.setOnDoubleClickListener(new ItemPicClickListener(this, holder1));

            // An album switch of "1" shows the hide overlay and loads only the small avatar.
            // Otherwise the full avatar loads, with a fade-in animation only for the card at
            // adapter position 0.
            if (TextUtils.equals(userBaseInfo.getAlbum_switch(), "1")) {
                holder1.hideBgView.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(userBaseInfo.getSmall_avatar(), holder1.picView, new GlidePicLoadListener(this, holder1));
            } else {
                holder1.hideBgView.setVisibility(View.GONE);
                if (holder1.getAdapterPosition() == 0) {
                    //进来后的第一个首页图片加载
                    DisplayUtils.with(context).load(userBaseInfo.getAvatar())
                            .transition(GenericTransitionOptions.with(R.anim.main_image_show_animation))
                            .addListener(new GlideSecondPicLoadListener(this, holder1))
                            .into(holder1.picView);
                } else {
                    RensaVioImageLoader.getInstance().displayUrlWithCallback(context, userBaseInfo.getAvatar(), holder1.picView, 0, new ImageLoadCompleteListener(this, holder1));
                }
            }
        } else if (holder instanceof ListPicViewHolder) {
            ListPicViewHolder holder1 = (ListPicViewHolder) holder;
            bindBaseInfo(holder1, userBaseInfo);

            // The indicator must be wired before setImageList, so that the pager can update it
            // when the pictures arrive.
            holder1.picViewPager.setMainPicTabIndicator(holder1.tabIndicator);
            holder1.picViewPager.setAlbum_switch(userBaseInfo.getAlbum_switch());
            holder1.picViewPager.setImageList(userBaseInfo.getPhoto_list());
            holder1.picViewPager.setClickTouchListener(new PagerBannerListener(this, holder1));

            // Uses the same "1" album-switch rule as the single-picture card to show or hide the
            // overlay.
            holder1.hideBgView.setVisibility(TextUtils.equals(userBaseInfo.getAlbum_switch(), "1") ? View.VISIBLE : View.GONE);
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            bindBaseInfo(videoHolder, userBaseInfo);

            // Shows the avatar as a cover over the video; it is hidden once the player reports
            // that it is playing.
            videoHolder.avatarImage.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayUrlWithCallback(context, userBaseInfo.getAvatar(), videoHolder.avatarImage, 0, new VideoImageLoadListener(this, videoHolder));
        }

        // Every holder created here extends BaseFateViewHolder, so the shared fields below apply
        // to all three layouts.
        BaseFateViewHolder holder1 = (BaseFateViewHolder) holder;
        holder1.addFriendIcon.setVisibility(View.VISIBLE);
        // In friend mode the icon depends on time since the last accost of this user. For example,
        // with an origin window of 60000 ms and a last accost 90000 ms ago, 90000 > 60000 gives
        // the stranger icon; 30000 ms ago gives the friend icon.
        if (AccostManager.getInstance().isFriendModeOn() == true) {
            long accostTime = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(userBaseInfo.getUserid());
            if (System.currentTimeMillis() - accostTime > AccostManager.getInstance().getAccostOriginTimeMillis()) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) strangerAvatarUrl, holder1.addFriendIcon, R.drawable.ic_placeholder_accost);
            } else {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) friendAvatarUrl, holder1.addFriendIcon, R.drawable.ic_placeholder_accost);
            }
            holder1.addFriendIcon.setOnClickListener(new FateCallbackClickListener(this, holder1));
        } else {
            // Outside friend mode the icon follows the item's is_friend flag: "1" uses the friend
            // icon, and anything else uses the stranger icon.
            if ("1".equals(userBaseInfo.getIs_friend())) {
                if (TextUtils.isEmpty(friendAvatarUrl)) {
                    holder1.addFriendIcon.setImageResource(R.drawable.icon_nearby_go_chat);
                } else {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) friendAvatarUrl, holder1.addFriendIcon, R.drawable.ic_placeholder_accost);
                }
            } else {
                if (TextUtils.isEmpty(strangerAvatarUrl)) {
                    holder1.addFriendIcon.setImageResource(R.drawable.icon_nearby_add_friend);
                } else {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) strangerAvatarUrl, holder1.addFriendIcon, R.drawable.ic_placeholder_accost);
                }
            }

            // With no friend config, or a nearlist value other than "1", the icon is hidden but
            // still gets its click listener below.
            if (ApplicationBase.getCdeBean().getFriend_config() == null
                    || !"1".equals(ApplicationBase.getCdeBean().getFriend_config().getNearlist())) {
                holder1.addFriendIcon.setVisibility(View.GONE);
            }
            holder1.addFriendIcon.setOnClickListener(new FateCallbackSecondClickListener(this, holder1));
        }

        // The old verify icon is always hidden; verifyIconNew is the one driven by the item's
        // title icon.
        holder1.verifyIcon.setVisibility(View.GONE);

        if (CommonUtils.isNotEmpty(userBaseInfo.getUser_title_icon())) {
            holder1.verifyIconNew.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder1.verifyIconNew.getContext(), (Object) userBaseInfo.getUser_title_icon(), holder1.verifyIconNew, R.drawable.ic_placeholder_verify);
        } else {
            holder1.verifyIconNew.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder1.userNameText.getLayoutParams();
        // Centers the name vertically (bias 0.5) only when the detail text and verify row are both
        // hidden and the add-friend icon shows; otherwise the name sits at the bottom (bias 1).
        // This test must run after every visibility above has been set.
        if (holder1.userDetailText.getVisibility() == View.GONE && holder1.verifyLayout.getVisibility() == View.GONE && holder1.addFriendIcon.getVisibility() == View.VISIBLE) {
            layoutParams.verticalBias = 0.5f;
        } else {
            layoutParams.verticalBias = 1f;
        }
        // Setting the params again makes the view pick up the changed bias.
        holder1.userNameText.setLayoutParams(layoutParams);

        // Requests the next page when the card third from the end is bound. For example, with 20
        // items it fires at position 17. It fires on every rebind of that position, so the
        // listener must tolerate repeated calls.
        if (holder.getAdapterPosition() == getData().size() - 3 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }

        if (holder1.bottomDataLayout != null) {
            if (userBaseInfo.isTransparentBottom()) {
                holder1.bottomDataLayout.setAlpha(0.3f);
            } else {
                holder1.bottomDataLayout.setAlpha(1f);
            }
        }

        if (holder1.muteIcon != null) {
            if (muteEnabled) {
                holder1.muteIcon.setVisibility(View.VISIBLE);
                if (ActivityTracker.isLoginRequired) {
                    holder1.muteIcon.setImageResource(R.drawable.icon_main_mute_close);
                } else {
                    holder1.muteIcon.setImageResource(R.drawable.icon_main_mute_open);
                }
                holder1.muteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemActionListener != null) {
                            itemActionListener.onMuteClick(holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                holder1.muteIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public List<UserBaseInfo> getPreloadItems(int i) {
        // An empty list returns no items before data.get runs, and items with no avatar URL are
        // also skipped.
        if (data.size() == 0) {
            return Collections.emptyList();
        }
        UserBaseInfo userBaseInfo = data.get(i);
        if (userBaseInfo != null && !TextUtils.isEmpty(userBaseInfo.getAvatar())) {
            return Collections.singletonList(userBaseInfo);
        } else {
            return Collections.emptyList();
        }
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull UserBaseInfo userBaseInfo) {
        // Loads the same avatar URL used by the full bind, so preloaded images can match later
        // requests.
        return DisplayUtils.with(context).load(userBaseInfo.getAvatar());
    }

    /**
     * Holds the views that all three card layouts share; lookups that find no matching id leave a
     * field null, which is why the bind code checks bottomDataLayout and muteIcon.
     */
    class BaseFateViewHolder extends RecyclerView.ViewHolder {

        public View hideBgView;
        public AutoSizeTextView userNameText;
        public TextView userDetailText;
        public ConstraintLayout verifyLayout;
        public TextView userTitleText;
        public ImageView addFriendIcon;
        public ImageView verifyIcon;
        public ImageView verifyIconNew;
        public ImageView sexIcon;
        public ImageView nobilityIcon;
        public ConstraintLayout bottomDataLayout;
        public ImageView muteIcon;

        public BaseFateViewHolder(@NonNull View itemView) {
            super(itemView);
            verifyIcon = itemView.findViewById(R.id.iv_v_verify);
            verifyIconNew = itemView.findViewById(R.id.iv_v_verify_new);
            addFriendIcon = itemView.findViewById(R.id.addFriendIv);
            hideBgView = itemView.findViewById(R.id.hide_bg_view);
            userDetailText = itemView.findViewById(R.id.userDetailTv);
            userNameText = itemView.findViewById(R.id.userNameTv);
            nobilityIcon = itemView.findViewById(R.id.userNobilityLevelTv);
            sexIcon = itemView.findViewById(R.id.userSexIv);
            verifyLayout = itemView.findViewById(R.id.v_icon_layout);
            userTitleText = itemView.findViewById(R.id.userTitleTv);
            RelativeLayout mainItem = itemView.findViewById(R.id.item_layout);
            bottomDataLayout = itemView.findViewById(R.id.bottom_data_layout);
            muteIcon = itemView.findViewById(R.id.mute_iv);
        }
    }

    /**
     * Card with one main picture plus a default image that is shown on each bind.
     */
    public class SinglePicViewHolder extends BaseFateViewHolder {

        public MainPicView picView;
        public ImageView defaultImage;

        public SinglePicViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.userAvatarIv);
            defaultImage = itemView.findViewById(R.id.defaultIv);
        }
    }

    /**
     * Card whose pictures are paged by picViewPager, with tabIndicator showing the current page.
     */
    public class ListPicViewHolder extends BaseFateViewHolder {

        public MainPicViewPager picViewPager;
        public MainPicTabIndicator tabIndicator;

        public ListPicViewHolder(@NonNull View itemView) {
            super(itemView);
            picViewPager = itemView.findViewById(R.id.mainPicVg);
            tabIndicator = itemView.findViewById(R.id.indicatorView);
        }
    }

    public class VideoViewHolder extends BaseFateViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups happen.
         */
        private final FrameLayout videoContainer = itemView.findViewById(R.id.videoLayout);
        public ImageView avatarImage = itemView.findViewById(R.id.userAvatarIv);
        /**
         * Each video holder owns one player taken from the provider when the holder is built, and
         * keeps it while the holder is recycled.
         */
        private final VideoPlayerWrapper playerManager;

        public VideoViewHolder(View itemView) {
            super(itemView);
            playerManager = VideoPlayerProvider.obtainPlayer();
            // Every callback ignores the position it is given and reports the holder's current
            // getAdapterPosition(), which can be NO_POSITION after the card is removed.
            playerManager.setCallback(new VideoPlayStateListener() {
                @Override
                public void onVideoEvent(int adapterPosition) {
                    if (videoListener != null) {
                        videoListener.onVideoEvent(getAdapterPosition());
                    }
                }

                @Override
                public void onInfo(int adapterPosition, InfoBean info) {
                    Logger.info("JinZuanFateListAdapterNew", "onInfo");
                    if (videoListener != null) {
                        videoListener.onInfo(getAdapterPosition(), info);
                    }
                }

                @Override
                public void onPrepared(int adapterPosition) {
                    Logger.info("JinZuanFateListAdapterNew", "onPrepared");
                    if (videoListener != null) {
                        videoListener.onPrepared(getAdapterPosition());
                    }
                }

                @Override
                public void onPlayStateChanged(int adapterPosition, boolean isPlaying) {
                    Logger.info("JinZuanFateListAdapterNew", "onPlayStateChanged");
                    // Checks the player's actual state rather than the isPlaying argument before
                    // hiding the cover; the cover is shown again on the next bind.
                    if (playerManager.isPlaying()) {
                        avatarImage.setVisibility(View.GONE);
                    }

                    if (videoListener != null) {
                        videoListener.onPlayStateChanged(getAdapterPosition(), isPlaying);
                    }
                }

                @Override
                public void onDoubleClick(int adapterPosition) {

                }
            });
        }

        /**
         * Gives outside code direct access to the underlying AliPlayer, for example to start or
         * stop playback.
         */
        public AliPlayer getPlayer() {
            return playerManager.getPlayer();
        }

        public void attachPlayerView() {
            TextureView textureView = playerManager.getTextureView();
            // Index 0 places the video surface beneath the container's other children.
            videoContainer.addView(textureView, 0);
            int position = getAdapterPosition();
            // A holder that is not bound to a position keeps its surface attached but gets no
            // video source.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String videoUrl = data.get(position).getVideoUrl();
            playerManager.setSource(videoUrl);
        }
    }

    /**
     * Callbacks a host screen implements; the adapter itself only calls onMuteClick, and the
     * others are left to the click listener classes built during binding.
     */
    public interface OnItemActionListener {
        void itemClick(int adapterPosition);

        void onCardClick(int adapterPosition);

        void bannerClick(int adapterPosition);

        void onAvatarClick(int adapterPosition);

        void onMuteClick(int adapterPosition);
    }

    /**
     * Called from onBindViewHolder when the card third from the end is bound.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
