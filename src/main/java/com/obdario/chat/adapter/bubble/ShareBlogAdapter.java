/*
 * Renders a chat bubble for a shared blog post, fetching the post's details the first time the
 * bubble is bound without them. When a BlogEntity is cached, bindViewHolder draws the author,
 * gender, badge, a video cover, one sized picture or up to three grid pictures, and the
 * description. Otherwise it shows a loading or failure panel driven by share_blog's integer state.
 * When a fetch is needed it sets state 1, persists the message and sends a GET. Its
 * BlogDetailCallback later stores the result or a failure state, persists again and, on success,
 * refreshes listAdapter so this method redraws the row.
 */
package com.obdario.chat.adapter.bubble;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.ChatMessageAdapter2;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.util.BlogPictureItemDecoration;
import com.obdario.nearby.util.GridSpanHelper;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 聊天气泡：分享的动态
 */
public class ShareBlogAdapter extends FaceMessageAdapter<ShareBlogHolder> implements View.OnClickListener {

    /**
     * The grid helper and item decoration are shared by all bound rows, and each bind reconfigures
     * them for that row's picture count.
     */
    private GridSpanHelper pictureGridHelper;
    private BlogPictureItemDecoration pictureDecoration;
    private int singleImageWidth;
    private int singleImageMaxHeight;
    private int tallImageThreshold;

    /**
     * Package-private so BlogDetailCallback can call notifyDataSetChanged on the list after a
     * successful fetch. It may be null, which the callback checks.
     */
    ChatMessageAdapter2 listAdapter;

    public ShareBlogAdapter(ChatActionListener2 listener, ChatMessageAdapter2 listAdapter,
                            FaceGifHelper faceGifHelper,
                            FaceUtil.FaceConfig faceConfig,
                            FaceUtil.FaceConfig gifFaceConfig) {
        super(listener, faceGifHelper, faceConfig, gifFaceConfig);
        this.listAdapter = listAdapter;

        pictureGridHelper = new GridSpanHelper();
        // 2 dp picture spacing, converted to pixels with the application context because no view
        // exists yet.
        pictureDecoration = new BlogPictureItemDecoration(DensityUtil.dp2px(ApplicationBase.appContext, 2F));

        // 142 dp is the width of a single picture or video cover. 180 dp caps a single picture's
        // height. 272 dp is the computed height above which the long-image label is shown.
        singleImageWidth = DensityUtil.dp2px(ApplicationBase.appContext, 142F);
        singleImageMaxHeight = DensityUtil.dp2px(ApplicationBase.appContext, 180F);
        tallImageThreshold = DensityUtil.dp2px(ApplicationBase.appContext, 272F);
    }

    @Override
    public void onClick(View v) {
        // The click carries only the row position, read from the view's plain tag, and passes it
        // to the listener as action 32 under the key "position". Nothing happens without a
        // listener or when the tag is not an Integer.
        if (listener == null) return;
        if (v.getTag() instanceof Integer) {
            Map<String, Object> map = new HashMap<>();
            map.put("position", (Integer) v.getTag());
            listener.onAction(32, map);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // eventView carries the row's childLayout under R.id.item_view, so a long press on it is
        // handled as if on childLayout. Other views are passed through unchanged.
        if (v.getTag(R.id.item_view) instanceof View) {
            return super.onLongClick((View) v.getTag(R.id.item_view));
        } else {
            return super.onLongClick(v);
        }
    }

    @Override
    public ShareBlogHolder createViewHolder(View view, boolean isMine) {
        int layoutRes = isMine ? R.layout.item_chat_share_blog_right : R.layout.item_chat_share_blog_left;
        return new ShareBlogHolder(view, isMine, layoutRes);
    }

    @Override
    public void bindViewHolder(ShareBlogHolder holder, ChatMessage data, int position) {
        // A message without userExt or share_blog returns here, before any tag or listener is set.
        if (data == null) return;
        if (data.getUserExt() == null) return;
        if (data.getUserExt().getShare_blog() == null) return;

        holder.eventView.setTag(position);
        holder.eventView.setOnLongClickListener(this);
        holder.eventView.setOnClickListener(this);
        holder.childLayout.setTag(position);
        // Both views get the position tag so either can serve the click and long-click handlers
        // above.
        holder.eventView.setTag(R.id.item_view, holder.childLayout);

        setFullBubbleBackground(holder, holder.rootLayout, data);
        BubbleWidthHelper.getInstance().setMaxWidth(holder.rootLayout);

        UserExt.ShareBlog shareBlog = data.getUserExt().getShare_blog();
        // A stored BlogEntity means the details are already loaded. Otherwise the else branch
        // shows the loading or failure panel.
        if (shareBlog.getBlogEntity() != null) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.loadingView.stopAnimation();

            BlogEntity blogDetail = shareBlog.getBlogEntity();

            final Context context = holder.rootLayout.getContext();
            if (CommonUtils.isNotBlank(blogDetail.getAvatar())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) blogDetail.getAvatar(), (ImageView) holder.avatarView, 0);
            } else {
                ((ImageView) holder.avatarView).setImageDrawable(null);
            }
            holder.nicknameView.setText(CommonUtils.emptyIfNull(blogDetail.getNickname()));
            if (TextUtils.equals(blogDetail.getGender(), UserInfo.WOMAN)) {
                holder.genderView.setImageResource(com.seldalia.jinzuan.R.drawable.icon_userinfo_sex_female);
            } else {
                holder.genderView.setImageResource(com.seldalia.jinzuan.R.drawable.icon_userinfo_sex_male);
            }
            if (CommonUtils.isNotBlank(blogDetail.getNobility_icon())) {
                holder.vipView.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) blogDetail.getNobility_icon(), holder.vipView, 0);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }

            // All media views start hidden because holders are recycled, and the branches below
            // show again only what this post needs.
            holder.pictureLayout.setVisibility(View.GONE);
            holder.pictureView.setVisibility(View.GONE);
            holder.playView.setVisibility(View.GONE);
            holder.longSignView.setVisibility(View.GONE);
            holder.pictureRecycler.setVisibility(View.GONE);

            boolean isVideo = StringUtils2.isNotNullOrEmpty(blogDetail.getVideo_url());
            //视频
            if (isVideo) {
                holder.pictureLayout.setVisibility(View.VISIBLE);
                holder.pictureView.setVisibility(View.VISIBLE);
                holder.playView.setVisibility(View.VISIBLE);

                // A video cover is scaled to the fixed single width, with no height cap and no
                // long-image label. If either size parses to 0, a 200 x 200 dp box is used.
                if (blogDetail.getPicture_size() != null) {
                    Pic_Size picSize = blogDetail.getPicture_size();
                    int picWidth = StringUtils2.parseIntSafe(picSize.getWidth());
                    int picHeight = StringUtils2.parseIntSafe(picSize.getHeight());
                    if (picWidth != 0 && picHeight != 0) {
                        int width = singleImageWidth;
                        int height = width * picHeight / picWidth;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.pictureLayout.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        holder.pictureLayout.setLayoutParams(layoutParams);
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.pictureLayout.getLayoutParams();
                        layoutParams.width = DensityUtil.dp2px(context, 200.0F);
                        layoutParams.height = DensityUtil.dp2px(context, 200.0F);
                        holder.pictureLayout.setLayoutParams(layoutParams);
                    }
                }

                // The video URL itself is handed to Glide as the image source for pictureView,
                // with a white placeholder and a cross-fade.
                Glide.with(context)
                        .load(blogDetail.getVideo_url())
                        .placeholder(R.color.white)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.pictureView);
            }
            //图片
            if (!isVideo) {
                List<BlogImageEntity> pictureList = blogDetail.getPictures();
                if (pictureList != null && pictureList.size() > 0) {
                    if (pictureList.size() == 1) {
                        holder.pictureLayout.setVisibility(View.VISIBLE);
                        holder.pictureView.setVisibility(View.VISIBLE);

                        //计算单张图片宽高
                        if (blogDetail.getPicture_size() != null) {
                            Pic_Size picSize = blogDetail.getPicture_size();
                            int picWidth = StringUtils2.parseIntSafe(picSize.getWidth());
                            int picHeight = StringUtils2.parseIntSafe(picSize.getHeight());
                            if (picWidth != 0 && picHeight != 0) {
                                // Example: a 1000 x 2000 picture at 142 dp width gives 142 * 2000
                                // / 1000 = 284 dp, which is then capped to 180 dp. Integer
                                // division drops any fraction.
                                int width = singleImageWidth;
                                int height = width * picHeight / picWidth;
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.pictureLayout.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                if (layoutParams.height > singleImageMaxHeight) {
                                    layoutParams.height = singleImageMaxHeight;
                                }
                                holder.pictureLayout.setLayoutParams(layoutParams);
                                //长图标记
                                if (height > tallImageThreshold) {
                                    holder.longSignView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.pictureLayout.getLayoutParams();
                                layoutParams.width = DensityUtil.dp2px(context, 200.0F);
                                layoutParams.height = DensityUtil.dp2px(context, 200.0F);
                                holder.pictureLayout.setLayoutParams(layoutParams);
                            }
                        }

                        BlogImageEntity item = pictureList.get(0);
                        String url = item.getLarge();
                        if (!url.startsWith("http")) {
                            url = AppUtils.newStringBuilder("file:///").append(item.getLarge()).toString();
                        } else {
                            url = item.getThumb();
                        }

                        // For a post published less than 60 000 ms before the current clock, with
                        // a non-blank local path, the local file is used instead of either URL.
                        if (System.currentTimeMillis() - blogDetail.getPublictime() < 60 * 1000 && CommonUtils.isNotBlank(item.getLocal())) {
                            url = AppUtils.newStringBuilder("file:///").append(item.getLocal()).toString();
                        }

                        Glide.with(context)
                                .load(url)
                                .placeholder(R.color.white)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.pictureView);
                    } else {
                        //包含多个图片布局
                        holder.pictureLayout.setVisibility(View.VISIBLE);
                        // Several pictures use a full-width strip 90 dp tall instead of
                        // per-picture sizing.
                        ViewGroup.LayoutParams layoutParams = holder.pictureLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DensityUtil.dp2px(context, 90.0F);
                        holder.pictureLayout.setLayoutParams(layoutParams);

                        //具体显示
                        holder.pictureRecycler.setVisibility(View.VISIBLE);
                        List<BlogImageEntity> items = new ArrayList<>();
                        // Only the first three pictures are shown: five pictures give maxCount 3,
                        // two give 2.
                        int maxCount = Math.min(3, pictureList.size());
                        for (int i = 0; i < maxCount; i++) {
                            items.add(pictureList.get(i));
                        }
                        // Span setup and spacing both depend on the shown count. The binder
                        // receives picture_size, the publish time and the entity before
                        // notifyDataSetChanged, so it redraws with this row's data.
                        pictureGridHelper.setupSpan(holder.pictureLayoutManager, items.size());
                        pictureDecoration.applyTo(holder.pictureRecycler, items.size());
                        if (blogDetail.getPicture_size() != null) {
                            holder.pictureBinder.setPicSize(blogDetail.getPicture_size());
                        }
                        holder.pictureBinder.setLocalCacheTime(blogDetail.getPublictime());
                        holder.pictureBinder.setImageList(items);
                        holder.pictureBinder.setBlogEntity(blogDetail);
                        holder.pictureBinder.notifyDataSetChanged();
                    }
                }
            }

            // The description goes through the same face/GIF rendering as text bubbles, keyed by
            // the message ID.
            if (CommonUtils.isNotBlank(blogDetail.getDescription())) {
                holder.contentView.setVisibility(View.VISIBLE);
                faceView.showGifFaces(data.getMsgID(), holder.contentView, blogDetail.getDescription(), faceClickListener, true);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            // State -2, set by the callback for errno 740, shows the fail icon and removes
            // eventView's click listener set above, so taps do nothing while long presses still
            // work.
            if (shareBlog.getState() == -2) {
                holder.loadingView.setVisibility(View.GONE);
                holder.failView.setVisibility(View.VISIBLE);
                holder.eventView.setOnClickListener(null);
            } else {
                holder.loadingView.setVisibility(View.VISIBLE);
                // The SVGA is started only when it is not already animating, so repeated binds
                // during loading don't restart it.
                if (!holder.loadingView.isAnimating()) {
                    SvgaCacheManager.getInstance().playSvgaView(holder.loadingView.getContext(), holder.loadingView, "chat_message_blog_loading.svga", null);
                }
                holder.failView.setVisibility(View.GONE);
                // State 2 without an entity is reset to 0 and persisted, which lets the check
                // below issue a new request.
                if (shareBlog.getState() == 2) {
                    shareBlog.setState(0);
                    getChatDao().addOrUpdate(data);
                }
                if (shareBlog.getState() != 1) {
                    if (shareBlog.getState() == 1 || shareBlog.getState() == 2) {
                        Logger.log("ShareBlogViewAdapter", "动态详情已加载 ------- ");
                    } else if (shareBlog.getState() == -2) {
                        Logger.log("ShareBlogViewAdapter", "动态详情已删除 ------- ");
                    } else {
                        // Any state other than 1 ends up here, including 0 and the -1 left by a
                        // failed fetch, so failures are fetched again on the next bind. Setting
                        // and persisting 1 before sending keeps later binds from firing a
                        // duplicate request while this one is pending.
                        shareBlog.setState(1);
                        getChatDao().addOrUpdate(data);

                        // The request URL is assembled by AppUtils from the host prefix and the
                        // blog_detail.php path, and blog_id is added as a body parameter on the
                        // GET.
                        RequestParams requestParams = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_detail.php"));
                        HttpNet.applyXutilsHeaders(requestParams);
                        requestParams.addBodyParameter("blog_id", shareBlog.getBlog_id());
                        requestParams.setCacheMaxAge(0L);
                        // The callback holds this adapter and the message, so it can persist the
                        // outcome and refresh the list when the response arrives.
                        x.http().get(requestParams, new BlogDetailCallback(this, data));
                    }
                }
            }
        }
    }

    /**
     * Looked up through AppUtils.loadCachedConfig on each call instead of being kept in a field.
     * Both this adapter and BlogDetailCallback persist state through it.
     */
    final ChatMessageDao getChatDao() {
        return AppUtils.loadCachedConfig(ApplicationBase.appContext, "userid");
    }
}
