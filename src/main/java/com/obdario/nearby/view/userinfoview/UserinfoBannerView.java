/*
 * Shows a user's album as a banner with a one-based page indicator, with avatar image views
 * covering the banner until its first image has loaded. setData first decides whether anything
 * must reload, which happens on a user switch or a changed album. With several images it loads the
 * avatar first and starts the banner from that load's callback; with one image it shows a small
 * and large image pair instead. Page binds update the indicator and the outer listener. Image-load
 * reports arriving in onImageLoaded hide the avatar views once the first album image is shown, and
 * release autoplay once the second image is ready. Both delays come from remote config: the avatar
 * delay covers the first page and the hide task, and the album delay covers later pages.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.common.loader.BlurCommonImageLoader;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.BlurImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.util.CheckRuleManager;
import com.youth.banner.Banner;

import java.util.List;

public class UserinfoBannerView extends FrameLayout implements com.youth.banner.listener.OnBannerListener, View.OnClickListener, BlurCommonImageLoader.CommonImageLoaderListener {
    /**
     * Receives page binds and banner clicks; a click on either avatar view is reported as a click
     * on index 0.
     */
    private OnUserinfoBannerListener listener;
    public interface OnUserinfoBannerListener {
        void onPageChanged(View view, PagerAdapter adapter, int index);
        void onBannerClick(int index);
    }

    /**
     * Last list passed to setData. isAlbumListChanged compares each incoming list with it, and the
     * avatar-load callbacks read it when they fire, not when the load started.
     */
    public List<UserAlbumInfo> albumInfos;
    private String currentUserId;

    private Banner banner;
    private BlurCommonImageLoader imageLoader;
    /**
     * Both image views sit over the banner; avatarLargeView is shown only in the single-image
     * case.
     */
    BlurImageView avatarView;
    BlurImageView avatarLargeView;
    private UserinfoBannerIndicatorView indicatorView;

    public UserinfoBannerView(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.userinfo_banner_view, this);
        banner = (Banner) findViewById(R.id.banner);
        // Marks the second page as not ready. onImageLoaded sets it when the second album image
        // arrives and resumes autoplay if the banner was waiting on it.
        banner.setSecondPagerComplete(false);
        int a_time = getAvatar_stop_time();
        int b_time = getAlbum_stop_time();
        banner.setFirstDelayTime(a_time);
        banner.setDelayTime(b_time);
        banner.setBannerStyle(0);
        // The loader is built with this view, which implements
        // BlurCommonImageLoader.CommonImageLoaderListener, so banner image loads report back to
        // onImageLoaded.
        imageLoader = new BlurCommonImageLoader(this);
        banner.setImageLoader(imageLoader).setOnBannerListener(this);
        // An avatar_rotation value of "0" turns autoplay off; any other value, including null,
        // leaves it on.
        if ("0".equals(ApplicationBase.getAfterBean().getAvatar_rotation())) {
            banner.isAutoPlay(false);
        } else {
            banner.isAutoPlay(true);//banner是否循环
        }
        banner.setLazyLoad(true);//true是懒加载模式
        avatarView = (BlurImageView) findViewById(R.id.iv_banner_avatar);
        avatarLargeView = (BlurImageView) findViewById(R.id.iv_banner_avatar_large);
        avatarLargeView.setVisibility(GONE);

        avatarView.setOnClickListener(this);
        avatarLargeView.setOnClickListener(this);

        indicatorView = (UserinfoBannerIndicatorView) findViewById(R.id.biv_indicator);
    }

    private int getAlbum_stop_time() {
        try {
            float album_stop_time = StringUtils2.parseFloat(ApplicationBase.getAfterBean().getAlbum_stop_time());
            // Config gives seconds as a string. For example, "1.5" becomes 1500 ms, while zero,
            // negative or unparsable values fall back to 2500 ms.
            return album_stop_time > 0 ? (int) (album_stop_time * 1000) : 2500;
        } catch (Exception e) {
            return 2500;
        }
    }

    private int getAvatar_stop_time() {
        try {
            float avatar_stop_time = StringUtils2.parseFloat(ApplicationBase.getAfterBean().getAvatar_stop_time());
            return avatar_stop_time > 0 ? (int) (avatar_stop_time * 1000) : 2500;
        } catch (Exception e) {
            return 2500;
        }
    }

    /**
     * A null or empty list does nothing. A banner that already holds images is stopped, updated in
     * place and restarted; otherwise it is filled and started. In both cases bannerLoaded and
     * avatarShown are set, and BannerHideTask is posted after the avatar delay.
     */
    private void setBanerImages(List<UserAlbumInfo> imgUrls) {
        if (DisplayUtils.isNotEmpty(imgUrls)) {
            bannerLoaded = true;
            if (banner.getImageUrls() != null && banner.getImageUrls().size() > 0) {
                banner.stopAutoPlay();
                banner.update(imgUrls);
                banner.startAutoPlayWhenReady();
            } else {
                banner.setImages(imgUrls).start().startAutoPlayWhenReady();
            }
            avatarShown = true;
            int delay = getAvatar_stop_time();
            avatarView.postDelayed(new BannerHideTask(this), delay);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (listener != null) {
            listener.onBannerClick(position);
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void releaseBanner() {
        if (banner != null) {
            banner.releaseBanner();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner_avatar:
            case R.id.iv_banner_avatar_large:
                // An avatar tap counts as a click only when an album is present.
                if (listener != null && DisplayUtils.isNotEmpty(albumInfos)) {
                    listener.onBannerClick(0);
                }
                break;
        }
    }

    public void setOnUserinfoBannerListener(OnUserinfoBannerListener listener) {
        this.listener = listener;
    }

    boolean firstImageShown = false;//第一张图是否已经展示
    private boolean bannerLoaded = false;//banner已加载
    private boolean avatarShown = false;//已经处理过头像是否要显示
    public void setData(String avatarUrl, List<UserAlbumInfo> albumInfos) {
        try {
            // A change of user forces a reload only after a previous user was recorded. The first
            // call therefore relies on the album check, which reports a change because no list is
            // stored yet.
            String userId = CheckRuleManager.getInstance().getCurrentUserId();
            //切换了用户，需要重新刷新头像
            boolean needToRefresh = (currentUserId != null && !currentUserId.equals(userId));
            //相册更新时，要更新图片
            needToRefresh = needToRefresh || isAlbumListChanged(albumInfos);
            // The album comparison above must run before this.albumInfos is replaced; otherwise it
            // would compare the new list with itself.
            currentUserId = userId;
            this.albumInfos = albumInfos;

            // Nothing loads for an empty list, a null first entry, or data identical to the last
            // call, but the user id and list fields above are still updated.
            if (!DisplayUtils.isNotEmpty(albumInfos) || albumInfos.get(0) == null || !needToRefresh) {
                return;
            }
            // With several images the avatar loads first. The banner is started from its callback
            // whether that load succeeds or fails, so a broken avatar does not block the banner.
            if (albumInfos.size() > 1) {
                avatarView.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setCount(albumInfos.size());

                //头像
                final UserAlbumInfo albumInfo = albumInfos.get(0);
                avatarView.setVisibility(View.VISIBLE);
                avatarLargeView.setVisibility(View.GONE);
                AvatarLoader.loadAvatar(albumInfo.width, albumInfo.height, avatarUrl, avatarView, new BlurImageView.BlurImageCallback() {
                    @Override
                    public void onLoadFailed() {
                        setBanerImages(UserinfoBannerView.this.albumInfos);
                    }

                    @Override
                    public void onLoadComplete() {
                        setBanerImages(UserinfoBannerView.this.albumInfos);
                    }
                });
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarLargeView.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.GONE);
                //头像
                final UserAlbumInfo albumInfo = albumInfos.get(0);
                // Going from several images to one reloads the banner so it no longer holds the
                // old pages.
                if (banner != null && DisplayUtils.isNotEmpty(banner.getImageUrls()) && banner.getImageUrls().size() > 1) {
                    //之前是多图后来变为单图，重新加载banner
                    setBanerImages(UserinfoBannerView.this.albumInfos);
                }
                if (albumInfo != null) {
                    // The icon URL goes to the small view and the full image URL goes to the large
                    // view.
                    AvatarLoader.loadAvatarPair(albumInfo.width, albumInfo.height, albumInfo.m_icoNetWorkUrl, avatarView, albumInfo.m_imageNetWorkUrl, avatarLargeView, null);
                }
            }
        } catch (Exception e) {
            // On any exception the error is logged and the banner is still filled with the list
            // that was passed in.
            Logger.log("UserinfoBannerView", "error==" + e.getLocalizedMessage());
            setBanerImages(albumInfos);
        }
    }

    /**
     * Compares a new list with the stored one. An empty new list is never a change, while a
     * missing stored list or a different size always is. Otherwise entries are compared by
     * position, skipping positions where either entry is null. For example, old [a, b] and new [a,
     * c] differ if the image URLs or rules at index 1 differ.
     */
    private boolean isAlbumListChanged(List<UserAlbumInfo> albumInfos) {
        if (!DisplayUtils.isNotEmpty(albumInfos)) {
            return false;
        }
        //相册长度不同
        if (this.albumInfos == null || albumInfos.size() != this.albumInfos.size()) {
            return true;
        }
        //有一项不同，那么就需要重新加载
        for (int i = 0; i < albumInfos.size(); i++) {
            UserAlbumInfo cur = albumInfos.get(i);
            UserAlbumInfo old = this.albumInfos.get(i);
            if (cur == null || old == null) {
                continue;
            }
            // URLs are normalized with emptyToDefault before comparing. Rules differ when only one
            // is present, or when both are present and not equal.
            boolean differentItem = !StringUtils2.emptyToDefault(cur.m_imageNetWorkUrl).equals(StringUtils2.emptyToDefault(old.m_imageNetWorkUrl))
                    || (cur.image_rule != null && old.image_rule == null) || (cur.image_rule == null && old.image_rule != null)
                    || (cur.image_rule != null && old.image_rule != null && !cur.image_rule.equals(old.image_rule));
            if (differentItem) {
                return true;
            }
        }
        //相册信息完全相同
        return false;
    }

    @Override
    public void onPageViewBound(View v, PagerAdapter pagerAdapter, int index) {
        if (listener != null) {
            listener.onPageChanged(v, pagerAdapter, index);
        }
        if (indicatorView != null) {
            // Banner indices start at 0, while the indicator highlights one-based positions.
            indicatorView.setProgress(index + 1);
        }
    }

    @Override
    public void onImageLoaded(String avatarUrl) {
        if (albumInfos != null && albumInfos.size() > 0) {
            // This is recomputed on every report, so it is true only while the latest reported URL
            // is the first album image.
            firstImageShown = CommonUtils.emptyIfNull(avatarUrl).equals(albumInfos.get(0).m_imageNetWorkUrl);
        }
        // When the second album image arrives, the banner is told its second page is ready, and
        // autoplay resumes if it was waiting for that page.
        if (albumInfos != null && albumInfos.size() > 1 && CommonUtils.emptyIfNull(avatarUrl).equals(albumInfos.get(1).m_imageNetWorkUrl)) {
            banner.setSecondPagerComplete(true);
            if (banner.isWaitingForSecondPager()) {
                banner.resumeWaitingAutoPlay();
            }
        }
        if (!firstImageShown) {
            return;
        }
        // If setBanerImages has run since the last hide, the flag is consumed and both avatar
        // views are hidden. Otherwise they are hidden only while avatarView is still visible and
        // avatarShown is false.
        if (bannerLoaded) {
            bannerLoaded = false;
            avatarShown = true;

            //多图情况下，直接隐藏头像
            avatarView.setVisibility(GONE);
            avatarLargeView.setVisibility(GONE);
        } else if (avatarView.getVisibility() == View.VISIBLE && !avatarShown) {
            avatarShown = true;

            //单图情况下，直接隐藏头像
            avatarView.setVisibility(GONE);
            avatarLargeView.setVisibility(GONE);
        }
    }
}
