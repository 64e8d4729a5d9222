/*
 * Turns a mixed feed of posts and topic cards into RecyclerView rows, picking a layout from each
 * item's type. convert dispatches on that type: ordinary posts (1) go to bindBlog, while invite
 * cards (3), topic cards (100), subject cards (101) and the topic header with tabs (102) are bound
 * inline. Views wired with setOnClickListener(this) carry a tag set during binding, and onClick
 * reads it back to open the detail screen or hand a link to DeepLinkHandler. Other taps are
 * registered as child clicks for the host screen. Actions the host must carry out go through
 * ChatActionListener.onAction with numeric codes (108 to 111, 150). convertPayloads refreshes
 * parts of a post row from string keys, and binding the third-from-last row asks LoadMoreListener
 * for the next page.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.blog.BlogShareHelper;
import com.obdario.blog.BlogTextHelper;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.ExpandEmojiTextHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.view.AccostAnimViewNew;
import com.obdario.common.view.BlogTouchListener;
import com.obdario.common.view.MultiAvatarView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogTopicBean;
import com.obdario.dynamic.entity.BlogTopicDetail;
import com.obdario.dynamic.entity.BlogTopicTab;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.model.binder.userinfo.UserinfoBlogImageBinder;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.util.BlogPictureItemDecoration;
import com.obdario.nearby.util.GridSpanHelper;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the multi-type quick adapter so each BlogEntity's getItemType picks its layout. It also
 * acts as the click listener for views bound here and as the accost view's listener, so these
 * callbacks depend on tags stored during binding.
 */
public class BlogListNewAdapter extends BaseMultiItemQuickAdapter<BlogEntity, BlogListNewAdapter.BlogViewHolder> implements View.OnClickListener, AccostAnimViewNew.OnAccostClickListener {
    public int lastPosition;
    public boolean showAll;
    /**
     * Receives host actions as onAction(code, data, position, extra). Most callers check it for
     * null first, but the tab listener calls it directly.
     */
    com.obdario.common.interfaces.ChatActionListener listener;
    /**
     * Optional paging hook. While it is null, reaching the end of the list triggers nothing.
     */
    private LoadMoreListener loadMoreListener;
    public int defaultWidth = 1280;
    private BlogViewHolder playingHolder = null;//当前正在播放的viewholder

    /**
     * Holders walked by stopVideoPlayback and showVideoCovers to show each video cover again.
     * releaseHolders empties it, while clearHolderList drops it altogether. showVideoCovers
     * iterates it without checking, so it must run before clearHolderList.
     */
    private List<BlogViewHolder> viewHolders;

    /**
     * The only value tested is 2. It is one of three conditions for showing the delete button on a
     * post (see bindBlog).
     */
    private int listMode;//列表类型

    /**
     * Set in the constructor from its listType argument, so it is true only when that argument is
     * "1".
     */
    private boolean autoPlay = true;//允许自动播放
    /** Whether the list's page is the one shown; the screen sets it as its tab shows and hides. */
    public boolean visibleToUser;

    /**
     * Chooses which tracking event onAccostClick sends ("tongcheng", "all" or "follow"). Only
     * setListType assigns it; the constructor's listType parameter shadows this field and does not
     * set it, so it stays null until setListType is called.
     */
    private String listType;

    /**
     * data may be null. The host receives actions through callback, and listMode is kept for the
     * delete-button rule.
     */
    public BlogListNewAdapter(@Nullable List<BlogEntity> data, com.obdario.common.interfaces.ChatActionListener callback, int listMode, String listType) {
        super(data);
        // Item type to layout map. convert switches on the same numbers, so a new type needs both
        // a layout here and a case there, or it is shown with an unbound layout.
        addItemType(1, R.layout.layout_dynamic_item);
        addItemType(2, R.layout.layout_item_dynamic_mini_program);
        addItemType(3, R.layout.layout_item_dynamic_invite);
        addItemType(100, R.layout.layout_item_dynamic_topic);
        addItemType(101, R.layout.layout_item_dynamic_subject);
        addItemType(102, R.layout.layout_topic_top);
        this.listener = callback;
        this.listMode = listMode;
        CommonUtils2.loadConfig();
        DisplayUtils.dp2px(AppContext.context, 5);
        viewHolders = new ArrayList<>();
        DensityUtil.dp2px(ApplicationBase.instance, 50f);
        DensityUtil.getScreenWidth();
        new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_def_image_default).showImageOnLoading(R.drawable.common_def_image_default)
                .showImageOnFail(R.drawable.common_def_image_default).build();

        // This reads the parameter, not the field, because the parameter has the same name.
        autoPlay = "1".equals(listType);
        // Both limits apply only to a single non-video image in bindBlog. The cover is capped at
        // 212dp high, and the long-image badge appears once the uncapped height passes 360dp. At
        // density 3, an image computed 1386px high is shown 636px high and gets the badge, because
        // 1386 exceeds 1080.
        imageMaxHeight = DensityUtil.dp2px(ApplicationBase.instance, 212);
        imageHeightLimit = DensityUtil.dp2px(ApplicationBase.instance, 360);
        // One span helper and one spacing decoration, with 2dp gaps, are shared by every picture
        // grid in both post rows and subject cards.
        imageSpanHelper = new GridSpanHelper();
        pictureDecoration = new BlogPictureItemDecoration(DensityUtil.dp2px(ApplicationBase.instance, 2));
        DensityUtil.dp2px(ApplicationBase.instance, 10);
        // One helper instance is shared by every type 102 header row. The row's own text and
        // measure info are passed in on each bind.
        expandTextHelper = new ExpandEmojiTextHelper(2);
        expandTextHelper.setCollapseText("收起");
        expandTextHelper.setExpandText("展开");
    }

    /**
     * Resets the video covers first and only then forgets the holders, so every tracked row has
     * its cover showing before the list is emptied.
     */
    public void releaseHolders() {
        stopVideoPlayback();
        if (DisplayUtils.isNotEmpty(viewHolders)) {
            viewHolders.clear();
        }
    }

    /**
     * 重置播放状态，显示视频封面
     */
    public void stopVideoPlayback() {
        // With no tracked holders there is nothing to reset, and playingHolder keeps its value.
        if (DisplayUtils.isEmpty(viewHolders)) {
            return;
        }
        for (BlogViewHolder viewHolder : viewHolders) {
            // Only rows whose post has a video URL, and only while video is enabled in the loaded
            // config, have a cover to restore. Each holder here must already be bound, because its
            // blogEntity is read without a null check.
            if (CommonUtils.isNotBlank(viewHolder.blogEntity.getVideo_url()) && CommonUtils2.isVideoEnabled()) {
                ImageView imageView = viewHolder.getView(R.id.iv_dynamic_vidoe);
                imageView.setVisibility(View.VISIBLE);
                Logger.logWithTag(0, TAG, "播放器", "mViewHolderList stopPlayback()");
            }
        }
        playingHolder = null;
    }

    /**
     * Shows covers the same way as stopVideoPlayback, but leaves playingHolder alone and has no
     * empty-list guard.
     */
    public void showVideoCovers(){
        for (BlogViewHolder viewHolder : viewHolders) {
            if (CommonUtils.isNotBlank(viewHolder.blogEntity.getVideo_url()) && CommonUtils2.isVideoEnabled()) {
                ImageView imageView = viewHolder.getView(R.id.iv_dynamic_vidoe);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void prepareAutoPlay() {
        if (!autoPlay) {
        }
    }

    /**
     * Returns true while fewer milliseconds than the stored "blog_accost_expired" window have
     * passed since callTimes. The default window is 12 hours (43,200,000 ms). For example, a call
     * made one hour ago gives 3,600,000 < 43,200,000, so the result is true; a call made 13 hours
     * ago gives false. REFRESH_ACCOST treats a true result as "already accosted".
     */
    public boolean isAccostExpired(long callTimes) {
        return System.currentTimeMillis() - callTimes < PrefsStore.getLong("blog_accost_expired", 12 * 60 * 60 * 1000);
    }

    @Override
    public void onAccostClick(AccostAnimViewNew view, AccostInfo accostInfo) {
        // The accost view's tag must be the row's BlogViewHolder. Without it, or without a bound
        // entity, the tap is ignored.
        if (view == null || view.getTag() == null) {
            return;
        }
        BlogViewHolder viewHolder = (BlogViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        final BlogEntity entity = viewHolder.blogEntity;
        if (entity == null)
            return;
        // An accosted user goes straight to the chat screen. Otherwise the host is asked to
        // perform the accost.
        if (view.isAccosted()) {//已打过招呼
            Intent intent = new Intent(view.getContext(), NewChatActivity.class);
            intent.putExtra("userid", entity.getUserid());
            view.getContext().startActivity(intent);
            // The event name depends on setListType. Any other or null list type opens the chat
            // without an event.
            if ("tongcheng".equals(listType)) {
                EventTracker.onEvent("DTTC_sx");
            } else if ("all".equals(listType)) {
                EventTracker.onEvent("DTQB_sx");
            } else if ("follow".equals(listType)) {
                EventTracker.onEvent("DTGZ_sx");
            }
        } else if (listener != null) {
            // The host call needs accost details, so a not-yet-accosted tap with no AccostInfo
            // does nothing. A null listener also drops the tap.
            if (accostInfo == null) {
                return;
            }
            // Code 110 carries the post, the bound position recorded on the holder, and the
            // AccostInfo.
            listener.onAction(100 + 10, entity, viewHolder.layoutPosition, accostInfo);

        }

    }

    @Override
    public void onClick(View v) {
        // Every branch trusts only the tag that binding placed on the view and checks its type, so
        // a view bound without a tag is ignored.
        if (v.getId() == R.id.tv_content) {
            // The text view carries the post as its plain tag and the adapter position under
            // R.id.position. Both are forwarded as code 111.
            if (listener != null && v.getTag() instanceof BlogEntity && v.getTag(R.id.position) instanceof Integer) {
                listener.onAction(100 + 11, v.getTag(), v.getTag(R.id.position), null);
            }
        } else if (v.getId() == R.id.common_click_view) {
            if (v.getTag() instanceof BlogEntity) {
                BlogEntity blog = (BlogEntity) v.getTag();
                // The detail screen opens only for upload state 0, the state that hides the retry
                // label in bindBlog. Posts of system accounts never open it. NEW_TASK lets the
                // start succeed even when the view's context is not an Activity.
                if (blog != null && blog.getIsUploadSuccess() == 0) {
                    if (AppHelper.isSystemAccount(blog.getUserid())) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), Dynamic_Details_Activity.class);
                    intent.putExtra("entity", blog);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.tv_blog_topic_tag) {//话题标签
            // Topic tags, card buttons, topic cards and headers all carry a link string and need
            // an Activity context before the link is handled.
            if (v.getTag() instanceof String && v.getContext() instanceof Activity) {
                Logger.info(TAG, "点击了话题标签：" + v.getTag());
                DeepLinkHandler.handleUrl((String) v.getTag(), v.getContext());
            }
        } else if (v.getId() == R.id.btn_left || v.getId() == R.id.btn_right || v.getId() == R.id.btn_go) {//话题卡片按钮
            if (v.getTag() instanceof String && v.getContext() instanceof Activity) {
                Logger.info(TAG, "点击了按钮：" + v.getTag());
                DeepLinkHandler.handleUrl((String) v.getTag(), v.getContext());
            }
        } else if (v.getId() == R.id.ll_card_root || v.getId() == R.id.iv_header) {//卡片
            if (v.getTag() instanceof String && v.getContext() instanceof Activity) {
                Logger.info(TAG, "点击了卡片：" + v.getTag());
                DeepLinkHandler.handleUrl((String) v.getTag(), v.getContext());
            }
        } else if (v.getId() == R.id.ll_subject) {
            // The tag here is the post embedded in a subject card, not the row's own item.
            if (v.getTag() instanceof BlogEntity && v.getContext() instanceof Activity) {
                BlogEntity blogEntity = (BlogEntity) v.getTag();
                Intent intent = new Intent(v.getContext(), Dynamic_Details_Activity.class);
                intent.putExtra("entity", blogEntity);
                v.getContext().startActivity(intent);
            }
        }
    }

    private ExpandEmojiTextHelper expandTextHelper;

    @Override
    protected void convert(final BlogViewHolder holder, BlogEntity item) {
        // A type with no case below, such as 2, gets only its inflated layout and the load-more
        // check at the end.
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                bindBlog(holder, item);
                break;
            case 3:
                // Stores the item and position on the holder, the same way bindBlog does for
                // posts.
                holder.blogEntity = item;
                holder.layoutPosition = holder.getLayoutPosition();

                ImageView iconIv = holder.getView(R.id.iv_icon);
                TextView inviteTv = holder.getView(R.id.tv_no_blog);
                TextView inviteTv2 = holder.getView(R.id.tv_blog_invite);
                // A resource id of 0 means none was supplied, so the default picture is used.
                if (item.getResId() != 0) {
                    iconIv.setImageResource(item.getResId());
                } else {
                    iconIv.setImageResource(R.drawable.personal_img);
                }

                inviteTv.setText(CommonUtils.emptyIfNull(item.getNoBlogDesc()));
                inviteTv2.setText(CommonUtils.emptyIfNull(item.getNoBlogDesc2()));
                // Each hint line shows only for the string "1". Any other value, including null,
                // hides it.
                if ("1".equals(item.getIs_show_invite_after())) {
                    inviteTv2.setVisibility(View.VISIBLE);
                } else {
                    inviteTv2.setVisibility(View.GONE);
                }
                if ("1".equals(item.getIs_show_invite_before())) {
                    inviteTv.setVisibility(View.VISIBLE);
                } else {
                    inviteTv.setVisibility(View.GONE);
                }
                // Taps on the invite text and icon are reported to the host as item child clicks
                // instead of being handled here.
                holder.addOnClickListener(R.id.tv_blog_invite);
                holder.addOnClickListener(R.id.iv_icon);
                break;
            case 100: {//话题
                BlogTopicBean topic = item.getBlog_topic();
                // Without topic data the row keeps whatever the inflated or recycled views already
                // show.
                if (topic == null) {
                    break;
                }
                ImageView headImageView = holder.getView(R.id.iv_header);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(headImageView.getContext(), CommonUtils.emptyIfNull(topic.getAvatar()), headImageView, RensaVioImageLoader.placeholderRes);
                // The header takes the raw click tag, which may be null, while the card root below
                // falls back to "". Only a String tag makes onClick act.
                headImageView.setTag(topic.getCard_click_tag());
                headImageView.setOnClickListener(this);

                ViewGroup cardLayout = holder.getView(R.id.ll_card_root);
                if (CommonUtils.isNotBlank(topic.getCard_click_tag())) {
                    cardLayout.setTag(topic.getCard_click_tag());
                } else {
                    cardLayout.setTag("");
                }
                cardLayout.setOnClickListener(this);

                TextView textView = holder.getView(R.id.tv_title);
                textView.setText(CommonUtils.emptyIfNull(topic.getTitle()));

                ImageView imageView = holder.getView(R.id.iv_icon);
                if (CommonUtils.isNotBlank(topic.getLabel_url())) {
                    imageView.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), topic.getLabel_url(), imageView, 0);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                TextView contentView = holder.getView(R.id.tv_content);
                contentView.setText(CommonUtils.emptyIfNull(topic.getText()));

                MultiAvatarView multiAvatarView = holder.getView(R.id.view_multi_avatar);
                if (topic.getAvatar_list() != null && topic.getAvatar_list().size() > 0) {
                    multiAvatarView.setVisibility(View.VISIBLE);
                    multiAvatarView.setData(topic.getAvatar_list());
                } else {
                    multiAvatarView.setVisibility(View.GONE);
                }

                TextView tv_avatar_text = holder.getView(R.id.tv_avatar_text);
                if (CommonUtils.isNotBlank(topic.getDescribe())) {
                    tv_avatar_text.setVisibility(View.VISIBLE);
                    tv_avatar_text.setText(CommonUtils.emptyIfNull(topic.getDescribe()));
                } else {
                    tv_avatar_text.setVisibility(View.GONE);
                }

                Flow avatarFlow = holder.getView(R.id.ll_avatar);
                // Must run after both visibility decisions above. The avatar row hides only when
                // both the avatar strip and the text are hidden.
                if (multiAvatarView.getVisibility() == View.GONE && tv_avatar_text.getVisibility() == View.GONE) {
                    avatarFlow.setVisibility(View.GONE);
                } else {
                    avatarFlow.setVisibility(View.VISIBLE);
                }

                Flow btnFlow = holder.getView(R.id.ll_btn);
                TextView leftBtn = holder.getView(R.id.btn_left);
                TextView rightBtn = holder.getView(R.id.btn_right);
                // Only the first two buttons are used. The first fills the left slot and the
                // second the right, and any further buttons are ignored.
                if (topic.getButton() != null && topic.getButton().size() > 0) {
                    btnFlow.setVisibility(View.VISIBLE);
                    List<BlogTopicBean.ButtonBean> btnList = topic.getButton();
                    BlogTopicBean.ButtonBean btnL = btnList.get(0);
                    leftBtn.setText(btnL.getText());
                    leftBtn.setTag(btnL.getTag());
                    leftBtn.setOnClickListener(this);
                    if (btnList.size() > 1) {
                        rightBtn.setVisibility(View.VISIBLE);
                        BlogTopicBean.ButtonBean btnR = btnList.get(1);
                        rightBtn.setText(btnR.getText());
                        rightBtn.setTag(btnR.getTag());
                        rightBtn.setOnClickListener(this);

                        // With two buttons, width 0 and weight 1 on each make them split the row
                        // equally.
                        ConstraintLayout.LayoutParams paramsBL = (ConstraintLayout.LayoutParams) leftBtn.getLayoutParams();
                        paramsBL.horizontalWeight = 1.0f;
                        paramsBL.width = 0;
                        leftBtn.setLayoutParams(paramsBL);

                        ConstraintLayout.LayoutParams paramsBR = (ConstraintLayout.LayoutParams) rightBtn.getLayoutParams();
                        paramsBR.horizontalWeight = 1.0f;
                        paramsBR.width = 0;
                        rightBtn.setLayoutParams(paramsBR);
                    } else {
                        rightBtn.setVisibility(View.GONE);
                        // A single button gets a fixed 200dp width with no weight. Resetting the
                        // weight matters because a recycled row may still carry the two-button
                        // layout.
                        ConstraintLayout.LayoutParams paramsBL = (ConstraintLayout.LayoutParams) leftBtn.getLayoutParams();
                        paramsBL.horizontalWeight = 0.0f;
                        paramsBL.width = DensityUtil.dp2px(leftBtn.getContext(), 200);
                        leftBtn.setLayoutParams(paramsBL);
                    }
                } else {
                    btnFlow.setVisibility(View.GONE);
                }

                break;
            }
            case 101: {
                // A subject card shares the topic card's tag handling but has one "go" button and
                // an embedded post preview.
                BlogTopicBean subject = item.getBlog_topic();
                if (subject == null) {
                    break;
                }
                Context context = holder.itemView.getContext();

                ViewGroup subjectLayout = holder.getView(R.id.ll_card_root);
                if (CommonUtils.isNotBlank(subject.getCard_click_tag())) {
                    subjectLayout.setTag(subject.getCard_click_tag());
                } else {
                    subjectLayout.setTag("");
                }
                subjectLayout.setOnClickListener(this);

                ImageView headerIv = holder.getView(R.id.iv_header);
                // The header image here gets no click listener or tag, so taps fall through to the
                // card root.
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, subject.getAvatar(), headerIv, 0);

                TextView btn_go = holder.getView(R.id.btn_go);
                // Only the first button from the list is used.
                if (subject.getButton() != null && subject.getButton().size() > 0) {
                    btn_go.setVisibility(View.VISIBLE);
                    BlogTopicBean.ButtonBean btnL = subject.getButton().get(0);
                    btn_go.setText(btnL.getText());
                    btn_go.setTag(btnL.getTag());
                    btn_go.setOnClickListener(this);
                } else {
                    btn_go.setVisibility(View.GONE);
                }

                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(CommonUtils.emptyIfNull(subject.getTitle()));

                ImageView iv_icon = holder.getView(R.id.iv_icon);
                if (CommonUtils.isNotBlank(subject.getLabel_url())) {
                    iv_icon.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_icon.getContext(), subject.getLabel_url(), iv_icon, 0);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }

                MultiAvatarView view_multi_avatar = holder.getView(R.id.view_multi_avatar);
                if (subject.getAvatar_list() != null && subject.getAvatar_list().size() > 0) {
                    view_multi_avatar.setVisibility(View.VISIBLE);
                    view_multi_avatar.setData(subject.getAvatar_list());
                } else {
                    view_multi_avatar.setVisibility(View.GONE);
                }

                TextView tv_avatar_text = holder.getView(R.id.tv_avatar_text);
                if (CommonUtils.isNotBlank(subject.getDescribe())) {
                    tv_avatar_text.setVisibility(View.VISIBLE);
                    tv_avatar_text.setText(CommonUtils.emptyIfNull(subject.getDescribe()));
                } else {
                    tv_avatar_text.setVisibility(View.GONE);
                }

                ViewGroup ll_subject = holder.getView(R.id.ll_subject);
                // Without an embedded post the whole preview block hides and the media code below
                // is skipped.
                if (subject.getBlog_info() != null) {
                    BlogEntity blogInfo = subject.getBlog_info();
                    ll_subject.setVisibility(View.VISIBLE);
                    ll_subject.setTag(blogInfo);
                    ll_subject.setOnClickListener(this);

                    TextView desc_text_view = holder.getView(R.id.tv_content);
                    String content = CommonUtils.emptyIfNull(blogInfo.getDescription());
                    content = RensaVioEmojiManager.getInstance().textToEmoji(content);
                    desc_text_view.setText(CommonUtils.emptyIfNull(content));

                    CommonRoundFrameLayout ll_picture = holder.getView(R.id.ll_picture);
                    ImageView iv_picture = holder.getView(R.id.iv_picture);
                    ImageView iv_play = holder.getView(R.id.iv_play);
                    RecyclerView rv_picture = holder.getView(R.id.rv_picture);
                    // Every media view is reset to hidden on each bind, so a recycled card never
                    // keeps the previous post's picture. The branches below then reveal only what
                    // this post has.
                    ll_picture.setVisibility(View.GONE);
                    iv_picture.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                    rv_picture.setVisibility(View.GONE);
                    float radius = DensityUtil.dp2px(context, 10);
                    ll_picture.setCornerRadius(radius, radius, radius, radius);
                    boolean hasMediaInfo = false;

                    // The media box height is always 108dp, whichever branch runs; only the width
                    // changes.
                    int buffMax = DensityUtil.dp2px(context, 108);

                    // Video takes priority. Once it sets hasMediaInfo, the pictures branch is
                    // skipped even when the post also has pictures.
                    if (StringUtils2.isNotNullOrEmpty(blogInfo.getVideo_url())) {
                        hasMediaInfo = true;
                        ll_picture.setVisibility(View.VISIBLE);
                        iv_picture.setVisibility(View.VISIBLE);
                        iv_play.setVisibility(View.VISIBLE);
                        if (blogInfo.getPicture_size() != null) {
                            Pic_Size size = blogInfo.getPicture_size();
                            int width = StringUtils2.parseIntSafe(size.getWidth());
                            int height = StringUtils2.parseIntSafe(size.getHeight());
                            if (width == 0 || height == 0) {
                                ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                                // The width unit is one third of the screen after 120dp of margins
                                // and two 2dp gaps. At 1080px and density 3: (1080 - 360 - 12) / 3
                                // = 236, so a landscape or unknown-size item spans 236 * 2 + 6 =
                                // 478px and a portrait one 236px.
                                int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                                int defaultWidth = realWidth * 2 + DensityUtil.dp2px(context, 2);
                                layoutParams.width = defaultWidth;
                                layoutParams.height = buffMax;
                                ll_picture.setLayoutParams(layoutParams);
                            } else {
                                int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                                // A square counts as portrait because the test is strictly width >
                                // height.
                                int width1 = width > height ? realWidth * 2 + DensityUtil.dp2px(context, 2) : realWidth;
                                ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                                layoutParams.width = width1;
                                layoutParams.height = buffMax;
                                ll_picture.setLayoutParams(layoutParams);
                            }
                        } else {
                            ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                            int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                            int defaultWidth = realWidth * 2 + DensityUtil.dp2px(context, 2);
                            layoutParams.width = defaultWidth;
                            layoutParams.height = buffMax;
                            ll_picture.setLayoutParams(layoutParams);
                        }
                        // The cover is loaded from the video URL itself, with a white placeholder
                        // while it loads.
                        Glide.with(context).load(blogInfo.getVideo_url())
                                .placeholder(R.color.white)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv_picture);
                    }
                    if (!hasMediaInfo) {
                        List<BlogImageEntity> pictures = blogInfo.getPictures();
                        if (pictures != null && pictures.size() > 0) {
                            hasMediaInfo = true;
                            // A single picture is shown as one image. Two or more go into a grid
                            // of at most three.
                            if (pictures.size() == 1) {
                                ll_picture.setVisibility(View.VISIBLE);
                                iv_picture.setVisibility(View.VISIBLE);
                                if (blogInfo.getPicture_size() != null) {
                                    Pic_Size size = blogInfo.getPicture_size();
                                    int width = StringUtils2.parseIntSafe(size.getWidth());
                                    int height = StringUtils2.parseIntSafe(size.getHeight());
                                    if (width == 0 || height == 0) {
                                        ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                                        int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                                        int defaultWidth = realWidth * 2 + DensityUtil.dp2px(context, 2);
                                        layoutParams.width = defaultWidth;
                                        layoutParams.height = buffMax;
                                        ll_picture.setLayoutParams(layoutParams);
                                    } else {
                                        int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                                        int width1 = width > height ? realWidth * 2 + DensityUtil.dp2px(context, 2) : realWidth;
                                        ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                                        layoutParams.width = width1;
                                        layoutParams.height = buffMax;
                                        ll_picture.setLayoutParams(layoutParams);
                                    }
                                } else {
                                    ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_picture.getLayoutParams();
                                    int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(context, 120) - (DensityUtil.dp2px(context, 2) * 2)) / 3;
                                    int defaultWidth = realWidth * 2 + DensityUtil.dp2px(context, 2);
                                    layoutParams.width = defaultWidth;
                                    layoutParams.height = buffMax;
                                    ll_picture.setLayoutParams(layoutParams);
                                }
                                BlogImageEntity imageEntity = pictures.get(0);
                                String sig = imageEntity.getLarge();
                                String mAddress = sig;

                                if (!sig.startsWith("http")) {
                                    mAddress = "file:///" + sig;
                                } else {
                                    mAddress = imageEntity.getThumb();
                                }

                                long cacheTime = blogInfo.getPublictime();
                                String localSrc = imageEntity.getLocal();

                                // Publish time is compared in milliseconds. For a post published
                                // under a minute ago that still has a local path, the local file
                                // wins over any remote address.
                                if (System.currentTimeMillis() - cacheTime < 60 * 1000 && CommonUtils.isNotBlank(localSrc)) {
                                    mAddress = "file:///" + localSrc;
                                }

                                Glide.with(context).load(mAddress)
                                        .placeholder(R.color.white)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(iv_picture);
                            } else {
                                ll_picture.setVisibility(View.VISIBLE);
                                // With several pictures the box spans the full width and the grid
                                // inside decides each cell's size.
                                ViewGroup.LayoutParams layoutParams = ll_picture.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = buffMax;
                                ll_picture.setLayoutParams(layoutParams);
                                rv_picture.setVisibility(View.VISIBLE);
                                RecyclerView.LayoutManager layoutManager = rv_picture.getLayoutManager();
                                int dataSize = 3;
                                int maxLine = 3;
                                // The layout manager and image adapter are reused on recycled
                                // cards and created only when missing. Six columns match the post
                                // grid, so the span helper lays out both the same way.
                                if (!(layoutManager instanceof GridLayoutManager)) {
                                    layoutManager = new GridLayoutManager(context, maxLine*2);
                                    rv_picture.setLayoutManager(layoutManager);
                                }
                                RecyclerView.Adapter rvAdapter = rv_picture.getAdapter();
                                if (!(rvAdapter instanceof UserinfoBlogImageBinder)) {
                                    rvAdapter = new UserinfoBlogImageBinder(context);
                                    rv_picture.setAdapter(rvAdapter);
                                }

                                List<BlogImageEntity> imageList = new ArrayList<>();
                                // At most three pictures are copied, so a post with five pictures
                                // previews three.
                                for (int i = 0; i < Math.min(dataSize, pictures.size()); i++) {
                                    imageList.add(pictures.get(i));
                                }

                                if (layoutManager instanceof GridLayoutManager) {
                                    imageSpanHelper.setupSpan((GridLayoutManager) layoutManager, imageList.size());
                                }

                                pictureDecoration.applyTo(rv_picture, imageList.size());

                                if (rvAdapter instanceof UserinfoBlogImageBinder) {
                                    UserinfoBlogImageBinder imageBinder = (UserinfoBlogImageBinder) rvAdapter;
                                    if (blogInfo.getPicture_size() != null) {
                                        imageBinder.setPicSize(blogInfo.getPicture_size());
                                    }
                                    // Grid taps here go to imageClickListener and open the
                                    // embedded post's detail screen, not the host's 108 and 109
                                    // codes.
                                    imageBinder.setImageClickListener(imageClickListener);
                                    imageBinder.setLocalCacheTime(blogInfo.getPublictime());
                                    imageBinder.setImageList(imageList);
                                    imageBinder.setBlogEntity(blogInfo);
                                    imageBinder.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    // Text gets 3 lines when a picture or video is shown and 6 lines otherwise.
                    if (hasMediaInfo) {
                        desc_text_view.setMaxLines(3);
                    } else {
                        desc_text_view.setMaxLines(6);
                    }

                } else {
                    ll_subject.setVisibility(View.GONE);
                }
                break;
            }
            case 102: {
                BlogTopicDetail detail = item.getTopic_default();
                if (detail == null) {
                    break;
                }
                Context ctx = holder.itemView.getContext();

                ImageView iv_bg = holder.getView(R.id.iv_bg);
                // Background and avatar load only when present. A blank address leaves the image
                // as it was.
                if (CommonUtils.isNotBlank(detail.getPic())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(ctx, detail.getPic(), iv_bg, 0);
                }

                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                if (CommonUtils.isNotBlank(detail.getAvatar())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(ctx, detail.getAvatar(), iv_avatar, 0);
                }

                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(CommonUtils.emptyIfNull(detail.getTitle()));

                RensaVioEmojiTextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_expand = holder.getView(R.id.tv_expand);
                // The shared helper decides whether the slogan collapses and drives the expand
                // toggle, using the detail's measure info.
                expandTextHelper.bind(tv_content, tv_expand, CommonUtils.emptyIfNull(detail.getSlogan()), detail.getMeasureInfo());

                RensaVioTabLayout tab_layout = holder.getView(R.id.tab_layout);
                List<BlogTopicTab> tabList = detail.getTopicTabs();
                // A null tab list hides the strip. An empty list still shows it with no tabs.
                if (tabList != null) {
                    tab_layout.setVisibility(View.VISIBLE);
                    tab_layout.addOnTabSelectedListener(tabSelectedListener);
                    // Tabs are built only when the strip has none, so a recycled header keeps the
                    // tabs from its first bind. Later changes to the tab list in the data do not
                    // rebuild them.
                    if (tab_layout.getTabCount() == 0) {
                        List<CustomTabItem> customTabItems = new ArrayList<>();
                        for (BlogTopicTab tab : tabList) {
                            customTabItems.add(new CustomTabItem(tab.getTitle()));
                            // Adding with setSelected false keeps construction from selecting a
                            // tab and firing code 150. Each tab's tag is its name, which the
                            // selection loop and the listener compare.
                            tab_layout.addTab(tab_layout.newTab().setText(tab.getTitle()).setTag(tab.getName()), false);
                        }
                        tab_layout.setTabs(customTabItems);
                        tab_layout.setSelectedTabIndicator(ctx.getResources().getDrawable(R.drawable.common_tablayout_indicator_topic));

                        int tabCount = tab_layout.getTabCount();
                        // Custom tab views get 10dp of horizontal padding and keep their vertical
                        // padding.
                        for (int i = 0; i < tabCount; i++) {
                            TabLayout.Tab tab = tab_layout.getTabAt(i);
                            if (tab == null || !(tab.getCustomView() instanceof CustomTabItemView)) {
                                continue;
                            }
                            CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                            TextView titleView = itemView.getTv_title();
                            if (titleView != null) {
                                titleView.setPadding(DensityUtil.dp2px(ctx, 10),
                                        titleView.getPaddingTop(), DensityUtil.dp2px(ctx, 10),
                                        titleView.getPaddingBottom());
                            }
                        }
                    }
                    // Runs on every bind. The tab whose name equals the detail's selected tab is
                    // selected and styled, and the rest are styled unselected. Selecting a tab
                    // that is not already selected calls onTabSelected, which sends code 150 to
                    // the host.
                    int tabCount = tab_layout.getTabCount();
                    for (int i = 0; i < tabCount; i++) {
                        TabLayout.Tab tab = tab_layout.getTabAt(i);
                        if (tab != null && tab.getTag() instanceof String && ((String) tab.getTag()).equals(detail.getSelectTopicTab())) {
                            tab.select();
                            if (tab.getCustomView() instanceof CustomTabItemView) {
                                tab_layout.setTabSelected((CustomTabItemView) tab.getCustomView(), true);
                            }
                        } else if (tab != null && tab.getCustomView() instanceof CustomTabItemView) {
                            tab_layout.setTabSelected((CustomTabItemView) tab.getCustomView(), false);
                        }
                    }
                } else {
                    tab_layout.setVisibility(View.GONE);
                }

                TextView tvJoin = holder.getView(R.id.tv_join);
                tvJoin.setText(CommonUtils.emptyIfNull(detail.getDesc()));

                break;
            }
        }
        // Fires whenever the row three from the end is bound, including rebinds of that row. With
        // 20 items that is position 17. With fewer than three items the target is negative and
        // never matches.
        if (holder.getAdapterPosition() == getData().size() - 3) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void clearHolderList() {
        // Drops the list instead of clearing it. showVideoCovers must not run after this.
        viewHolders = null;
    }

    private void bindBlog(BlogViewHolder holder, BlogEntity item) {
        // Holder fields are read later by onAccostClick and the video methods, so they are set
        // before anything else.
        holder.blogEntity = item;
        holder.layoutPosition = holder.getLayoutPosition();

        RecyclerView imageRecyclerView = holder.getView(R.id.image_recycler_view);
        imageRecyclerView.setNestedScrollingEnabled(false);
        // A new six-column grid and image adapter are created on every bind. The click listener
        // below captures this adapter's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        imageRecyclerView.setLayoutManager(layoutManager);
        UserinfoBlogImageBinder adapter = new UserinfoBlogImageBinder(mContext);
        imageRecyclerView.setAdapter(adapter);

        RelativeLayout giftLayout = holder.getView(R.id.layout_blog_send_gift);
        ImageView user_icon = holder.getView(R.id.iv_icon_image);
        holder.addOnClickListener(R.id.iv_icon_image);
        TextView tv_nickname = holder.getView(R.id.user_name);
        holder.addOnClickListener(R.id.user_name);
        holder.addOnClickListener(R.id.imageMore);
        TextView tv_publictime = holder.getView(R.id.tv_publictime);
        RelativeLayout rl_user_signsound = holder.getView(R.id.rl_user_signsound);
        ImageView iv_user_signsound_anim = holder.getView(R.id.iv_user_signsound_anim);

        TextView blog_tag = holder.getView(R.id.tv_blog_tag);
        // A blank label hides the tag, so recycled rows never show a stale one.
        if (CommonUtils.isNotBlank(item.getBlog_tag())){
            blog_tag.setVisibility(View.VISIBLE);
            blog_tag.setText(item.getBlog_tag());
        }else {
            blog_tag.setVisibility(View.GONE);
        }

        TextView topicTagTv = holder.getView(R.id.tv_blog_topic_tag);
        // The topic title is shown while its link tag is what onClick hands to DeepLinkHandler.
        if (CommonUtils.isNotBlank(item.getBlog_topic_title())) {
            topicTagTv.setVisibility(View.VISIBLE);
            topicTagTv.setText(item.getBlog_topic_title());
            topicTagTv.setTag(item.getBlog_topic_tag());
            topicTagTv.setOnClickListener(this);
        } else {
            topicTagTv.setVisibility(View.GONE);
        }

        ImageView iv_message = holder.getView(R.id.iv_message);
        holder.addOnClickListener(R.id.iv_message);
        ImageView userNobilityLevelTv = holder.getView(R.id.userNobilityLevelTv);
        if (CommonUtils.isNotBlank(item.getNobility_icon())) {
            userNobilityLevelTv.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, item.getNobility_icon(), userNobilityLevelTv, 0);
        } else {
            userNobilityLevelTv.setVisibility(View.GONE);
        }
        ImageView iv_official = holder.getView(R.id.iv_official);
        // The official badge shows only when the user id is not rejected by isNotOfficial.
        if (CommonUtils2.isNotOfficial(item.getUserid())) {
            iv_official.setVisibility(View.GONE);
        } else {
            iv_official.setVisibility(View.VISIBLE);
        }
        FrameLayout fl_video = holder.getView(R.id.fl_video);
        // Video frame and play icon start hidden. Only a single-picture video post shows them
        // again below.
        fl_video.setVisibility(View.GONE);
        ImageView iv_dynamic_vidoe = holder.getView(R.id.iv_dynamic_vidoe);
        ImageView iv_dynamic_video_aliyun = holder.getView(R.id.iv_dynamic_video_aliyun);
        iv_dynamic_video_aliyun.setVisibility(View.GONE);
        ImageView iv_user_signsound = holder.getView(R.id.iv_user_signsound);
        TextView tv_soundTime = holder.getView(R.id.tv_soundTime);
        TextView tv_comments = holder.getView(R.id.tv_comments);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        holder.addOnClickListener(R.id.tv_delete);
        TextView img_blog_try = holder.getView(R.id.img_blog_try);
        TextView tv_blog_gift = holder.getView(R.id.tv_blog_gift);
        ImageView tv_blog_love = holder.getView(R.id.tv_blog_love);
        SVGAImageView svgaImageView = holder.getView(R.id.praiseSvga);
        // The praise animation plays once per start. The tag chain (gift layout, then love icon,
        // then animation view) lets a handler given the gift layout reach both through tags.
        svgaImageView.setLoops(1);
        tv_blog_love.setTag(svgaImageView);
        giftLayout.setTag(tv_blog_love);
        ImageView tv_comments0 = holder.getView(R.id.tv_comments0);
        TextView tv_shares = holder.getView(R.id.tv_shares);
        RelativeLayout rl_sign = holder.getView(R.id.rl_sign);
        ImageView signImageView = holder.getView(R.id.iv_sign_label);
        TextView signTextView = holder.getView(R.id.tv_sign_message);
        TextView signTimeView = holder.getView(R.id.tv_sign_time);
        RelativeLayout rl_share = holder.getView(R.id.layout_blog_share);
        TextView tv_image_long_sign = holder.getView(R.id.tv_image_long_sign);
        ImageView ivVehicle = holder.getView(R.id.iv_vehicle);
        TextView tvVehicle = holder.getView(R.id.tv_vehicle);
        ImageView iv_vip_icon = holder.getView(R.id.iv_vip_icon);

        tv_image_long_sign.setVisibility(View.GONE);
        // The comment icon takes no touches, so a tap on it goes to the surrounding comment
        // layout, which is registered as a child click.
        tv_comments0.setEnabled(false);
        tv_comments0.setFocusable(false);
        tv_comments0.setClickable(false);
        // 自己的或已关注("1"/"2")的动态才显示更多按钮
        if (TextUtils.equals(ApplicationBase.getUserInfo().getUserid(), item.getUserid()) || "1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed())) {
            BlogShareHelper.getInstance().isShareSettingEnable(holder.getView(R.id.moreIv));
        } else {
            holder.setGone(R.id.moreIv, true);
        }

        holder.setGone(R.id.tv_follow, false);

        holder.addOnClickListener(R.id.imageDown);
        holder.addOnClickListener(R.id.moreIv);
        holder.addOnClickListener(R.id.layout_blog_send_gift);
        holder.addOnClickListener(R.id.layout_blog_share);
        holder.addOnClickListener(R.id.layout_blog_comment);

        ImageView iv_video_dynamic_cover = holder.getView(R.id.iv_video_dynamic_cover);
        ImageView iv_image_cover = holder.getView(R.id.iv_image_cover);
        ImageView iv_dynamic_play = holder.getView(R.id.iv_dynamic_play);
        holder.addOnClickListener(R.id.fl_video);
        holder.addOnClickListener(R.id.iv_image_cover);
        // Clearing the avatar first stops a recycled row from showing the previous user's picture
        // while the new one loads.
        user_icon.setImageBitmap(null);
        // Starts in the not-accosted look. The REFRESH_ACCOST payload switches it later.
        iv_message.setImageResource(R.drawable.accosted_icon_00039);
        RensaVioSVGAImageView svgaVVerify = holder.getView(R.id.svga_v_verify);
        if (CommonUtils.isNotBlank(item.getUser_title_svga())) {
            svgaVVerify.setVisibility(View.VISIBLE);
            svgaVVerify.setInterceptDetachedFromWindow(true);
            SvgaCacheManager.getInstance().loadGlideImage(mContext, item.getUser_title_svga(), svgaVVerify, null);
        } else {
            svgaVVerify.setVisibility(View.GONE);
        }

        FrameLayout imageRoundLayout = holder.getView(R.id.imageRoundLayout);

        final boolean isVideo = StringUtils2.isNotNullOrEmpty(item.getVideo_url());
        // Code 108 opens a picture and 109 a video, with the tapped index. Upload state 1 shows a
        // toast instead. Picture positions are recorded from the grid before the host call, and a
        // null listener ignores the tap.
        adapter.setImageClickListener(new UserinfoBlogImageBinder.OnImageClickListener() {
            @Override
            public void onImageClick(BlogEntity blogEntity, int itemPos) {
                if (listener != null) {
                    if (blogEntity.getIsUploadSuccess() != 1) {
                        if (isVideo) {
                            listener.onAction(100 + 9, blogEntity, itemPos, 0);
                        } else {
                            AppHelper.keepPictureGridPositions(imageRecyclerView, item.getPictures(), blogEntity);
                            listener.onAction(100 + 8, blogEntity, itemPos, 0);
                        }
                    } else {
                        AppHelper.showToast("上传中，请稍候");
                    }
                }
            }
        });
        List<BlogImageEntity> picUrls = item.getPictures();
        if (picUrls != null && picUrls.size() > 0) {
            imageRoundLayout.setVisibility(View.VISIBLE);
            if (picUrls.size() == 1) {
                imageRecyclerView.setVisibility(View.GONE);

                // A single-picture post must have picture_size. A "0" side is replaced by a square
                // of screen width minus 300px, written back into the item so later binds reuse it.
                if ("0".equals(item.getPicture_size().getHeight()) || "0".equals(item.getPicture_size().getWidth())) {
                    int defaultSize = ApplicationBase.screenWidth - 300;
                    item.getPicture_size().setWidth("" + defaultSize);
                    item.getPicture_size().setHeight("" + defaultSize);
                }

                final BlogImageEntity singleEntity = picUrls.get(0);
                Pic_Size pic_size = item.getPicture_size();
                int width = StringUtils2.parseIntSafe(pic_size.getWidth());
                int height = StringUtils2.parseIntSafe(pic_size.getHeight());
                // The width is half the screen minus 26dp on each side, and the height keeps the
                // aspect ratio. At 1080px and density 3, an 800x600 picture gives (1080 - 156) / 2
                // = 462 wide and 600 * 462 / 800 = 346 high. A width that parses to 0 here would
                // divide by zero.
                int realWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(mContext, 26) * 2) / 2;
                int realHeight = height * realWidth / width;

                if (isVideo) {
                    // The video frame takes the computed size uncapped. Only the still image below
                    // is limited to imageMaxHeight.
                    fl_video.setVisibility(View.VISIBLE);
                    iv_image_cover.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
                    layoutParams.width = realWidth;
                    layoutParams.height = realHeight;
                    fl_video.setLayoutParams(layoutParams);
                    iv_dynamic_video_aliyun.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, decodeImageUrl(singleEntity.getThumb()), iv_video_dynamic_cover, R.drawable.common_def_image_default);
                } else {
                    iv_image_cover.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image_cover.getLayoutParams();
                    layoutParams.width = realWidth;
                    layoutParams.height = realHeight;
                    if (layoutParams.height > imageMaxHeight) {
                        layoutParams.height = imageMaxHeight;
                    }
                    iv_image_cover.setLayoutParams(layoutParams);

                    if (realHeight > imageHeightLimit) {
                        tv_image_long_sign.setVisibility(View.VISIBLE);
                    }
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, decodeImageUrl(singleEntity.getThumb()), iv_image_cover, R.drawable.common_def_image_default);
                    // The decoded address is written back into the entity, so later readers of
                    // this picture get the decoded form.
                    singleEntity.setThumb(decodeImageUrl(singleEntity.getThumb()));
                }
            } else {
                // Only the first picture's thumbnail is decoded before the grid adapter receives
                // the whole list.
                pictureDecoration.applyTo(imageRecyclerView, picUrls.size());
                iv_image_cover.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                picUrls.get(0).setThumb(decodeImageUrl(picUrls.get(0).getThumb()));
                imageSpanHelper.setupSpan(layoutManager, picUrls.size());
                if (item.getPicture_size() != null) {
                    adapter.setPicSize(item.getPicture_size());
                }
                adapter.setImageList(picUrls);
                adapter.setBlogEntity(item);
                adapter.notifyDataSetChanged();
                iv_dynamic_video_aliyun.setVisibility(View.GONE);
            }
        } else {
            imageRecyclerView.setVisibility(View.GONE);
            iv_dynamic_video_aliyun.setVisibility(View.GONE);
            iv_image_cover.setVisibility(View.GONE);
            imageRoundLayout.setVisibility(View.GONE);
        }
        // Delete shows only in list mode 2, for the viewer's own post, and only while it is not
        // uploading (state 1).
        if (listMode == 2 && item.getIsUploadSuccess() != 1 && TextUtils.equals(ApplicationBase.getUserInfo().getUserid(), item.getUserid())) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        TextView expandDescTv = holder.getView(R.id.tv_expand);
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        final TextView desc_text_view = holder.getView(R.id.tv_content);
        // Text taps go to onClick as code 111, which needs both the post tag and the position tag
        // set here.
        desc_text_view.setOnClickListener(this);
        desc_text_view.setTag(item);
        desc_text_view.setTag(R.id.position, holder.getAdapterPosition());
        desc_text_view.setOnTouchListener(new BlogTouchListener(this));
        final LinearLayout locationLl = holder.getView(R.id.ll_location);
        final TextView locationName = holder.getView(R.id.tv_location);
        BlogTextHelper.bindLocation(item, locationLl, locationName);

        // An empty description hides the text block. Otherwise BlogTextHelper decides between
        // collapsed text and the expand toggle.
        if (!StringUtils2.isNullOrEmpty(item.getDescription())) {
            ll_content.setVisibility(View.VISIBLE);
            BlogTextHelper.bindTextWithExpand(item.getDescription(), desc_text_view, expandDescTv);
        } else {
            ll_content.setVisibility(View.GONE);
        }

        // Album switch "1" loads the avatar through AvatarLoader. Otherwise it loads with the
        // round default avatar as placeholder.
        if (TextUtils.equals(item.getAlbum_switch(), "1")) {
            AvatarLoader.loadAvatar(item.getAvatar(), user_icon, null);
        } else {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, item.getAvatar(), user_icon, R.drawable.common_def_image_header_circle);
        }
        int position = holder.getAdapterPosition();
        // A row whose audio is playing swaps the static icon for a looping frame animation.
        // Otherwise the animation is removed and hidden.
        if (item.isAudioPlay()) {//播放更新音频图标
            iv_user_signsound.setVisibility(View.GONE);
            iv_user_signsound_anim.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
            drawable.setOneShot(false);
            iv_user_signsound_anim.setBackgroundDrawable(drawable);
            drawable.start();
        } else {
            iv_user_signsound.setVisibility(View.VISIBLE);
            iv_user_signsound_anim.setBackgroundDrawable(null);
            iv_user_signsound_anim.setVisibility(View.GONE);
        }

        // An empty or "0" count shows the call-to-action label instead of the number, and the same
        // rule applies to praises and shares.
        if (StringUtils2.isNullOrEmpty(item.getComments()) || "0".equals(item.getComments())) {
            tv_comments.setText("抢首评");
        } else {
            tv_comments.setText(item.getComments());
        }


        if (StringUtils2.isNullOrEmpty(item.getPraises()) || "0".equals(item.getPraises())) {
            tv_blog_gift.setText("点赞");
        } else {
            tv_blog_gift.setText(item.getPraises());
        }

        if (StringUtils2.isNullOrEmpty(item.getShares()) || "0".equals(item.getShares())) {
            tv_shares.setText("分享");
        } else {
            tv_shares.setText(item.getShares());
        }

        if ("1".equals(item.getIs_praise())) {//已经点赞
            tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
        } else {
            tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_zan);
        }

        if (!StringUtils2.isNullOrEmpty(item.getNickname())) {
            tv_nickname.setMaxEms(10);
            tv_nickname.setText(item.getNickname());
        } else {
            tv_nickname.setText("");
        }

        ImageView ivSex = (ImageView) holder.getView(R.id.genderIv);
        if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
            ivSex.setImageResource(R.drawable.icon_userinfo_sex_female);
        } else {
            ivSex.setImageResource(R.drawable.icon_userinfo_sex_male);
        }

        if (!StringUtils2.isNullOrEmpty(item.getDateline())) {
            tv_publictime.setVisibility(View.GONE);
            // Upload state 2 shows the failure text instead of the date.
            if (2 == item.getIsUploadSuccess()) {
                tv_publictime.setText("上传失败");
            } else {
                tv_publictime.setText(item.getDateline());
            }
        } else {
            tv_publictime.setVisibility(View.GONE);
        }

        if (!StringUtils2.isNullOrEmpty(item.getSoundtime())) {
            String soundtime = item.getSoundtime();
            tv_soundTime.setVisibility(View.VISIBLE);
            // soundtime must be a whole number of seconds, or parseInt throws. Under a minute 45
            // becomes 45'' and 125 becomes 2'5''.
            int ss = Integer.parseInt(soundtime) / 60;
            if (ss == 0) {
                tv_soundTime.setText(soundtime + "''");
            } else {
                tv_soundTime.setText(ss + "'" + (Integer.parseInt(soundtime) % 60) + "''");
            }
        } else {
            tv_soundTime.setVisibility(View.GONE);
        }

        // A remote sound always shows the voice row. Without one, a post still uploading or failed
        // (state not 0) shows it if a local sound path exists.
        if (StringUtils2.isNotNullOrEmpty(item.getSound())) {
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else if (item.getIsUploadSuccess() != 0) {
            if (StringUtils2.isNotNullOrEmpty(item.getSoundPath())) {
                rl_user_signsound.setVisibility(View.VISIBLE);
            } else {
                rl_user_signsound.setVisibility(View.GONE);
            }
        } else {
            rl_user_signsound.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.rl_user_signsound);

        // Upload state 0 hides the label, 1 shows a grey, non-clickable "uploading" label, and any
        // other state shows a red, clickable "resend" label.
        if (item.getIsUploadSuccess() == 0) {
            img_blog_try.setVisibility(View.GONE);
        } else if (item.getIsUploadSuccess() == 1) {
            img_blog_try.setTextColor(mContext.getResources().getColor(R.color.black));
            img_blog_try.setText("上传中");
            img_blog_try.setClickable(false);
            img_blog_try.setVisibility(View.VISIBLE);
        } else {
            img_blog_try.setVisibility(View.VISIBLE);
            img_blog_try.setTextColor(mContext.getResources().getColor(R.color.red4));
            img_blog_try.setText("重发");
            img_blog_try.setClickable(true);
            // The adapter position is stored under the label's own id, so the retry handler can
            // find the row.
            img_blog_try.setTag(R.id.img_blog_try, position);
        }

        //判断是否为个性签名，如果是个性签名显示为标志显示
        if ("1".equals(item.getBlog_type())) {
            // A signature post shows the sign block instead of the text block and share row, and
            // hides the picture grid. Gender "2" gets the female style, and "1" or anything else
            // the male style.
            rl_sign.setVisibility(View.VISIBLE);
            signTextView.setText(item.getDescription());
            ll_content.setVisibility(View.GONE);
            rl_share.setVisibility(View.GONE);
            signTimeView.setText(item.getPush_time());
            imageRecyclerView.setVisibility(View.GONE);
            if ("1".equals(item.getGender())) {
                signImageView.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                signTimeView.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            } else if ("2".equals(item.getGender())) {
                signImageView.setImageResource(R.drawable.dynamic_autograph_woman);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                signTimeView.setTextColor(mContext.getResources().getColor(R.color.blog_sign_female));
            } else {
                signImageView.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                signTimeView.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            }
        } else {
            rl_sign.setVisibility(View.GONE);
            // Non-signature posts leave the share row's visibility to BlogShareHelper.
            BlogShareHelper.getInstance().isShowShare(rl_share);
        }

        ConstraintLayout commonSubjectLayout = holder.getView(R.id.common_layout);
        RecyclerView commonSubjectRv = holder.getView(R.id.common_recycler_view);
        View commonSubjectView = holder.getView(R.id.common_click_view);
        // The overlay carries the post so onClick can open its detail screen.
        commonSubjectView.setTag(item);
        commonSubjectView.setOnClickListener(this);

        // The comment preview reuses its manager and adapter across rebinds. The decoration count
        // check adds the 6dp divider only once, so rebinding never stacks extra spacing.
        if (item.getComment_list() != null && item.getComment_list().size() > 0) {
            commonSubjectLayout.setVisibility(View.VISIBLE);
            commonSubjectRv.setNestedScrollingEnabled(false);
            if (commonSubjectRv.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(commonSubjectRv.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                commonSubjectRv.setLayoutManager(linearLayoutManager);
            }
            if (commonSubjectRv.getItemDecorationCount() == 0) {
                commonSubjectRv.addItemDecoration(CommItemDecoration.createDivider(commonSubjectRv.getContext(),
                        0,
                        DensityUtil.dp2px(commonSubjectLayout.getContext(), 6),
                        false));
            }
            BlogListCommonAdapter adapter2;
            if (commonSubjectRv.getAdapter() instanceof BlogListCommonAdapter) {
                adapter2 = (BlogListCommonAdapter) commonSubjectRv.getAdapter();
            } else {
                adapter2 = new BlogListCommonAdapter(commonSubjectRv.getContext());
                commonSubjectRv.setAdapter(adapter2);
            }
            adapter2.setComments(item.getComment_list(), item.getLook_comment_text());
            adapter2.notifyDataSetChanged();
        } else {
            commonSubjectLayout.setVisibility(View.GONE);
        }

        // Without a vehicle icon the remark shows. With one, the remark turns invisible but keeps
        // its space while the icon and text show.
        if (CommonUtils.isBlank(item.getVehicle_icon())) {
            holder.setText(R.id.remark_tv, item.getRemark());
            holder.setVisible(R.id.remark_tv, true);
            ivVehicle.setVisibility(View.GONE);
            tvVehicle.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.remark_tv, "");
            holder.getView(R.id.remark_tv).setVisibility(View.INVISIBLE);
            ivVehicle.setVisibility(View.VISIBLE);
            tvVehicle.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(ivVehicle.getContext(), item.getVehicle_icon(), ivVehicle, -1);
            tvVehicle.setText(CommonUtils.emptyIfNull(item.getVehicle_text()));
        }

        // Applies the nickname colour from hex, falling back to #19202f.
        CommonUtils2.setTextColorByHex(tv_nickname, item.getNickname_color(), "#19202f");
        CommonUtils2.loadImageIfPresent(iv_vip_icon, item.getVip_icon());
    }

    @Override
    public void onViewAttachedToWindow(BlogViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BlogViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected void convertPayloads(@NonNull BlogViewHolder holder, BlogEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        Logger.logWithTag(0, TAG, "列表刷新调试", "局部更新 convertPayloads");
        Logger.logWithTag(0, TAG, "阿里播放器", "局部更新 convertPayloads");
        for (Object payload : payloads) {
            Logger.logWithTag(0, TAG, "列表刷新调试", "局部更新 key:" + (String) payload);
            switch ((String) payload) {
                // The same icon swap as in bindBlog, without rebinding the rest of the row.
                case "REFRESH_AUDIO_PLAY": {//语音播放
                    ImageView iv_user_signsound = holder.getView(R.id.iv_user_signsound);
                    ImageView iv_user_signsound_anim = holder.getView(R.id.iv_user_signsound_anim);

                    Logger.logWithTag(0, TAG, "列表刷新调试", "是否播放:" + item.isAudioPlay() + "，position:");
                    if (item.isAudioPlay()) {//播放更新音频图标
                        iv_user_signsound.setVisibility(View.GONE);
                        iv_user_signsound_anim.setVisibility(View.VISIBLE);
                        AnimationDrawable drawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
                        drawable.setOneShot(false);
                        iv_user_signsound_anim.setBackgroundDrawable(drawable);
                        drawable.start();
                    } else {
                        iv_user_signsound.setVisibility(View.VISIBLE);
                        iv_user_signsound_anim.setBackgroundDrawable(null);
                        iv_user_signsound_anim.setVisibility(View.GONE);
                    }
                    break;
                }
                // Re-applies counts and the praise icon with the same rules as bindBlog.
                case "REFRESH_COMMENT_SHARE_LIKE_ACCOST": {//评论和点赞
                    TextView tv_comments = holder.getView(R.id.tv_comments);
                    TextView tv_blog_gift = holder.getView(R.id.tv_blog_gift);
                    TextView tv_shares = holder.getView(R.id.tv_shares);
                    ImageView tv_blog_love = holder.getView(R.id.tv_blog_love);

                    if (StringUtils2.isNullOrEmpty(item.getComments()) || "0".equals(item.getComments())) {
                        tv_comments.setText("抢首评");
                    } else {
                        tv_comments.setText(item.getComments());
                    }

                    Logger.debug(BaseQuickAdapter.TAG, "点赞数:" + item.getPraises());
                    if (StringUtils2.isNullOrEmpty(item.getPraises()) || "0".equals(item.getPraises())) {
                        tv_blog_gift.setText("点赞");
                    } else {
                        tv_blog_gift.setText(item.getPraises());
                    }

                    if (StringUtils2.isNullOrEmpty(item.getShares()) || "0".equals(item.getShares())) {
                        tv_shares.setText("分享");
                    } else {
                        tv_shares.setText(item.getShares());
                    }

                    if ("1".equals(item.getIs_praise())) {//已经点赞
                        tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
                    } else {
                        tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_zan);
                    }
                    break;
                }
                case "REFRESH_ACCOST": {// 打招呼
                    ImageView iv_message = holder.getView(R.id.iv_message);
                    final AccostAnimViewNew accostAnimView = holder.getView(R.id.accostAnimView);

                    // The icon is left alone while an accost animation runs. Otherwise a callTimes
                    // of 0, or a call outside the isAccostExpired window, shows the not-accosted
                    // icon. A call made one hour earlier, under the 12-hour default, shows the
                    // accosted icon.
                    if (!item.isAnimationRunning()) {//非动画状态更新打招呼图标状态
                        item.setAnimationRunning(false);
                        if (item.getCallTimes() == 0 || !isAccostExpired(item.getCallTimes())) {
                            iv_message.setImageResource(R.drawable.accosted_icon_00039);
                            accostAnimView.setAccosted(false);
                        } else {
                            iv_message.setImageResource(R.drawable.accosted_icon_00086);
                            accostAnimView.setAccosted(true);
                        }
                    }
                    break;
                }
                // Re-runs the expand binding so a toggle takes effect without a full rebind.
                case "REFRESH_DESC_EXPAND": {//展开说说
                    final TextView desc_text_view = holder.getView(R.id.tv_expand);
                    LinearLayout ll_content = holder.getView(R.id.ll_content);
                    TextView content_textview_general = holder.getView(R.id.tv_content);
                    if (!StringUtils2.isNullOrEmpty(item.getDescription())) {
                        BlogTextHelper.bindTextWithExpand(item.getDescription(), content_textview_general, desc_text_view);
                        ll_content.setVisibility(View.VISIBLE);
                    } else {
                        ll_content.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 图片点击回调监听
     */
    private UserinfoBlogImageBinder.OnImageClickListener imageClickListener = new UserinfoBlogImageBinder.OnImageClickListener() {
        @Override
        public void onImageClick(BlogEntity blogEntity, int itemPos) {
            if (mContext != null && blogEntity != null) {
                Intent intent = new Intent(mContext, Dynamic_Details_Activity.class);
                intent.putExtra("entity", blogEntity);
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Pixel limits and helpers set once in the constructor.
     */
    private int imageMaxHeight;
    private int imageHeightLimit;
    private GridSpanHelper imageSpanHelper;
    private BlogPictureItemDecoration pictureDecoration;

    /**
     * Must be called for onAccostClick to send tracking events.
     */
    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Hands the video frame, cover and play icon to BaseVideoHolder. The field initializers run
     * after super(view) returns, so itemView is already set when they look up the views.
     */
    public static class BlogViewHolder extends BaseVideoHolder {

        public ImageView coverView = itemView.findViewById(R.id.iv_video_dynamic_cover);
        /**
         * Set on every bind of types 1 and 3. It stays null for rows never bound as those types.
         */
        public BlogEntity blogEntity;
        public int layoutPosition;
        private ViewGroup containerView = itemView.findViewById(R.id.fl_video);
        private ImageView playIconView = itemView.findViewById(R.id.iv_dynamic_video_aliyun);

        @Override
        public ViewGroup getContainerView() {
            return containerView;
        }

        @Override
        public BlogEntity getBlogEntity() {
            return blogEntity;
        }

        @Override
        public ImageView getPlayIcon() {
            return playIconView;
        }

        @Override
        public ImageView getCoverView() {
            return coverView;
        }

        public BlogViewHolder(View view) {
            super(view);
        }

    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Pass null to stop paging requests.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Sends code 150 with the tab name for any tab with a String tag, including selections made by
     * binding. listener must be non-null whenever a type 102 row is shown.
     */
    private TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getTag() instanceof String) {
                listener.onAction(150, tab.getTag(), null, null);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    // 地址带参数时，取第二个参数的值并解码
    private String decodeImageUrl(String imageUrl) {
        if (imageUrl.contains("&")) {
            String[] strings = imageUrl.split("&");
            imageUrl = URLDecoder.decode((strings[1].substring(strings[1].indexOf("=") + 1)));
        }
        return imageUrl;
    }
}
