/*
 * Binds a list of "about me" entries to a RecyclerView, one row each, with a title bar, the
 * description or a grey default text, and then either a single video preview or a nested list of
 * pictures. Access is decided per entry by CheckRuleManager. When canView fails for the entry's
 * rule and isFreeCateType is false, a cover layout with a button is drawn over the text, and the
 * media cover is handed to CommonUtils.loadImageAsync once the image or layout is ready. The
 * setters are read on every bind, so later binds pick up new values. Row clicks and cover-button
 * clicks go to AboutMeItemListener. The nested ViewHolder handles picture taps by opening the
 * photo browser and video taps by starting CommonVideoPlayActivity.
 */
package com.obdario.me.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.activity.CommonVideoPlayActivity;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.util.CheckRuleManager;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.List;

/**
 * One OnClickListener instance is shared by every row's itemView and cover button, and the bean
 * stored in each view's tag tells onClick which entry was hit.
 */
public class AboutMeListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Held by reference as passed in, so outside changes show up after a notify call; null is
     * allowed and yields zero rows.
     */
    private List<AboutMeListBean.AboutMeBean> data;

    private Context context;

    /**
     * May be null, in which case clicks are ignored.
     */
    private AboutMeItemListener listener;

    /**
     * Handed to each holder as its friend flag, which is forwarded as "is_friend" to the video
     * player and to the photo browser.
     */
    private String source;

    /**
     * Controls the title's enter arrow and whether guide text and icon are shown on the right of
     * the title.
     */
    private boolean showEnter;

    /**
     * User id given to every canView check and forwarded to the holders and the nested picture
     * adapter.
     */
    private String userId;

    /**
     * Handed to each holder as its gender value.
     */
    private String sourceType;

    /**
     * When true the divider is also shown under the last row.
     */
    private boolean showLastLine;

    /**
     * Media width in pixels, fixed at construction; for example a 1080px screen at density 3 gives
     * 1080 - 52*3 = 924.
     */
    private int itemWidth;

    public AboutMeListAdapter(Context context, List<AboutMeListBean.AboutMeBean> data) {
        this.context = context;
        this.data = data;
        itemWidth = ApplicationBase.screenWidth - DensityUtil.dp2px(context, 52.0F);
    }


    public void setSource(String source) {
        this.source = source;
    }

    public void setShowEnter(boolean showEnter) {
        this.showEnter = showEnter;
    }

    public void setFlag(boolean flag) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return null == data ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns the nested ViewHolder built
        // by newViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // The tag check skips views whose tag is not an entry bean, and the listener check skips
        // all clicks when none is set.
        if (v.getTag() instanceof AboutMeListBean.AboutMeBean && listener != null) {
            // The cover button routes to onEditClick; the row itself, the only other view given
            // this listener, routes to onItemClick.
            if (v.getId() == R.id.ll_cover_button) {
                listener.onEditClick((AboutMeListBean.AboutMeBean) v.getTag());
            } else {
                listener.onItemClick((AboutMeListBean.AboutMeBean) v.getTag());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup);
    }

    @NonNull
    public ViewHolder newViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; itemWidth is passed
        // so the nested picture adapter can scale images.
        View view = LayoutInflater.from(context).inflate(R.layout.item_about_me_list, viewGroup, false);
        return new ViewHolder(view, itemWidth);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The whole row is reset on every bind, because holders are recycled and any view left
     * untouched would keep the previous entry's state.
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        AboutMeListBean.AboutMeBean bean = data.get(position);
        if (bean == null) {
            return;
        }
        // onClick reads the entry back from this tag.
        holder.itemView.setTag(bean);
        // Per-holder values are pushed again on each bind, since the adapter's fields can change
        // between binds.
        holder.setFriendFlag(source);
        holder.setUserId(userId);
        holder.setGender(sourceType);
        // True when the category type is free; it is ORed with canView, so a free category is
        // shown without any cover.
        boolean locked = CheckRuleManager.getInstance().isFreeCateType(bean.getCate_type());
        holder.titleView.setData(CommonUtils.emptyIfNull(bean.getTitle()));
        holder.titleView.setLeadingIcon(bean.getCate_icon());
        holder.titleView.setShowEnter(showEnter);
        // Guide text needs showEnter plus non-blank text and colour; Color.parseColor throws
        // IllegalArgumentException if the colour string is malformed.
        if (showEnter && CommonUtils.isNotBlank(bean.getGuide_text()) && CommonUtils.isNotBlank(bean.getGuide_color())) {
            holder.titleView.setRightTextWithColor(bean.getGuide_text(), Color.parseColor(bean.getGuide_color()));
            if (CommonUtils.isNotBlank(bean.getGuide_icon())) {
                holder.titleView.setRightIcon(bean.getGuide_icon());
            } else {
                holder.titleView.setRightIcon("");
            }
        } else {
            // Clears the right text and icon so a recycled row does not keep the guide of an
            // earlier entry.
            holder.titleView.setRightText("");
            holder.titleView.setRightIcon("");
        }
        // A real description is shown in dark text; otherwise the entry's default content is shown
        // in grey as a placeholder.
        if (CommonUtils.isNotBlank(bean.getDescription())) {
            holder.contentView.setText(bean.getDescription());
            holder.contentView.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.contentView.setText(CommonUtils.emptyIfNull(bean.getDefault_content()));
            holder.contentView.setTextColor(Color.parseColor("#999EAA"));
        }
        // The video click handler in ViewHolder reads the entry from this tag.
        holder.videoLayout.setTag(bean);
        // A video entry hides the picture list, so a row shows either the video preview or the
        // pictures, never both.
        if (CommonUtils.isNotBlank(bean.getVideo_url())) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.pictureList.setVisibility(View.GONE);
            // If the entry is viewable or free, the cover is hidden and the normal play icon is
            // used; otherwise the cover drawable and the blurred play icon are set.
            if (CheckRuleManager.getInstance().canView(bean.getAbout_me_rule(), userId) || locked) {
                holder.videoCover.setVisibility(View.GONE);
                holder.playIcon.setImageResource(R.drawable.userinfo_about_me_video_play);
            } else {
                holder.videoCover.setVisibility(View.VISIBLE);
                holder.videoCover.setImageResource(R.drawable.about_me_cover_bg);
                holder.playIcon.setImageResource(R.drawable.userinfo_about_me_video_play_blur);
            }
            // The preview source starts as the video URL and is replaced by the first picture's
            // URL when that URL is not blank.
            String url = bean.getVideo_url();
            if (bean.getPic() != null && bean.getPic().size() > 0) {
                AboutMeListBean.PictureBean picture = bean.getPic().get(0);
                int width = StringUtils2.parseIntSafe(picture.getWidth());
                int height = StringUtils2.parseIntSafe(picture.getHeight());
                ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) holder.videoLayout.getLayoutParams();
                ConstraintLayout.LayoutParams videoContainerParams = (ConstraintLayout.LayoutParams) holder.videoContainer.getLayoutParams();
                // With both dimensions known, the container keeps the picture's aspect ratio at
                // itemWidth; for example 720x1280 at 924px gives a height of 1280*924/720 = 1642.
                // The outer layout is then 10dp larger in each direction than the container.
                if (width != 0 && height != 0) {
                    videoParams.width = itemWidth;
                    videoParams.height = height * videoParams.width / width;
                    videoContainerParams.width = videoParams.width;
                    videoContainerParams.height = videoParams.height;
                    videoParams.width = videoParams.width + DensityUtil.dp2px(context, 10.0F);
                    videoParams.height = videoParams.height + DensityUtil.dp2px(context, 10.0F);
                } else {
                    videoParams.width = itemWidth;
                    videoParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    videoContainerParams.width = videoParams.width;
                    videoContainerParams.height = videoParams.height;
                }
                holder.videoLayout.setLayoutParams(videoParams);
                holder.videoContainer.setLayoutParams(videoContainerParams);
                if (CommonUtils.isNotBlank(picture.getUrl())) {
                    url = picture.getUrl();
                }
            } else {
                // Without pictures the same itemWidth and wrap-content sizing is used.
                ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) holder.videoLayout.getLayoutParams();
                ConstraintLayout.LayoutParams videoContainerParams = (ConstraintLayout.LayoutParams) holder.videoContainer.getLayoutParams();
                videoParams.width = itemWidth;
                videoParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                videoContainerParams.width = videoParams.width;
                videoContainerParams.height = videoParams.height;
                holder.videoLayout.setLayoutParams(videoParams);
                holder.videoContainer.setLayoutParams(videoContainerParams);
            }
            holder.videoLayout.setTag(bean);
            // The preview is loaded as a bitmap with 10dp rounded corners; both callbacks return
            // false, so Glide still sets the result on videoImage itself.
            Glide.with(holder.videoImage.getContext())
                    .asBitmap()
                    .load(url)
                    .transform(new RoundedCorners(DensityUtil.dp2px(holder.videoImage.getContext(), 10.0F)))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The bean is read back from the tag at callback time, because the
                            // holder may have been rebound to another entry while the load ran;
                            // locked is still the value captured in this bind.
                            if (holder.videoLayout.getTag() instanceof AboutMeListBean.AboutMeBean) {
                                AboutMeListBean.AboutMeBean tempBean = (AboutMeListBean.AboutMeBean) holder.videoLayout.getTag();
                                if (!CheckRuleManager.getInstance().canView(tempBean.getAbout_me_rule(), userId) && !locked) {
                                    // Posting defers the call until after Glide has set the bitmap
                                    // on the view, then passes the video layout and its cover to
                                    // loadImageAsync.
                                    holder.videoLayout.post(() -> com.obdario.common.util.CommonUtils.loadImageAsync(holder.videoLayout, holder.videoCover));
                                }
                            }
                            return false;
                        }
                    })
                    .into(holder.videoImage);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.GONE);
            if (bean.getPic() != null && bean.getPic().size() > 0) {
                // The picture adapter gets userId, the category type as gender and the rule before
                // updatePictures triggers notifyDataSetChanged, so its convert calls read the
                // current entry's values.
                holder.pictureAdapter.setUserId(userId);
                holder.pictureAdapter.setGender(bean.getCate_type());
                holder.pictureAdapter.setAboutMeRule(bean.getAbout_me_rule());
                holder.pictureList.setVisibility(View.VISIBLE);
                holder.updatePictures(bean.getPic());
            } else {
                holder.pictureList.setVisibility(View.GONE);
            }
        }
        // The row click listener is set here as well, after the media branch.
        holder.itemView.setOnClickListener(this);
        ConstraintLayout.LayoutParams dividerLayout = (ConstraintLayout.LayoutParams) holder.divider.getLayoutParams();
        // The divider sits 15dp below shown media and 20dp below text-only content.
        if (holder.videoLayout.getVisibility() == View.VISIBLE || holder.pictureList.getVisibility() == View.VISIBLE) {
            dividerLayout.topMargin = DensityUtil.dp2px(holder.itemView.getContext(), 15.0F);
        } else {
            dividerLayout.topMargin = DensityUtil.dp2px(holder.itemView.getContext(), 20.0F);
        }
        holder.divider.setLayoutParams(dividerLayout);
        // Every row except the last shows a divider; with 3 rows, positions 0 and 1 show it and
        // position 2 hides it unless showLastLine is set.
        if (position < getItemCount() - 1 || showLastLine) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // The cover icon and button text are only refreshed when the entry has a rule; with a null
        // rule they keep whatever the holder last showed.
        if (bean.getAbout_me_rule() != null) {
            CheckRule rule = bean.getAbout_me_rule();
            if (CommonUtils.isNotBlank(rule.getIcon())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.coverIcon.getContext(), rule.getIcon(), holder.coverIcon, 0);
            } else {
                // Resource id 0 clears the icon when the rule has none.
                holder.coverIcon.setImageResource(0);
            }
            holder.coverText.setText(CommonUtils.emptyIfNull(rule.getButton()));
        }
        // The cover button carries the entry so onClick can pass it to onEditClick.
        holder.coverButton.setTag(bean);
        holder.coverButton.setOnClickListener(this);
        // Resets the text height to wrap-content, because an earlier bind's layout listener may
        // have fixed it to the minimum height.
        ViewGroup.LayoutParams contentLayoutParams = holder.contentView.getLayoutParams();
        contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.contentView.setLayoutParams(contentLayoutParams);

        // The cover shows under the same condition as the video cover: the entry is neither
        // viewable by rule nor of a free category.
        if (CheckRuleManager.getInstance().canView(bean.getAbout_me_rule(), userId) || locked) {
            holder.coverLayout.setVisibility(View.GONE);
        } else {
            holder.coverLayout.setVisibility(View.VISIBLE);
            holder.coverImage.setImageResource(R.drawable.about_me_cover_bg);
            // Snapshot of the bound text, used after layout to tell whether the holder was rebound
            // in the meantime.
            String originalText = holder.contentView.getText().toString();
            // Once laid out, give the text a minimum height and render the cover over it
            holder.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs at most once per bind.
                    holder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // If the text no longer matches the snapshot, the holder now shows another
                    // entry and this pass is skipped.
                    if (!CommonUtils.emptyIfNull(holder.contentView.getText().toString()).equals(originalText)) {
                        return;
                    }
                    int contentHeight = holder.contentView.getHeight();
                    int minHeight = DensityUtil.dp2px(holder.contentView.getContext(), 44.0F);
                    // Short text is raised to 44dp so the cover has room; at density 3 a 50px
                    // one-line text becomes 132px tall.
                    if (contentHeight < minHeight) {
                        ViewGroup.LayoutParams contentLayoutParams = holder.contentView.getLayoutParams();
                        contentLayoutParams.height = minHeight;
                        holder.contentView.setLayoutParams(contentLayoutParams);
                    }
                    // Passes the laid-out text view and the cover image to loadImageAsync to
                    // render the cover over the text.
                    com.obdario.common.util.CommonUtils.loadImageAsync(holder.contentView, holder.coverImage);
                }
            });
        }
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;
    }

    public void setListener(AboutMeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two click targets: onEditClick for the cover button and onItemClick for
     * the row itself.
     */
    public interface AboutMeItemListener {

        void onEditClick(AboutMeListBean.AboutMeBean bean);

        void onItemClick(AboutMeListBean.AboutMeBean bean);
    }

    /**
     * Caches the row's views and owns a nested picture adapter per row; friendFlag, userId and
     * gender are set on each bind and read by the picture and video click handlers.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private UserinfoItemTitleView3 titleView;

        private TextView contentView;

        private RecyclerView pictureList;

        private FrameLayout videoLayout;

        private CommonRoundFrameLayout videoContainer;

        private ImageView videoImage;

        private ImageView videoCover;

        private ImageView playIcon;

        private AboutMePictureAdapter pictureAdapter;

        /**
         * This same list instance is handed to the picture adapter, so updatePictures changes its
         * contents in place instead of replacing it.
         */
        private List<AboutMeListBean.PictureBean> pictures;

        private View divider;

        private FrameLayout coverLayout;

        private ImageView coverImage;

        private LinearLayout coverButton;

        private ImageView coverIcon;

        private TextView coverText;

        private String friendFlag;

        private String userId;

        private String gender;

        public ViewHolder(@NonNull View itemView, int itemWidth) {
            super(itemView);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);

            ConstraintLayout contentLayout = itemView.findViewById(R.id.ll_content);

            contentView = itemView.findViewById(R.id.tv_content);

            pictureList = itemView.findViewById(R.id.rv_picture);

            videoLayout = itemView.findViewById(R.id.ll_video);

            videoContainer = itemView.findViewById(R.id.ll_video_container);

            float imgRadius = DensityUtil.dp2px(itemView.getContext(), 10.0F);
            // The video container's corners use the same 10dp radius as the Glide rounding applied
            // to the preview.
            videoContainer.setCornerRadius(imgRadius, imgRadius, imgRadius, imgRadius);

            videoImage = itemView.findViewById(R.id.iv_video);

            videoCover = itemView.findViewById(R.id.iv_video_cover);

            playIcon = itemView.findViewById(R.id.iv_play);

            pictures = new ArrayList<>();
            // The nested adapter receives the holder's own list and the row width for scaling its
            // images.
            pictureAdapter = new AboutMePictureAdapter(pictures);
            pictureAdapter.setMaxWidth(itemWidth);
            pictureList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Nested scrolling is off so the picture list scrolls with the outer list rather than
            // on its own.
            pictureList.setNestedScrollingEnabled(false);
            pictureList.setAdapter(pictureAdapter);

            pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The browser opens only when isLocked() returns true, which in
                // AboutMePictureAdapter means the rule allows viewing or the category is free.
                if (!pictureAdapter.isLocked()) {
                    return;
                }
                UserPhotos userPhotos = new UserPhotos();
                ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                // Every picture of the row becomes an album entry with the same URL for image and
                // icon, the holder's userId, and status "1".
                for (AboutMeListBean.PictureBean bean : pictures) {
                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                    albumInfo.m_imageNetWorkUrl = bean.getUrl();
                    albumInfo.m_icoNetWorkUrl = bean.getUrl();
                    albumInfo.userid = userId;
                    albumInfo.status = "1";
                    albumInfos.add(albumInfo);
                }
                userPhotos.setAlbumInfos(albumInfos);
                // Attach the view info of each visible thumbnail for the photo preview
                RecyclerView recyclerView = pictureList;
                ArrayList<DragUserAlbumInfo> photoInfos = userPhotos.getAlbumInfos();
                if (recyclerView != null && !DisplayUtils.isEmpty(photoInfos)) {
                    // Only positions whose thumbnail holder is currently laid out get on-screen
                    // view info; the other entries keep none.
                    for (int index = 0; index < photoInfos.size(); index++) {
                        DragUserAlbumInfo info = photoInfos.get(index);
                        if (recyclerView.getAdapter().getItemCount() > index) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                            if (holder != null) {
                                View imageView = holder.itemView.findViewById(R.id.iv);
                                if (imageView instanceof ImageView) {
                                    info.setImageViewInfo(AppHelper.viewInfoOnScreen((ImageView) imageView));
                                }
                            }
                        }
                    }
                }
                // Opens at the tapped position; friendFlag and gender come from the last bind of
                // this holder.
                AppHelper.openPhotoBrowser(userPhotos, position, "", 6, friendFlag, gender);
                // The view's context is cast to Activity, so the list must be hosted in an
                // Activity or this throws ClassCastException.
                DynamicScrollActivity.clearTransition((Activity) view.getContext());
            });

            videoLayout.setOnClickListener(v -> {
                if (v.getTag() instanceof AboutMeListBean.AboutMeBean) {
                    AboutMeListBean.AboutMeBean bean = (AboutMeListBean.AboutMeBean) v.getTag();
                    // Access is checked again at click time from the tagged entry, in the same way
                    // as in the adapter's bind.
                    boolean locked = CheckRuleManager.getInstance().isFreeCateType(bean.getCate_type());
                    if (!CheckRuleManager.getInstance().canView(bean.getAbout_me_rule(), userId) && !locked) {
                        return;
                    }
                    // The on-screen position of the video layout is captured before the player
                    // starts and passed as "imageViewInfo".
                    ImageViewInfo imageViewInfo = AppHelper.viewInfoOnScreen(v);
                    // The player starts only when the entry has a video URL and at least one
                    // picture, whose first URL becomes the player's cover.
                    if (CommonUtils.isNotBlank(bean.getVideo_url()) && bean.getPic() != null && bean.getPic().size() > 0) {
                        Intent videoIntent = new Intent(itemView.getContext(), CommonVideoPlayActivity.class);
                        videoIntent.putExtra("videoUrl", bean.getVideo_url());
                        videoIntent.putExtra("autoPlay", true);
                        videoIntent.putExtra("showAccost", true);
                        videoIntent.putExtra("userId", userId);
                        videoIntent.putExtra("is_friend", friendFlag);
                        videoIntent.putExtra("gender", gender);
                        videoIntent.putExtra("imageViewInfo", imageViewInfo);
                        videoIntent.putExtra("videoCoverUrl", bean.getPic().get(0).getUrl());
                        itemView.getContext().startActivity(videoIntent);
                        DynamicScrollActivity.clearTransition((Activity) v.getContext());
                    }
                }
            });

            divider = itemView.findViewById(R.id.lineView);

            coverLayout = itemView.findViewById(R.id.ll_cover);
            coverImage = itemView.findViewById(R.id.iv_cover);
            coverButton = itemView.findViewById(R.id.ll_cover_button);
            coverIcon = itemView.findViewById(R.id.iv_cover_icon);
            coverText = itemView.findViewById(R.id.tv_cover_text);
        }

        public void setFriendFlag(String friendFlag) {
            this.friendFlag = friendFlag;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Replaces the shared list's contents and then refreshes the whole nested list.
         */
        public void updatePictures(List<AboutMeListBean.PictureBean> pictures) {
            if (pictureAdapter != null) {
                this.pictures.clear();
                this.pictures.addAll(pictures);
                pictureAdapter.notifyDataSetChanged();
            }
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
