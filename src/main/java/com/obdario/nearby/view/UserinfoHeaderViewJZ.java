/*
 * Custom FrameLayout that draws the top of a user profile page from one UserinfoHeaderBean. It
 * shows a photo banner or a blurred avatar pair, a relation flag with an accost bubble, a grid of
 * honors, weekly-star badges, and ring and boom-light SVGA animations. The constructor inflates
 * the layout, caches the child views and wires a three-column MultiTypeAdapter. Callers fill the
 * bean from getUserinfoHeaderBean, set flags such as setPreview and setComeFromPL, then call
 * bindHeader to push the data into the views. Avatar, banner and album-edit clicks open a photo
 * browser or the album screen, and release stops playback when the page ends.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.view.BlurImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoHeaderHonorBinder3;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.view.userinfoview.UserinfoBannerView;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView3;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.ring.activity.RingInfoActivity;
import com.obdario.ring.entity.RingBuilderBean;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.db.album.AlbumDao;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.EventActivityLauncher;
import com.obdario.view.ViewEventTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Serves as its own click listener for the accost bubble, the avatar and the album edit button,
 * and as the banner's listener for page changes and clicks, so all taps on the header come back
 * into onClick or onBannerClick.
 */
public class UserinfoHeaderViewJZ extends FrameLayout implements View.OnClickListener, UserinfoBannerView.OnUserinfoBannerListener {

    /** 是否是预览页 */
    private boolean isPreview;
    /**
     * When true, updateFlagIcon reacts only to flag "4". It is read on every updateFlagIcon call,
     * so set it with setComeFromPL before bindHeader.
     */
    private boolean isComeFromPL;

    /**
     * Shared by every weekly-star image load in setZhouXing: a failed load shows the square header
     * drawable, and images are cached both in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * The avatar and large-avatar URLs last passed to loadAvatars. updateAvatarViews compares the
     * bean's URLs against this pair, so binding the same avatar again does not clear and reload
     * the blur views.
     */
    private String cachedAvatarUrl = "";
    private String cachedAvatarLargeUrl = "";

    private ImageView flagImage;
    private CommonRoundFrameLayout accostLayout;
    private TextView accostText;
    private TextView albumEditView;
    private UserinfoBannerView bannerView;
    private LinearLayout signSoundLayout;
    private UserinfoSignSoundView signSoundView;
    private UserinfoGuardAngelView3 guardAngelView;//守护天使

    private FrameLayout avatarFrame;
    private BlurImageView avatarBlurView;
    private BlurImageView avatarLargeBlurView;
    /**
     * Five weekly-star slots that setZhouXing fills in list order. When the first entry is a
     * chaoxing one, that entry goes to chaoxingImage and every later entry moves one slot to the
     * left.
     */
    private ImageView zhouxingImage1;
    private ImageView zhouxingImage2;
    private ImageView zhouxingImage3;
    private ImageView zhouxingImage4;
    private ImageView zhouxingImage5;
    private ImageView chaoxingImage;

    /**
     * Grid of UserHonor items. It shares the items list with the adapter, so bindHeader refreshes
     * the grid by refilling items.
     */
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Items items = new Items();
    private GridLayoutManager layoutManager;
    /**
     * Spacing for the 3-column layout. wideSpacingDecoration below is for 4 columns. Both are
     * built once in the constructor, and setHonorsSpanCount swaps them.
     */
    private GridSpacingItemDecoration spacingDecoration;
    private GridSpacingItemDecoration wideSpacingDecoration;

    /**
     * The only data holder this view reads. It is assigned only here and never replaced, so
     * callers change the instance from getUserinfoHeaderBean and then call bindHeader.
     */
    private UserinfoHeaderBean headerBean = new UserinfoHeaderBean();

    /**
     * Supplies the album list used by avatar clicks in onClick. It is read there without a null
     * check, so setUserinfoAlbumBlogBean has to run before the avatar can be tapped.
     */
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean userinfoAlbumBlogBean;

    /**
     * Item binder registered for UserHonor. bindHeader gives it the user info and sets its
     * hideIcons flag before the adapter refreshes.
     */
    private UserinfoHeaderHonorBinder3 honorBinder;
    /**
     * SVGA views for the ring badge and the boom-light effect. setRingInfo and setBoomLight drive
     * them, and release stops them.
     */
    private RensaVioSVGAImageView ringSvgaView;
    private RensaVioSVGAImageView boomLightSvgaView;




    /**
     * Shows up to five weekly-star badges from the bean's zhouxing list. Entry 0 decides the
     * layout. If its type is "1", it goes to chaoxingImage, the chaoxin_place view becomes
     * INVISIBLE, and entries 1 to 5 go to slots 1 to 5. Otherwise entries 0 to 4 fill slots 1 to 5
     * and a sixth entry is ignored. For example, three entries with type "1" land in
     * chaoxingImage, slot 1 and slot 2. This method only makes views visible; it never hides a
     * slot.
     */
    private void setZhouXing(UserinfoHeaderBean userinfoHeaderBean) {
        if (DisplayUtils.hasElements(userinfoHeaderBean.getZhouxing())) {
            // Set only while looking at index 0 and kept for the rest of the loop, so it shifts
            // where every later entry goes.
            boolean isChaoxin = false;
            for (int i = 0; i < userinfoHeaderBean.getZhouxing().size(); i++) {
                LiveZhouxing info = userinfoHeaderBean.getZhouxing().get(i);
                String url = info.getImage();
                if (i == 0) {
                    //判断是否是超新星
                    String liveZhouxingType = info.getType();
                    if (!StringUtils2.isEmpty(liveZhouxingType)) {
                        if ("1".equals(liveZhouxingType)) {
                            isChaoxin = true;
                        }
                    }
                }

                // An entry with an empty image URL leaves its slot as it was, and the next entry
                // still goes to its own index-based slot rather than filling the gap.
                if (!StringUtils2.isEmpty(url)){
                    switch (i) {
                        case 0:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, chaoxingImage, displayOptions);
                                chaoxingImage.setVisibility(View.VISIBLE);
                                findViewById(R.id.chaoxin_place).setVisibility(View.INVISIBLE);
                            } else {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage1, displayOptions);
                                zhouxingImage1.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage1, displayOptions);
                                zhouxingImage1.setVisibility(View.VISIBLE);
                            } else {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage2, displayOptions);
                                zhouxingImage2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage2, displayOptions);
                                zhouxingImage2.setVisibility(View.VISIBLE);
                            } else {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage3, displayOptions);
                                zhouxingImage3.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 3:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage3, displayOptions);
                                zhouxingImage3.setVisibility(View.VISIBLE);
                            } else {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage4, displayOptions);
                                zhouxingImage4.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage4, displayOptions);
                                zhouxingImage4.setVisibility(View.VISIBLE);
                            } else {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage5, displayOptions);
                                zhouxingImage5.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Index 5 has a slot only when the first entry took chaoxingImage. Entries
                        // past index 5 match no case and are skipped.
                        case 5:
                            if (isChaoxin) {
                                ImageLoader.getInstance().displayImage(url, zhouxingImage5, displayOptions);
                                zhouxingImage5.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
        }
    }

    /** 绑定数据 */
    public void bindHeader() {
        // Nothing is bound until the bean carries a user info. Until then the view keeps its
        // current visibility and all children keep their old content.
        if (headerBean.getUserInfo() == null) {
            return;
        }
        // The header becomes visible before its children are updated. The album edit button
        // appears only when isSelf reports the header's user and the view is not a preview.
        this.setVisibility(VISIBLE);
        // 相册编辑
        if (CommonUtils2.isSelf(headerBean.getUserid()) && !isPreview) {
            albumEditView.setVisibility(VISIBLE);
        } else {
            albumEditView.setVisibility(GONE);
        }
        // 顶部"按钮"信息
        updateFlagIcon();
           // Chooses between the banner and the blurred avatar pair based on the photos list; see
           // updateAvatarViews.
           updateAvatarViews();
        //荣誉
        honorBinder.setUserInfo(headerBean.getUserInfo());
        // The honors list is rebuilt only when the user_count_invisible setting is off for this
        // user.
        if (CommonUtils2.isSettingEnabled(headerBean.getUserInfo(), "user_count_invisible")) {
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(GONE);
            // hideIcons is true only when no honor has a non-empty icon; a single icon is enough
            // to show icons for all of them. With an empty list the flag keeps whatever value it
            // had from an earlier bind.
            if (DisplayUtils.isNotEmpty(headerBean.getUserHonors())) {
                if (honorBinder != null) {
                    honorBinder.hideIcons = true;
                    for (UserHonor userHonor : headerBean.getUserHonors()) {
                        if (!StringUtils2.isEmpty(userHonor.getIcon())) {
                            honorBinder.hideIcons = false;
                            break;
                        }
                    }
                }
            }
            // The adapter holds this same items list. Clearing it, refilling it from the bean and
            // calling notifyDataSetChanged is how the grid picks up new honors and any values
            // changed in place.
            items.clear();
            items.addAll(headerBean.getUserHonors());
            adapter.notifyDataSetChanged();
        }

        //我要守护-守护天使
        if (CommonUtils2.isSettingEnabled(headerBean.getUserInfo(), "badge_invisible") || "0".equals(PrefsStore.getString("angel_enable", "0"))) {
            guardAngelView.setVisibility(GONE);
        } else {
            // When the angel block is enabled, the honor grid's bottom margin is set to 1.5dp. The
            // angel view then gets the user id (empty if missing), the from-cache flag, the
            // watch-angel data and the user info.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 1.5f);
            guardAngelView.setVisibility(VISIBLE);
            String bindId = headerBean.getUserInfo() != null ? CommonUtils.nullToEmpty(headerBean.getUserInfo().getUserid()) : "";
            guardAngelView.setAngelInfo(bindId,headerBean.isFromCache(), headerBean.getWatch_angle(), headerBean.getUserInfo());
        }
        guardAngelView.setVisibility(GONE);
        //周星
        setZhouXing(headerBean);

        //爆灯
        if (!DisplayUtils.isNotEmpty(headerBean.getPhotos())||headerBean.getPhotos().size()<=1){
            // The boom-light view sits 29dp from the bottom when there is at most one photo and
            // 40dp when there are two or more. The margin is reapplied with setLayoutParams on
            // every bind, so it follows changes to the photos count.
            ViewGroup.MarginLayoutParams marginLayoutParams = ((MarginLayoutParams) boomLightSvgaView.getLayoutParams());
            marginLayoutParams.bottomMargin= DisplayUtils.dp2px(getContext(),29);
            boomLightSvgaView.setLayoutParams(marginLayoutParams);
        }else {
            ViewGroup.MarginLayoutParams marginLayoutParams = ((MarginLayoutParams) boomLightSvgaView.getLayoutParams());
            marginLayoutParams.bottomMargin= DisplayUtils.dp2px(getContext(),40);
            boomLightSvgaView.setLayoutParams(marginLayoutParams);
        }
    }


    /** 顶部点赞信息 */
    public void updateFlagIcon() {
        // Both views are hidden first so that a flag change between binds removes the old icon. In
        // PL mode only flag "4" shows the receive-accost drawable. Otherwise "9", "1" and "4" pick
        // the like-each-other, like and receive-accost drawables, and any other flag leaves both
        // views hidden. The accost bubble appears only for flag "4" with non-empty accost content.
        flagImage.setVisibility(GONE);
        accostLayout.setVisibility(GONE);
        if (headerBean != null) {
            if (isComeFromPL) {
                if ("4".equals(headerBean.getFlag())) {
                    flagImage.setVisibility(VISIBLE);
                    flagImage.setImageResource(R.drawable.userinfo_detail_receive_accost);
                    if (CommonUtils.isNotEmpty(headerBean.getAccostContent())) {
                        accostLayout.setVisibility(VISIBLE);
                        accostText.setText(headerBean.getAccostContent());
                    }
                }
            } else {
                if ("9".equals(headerBean.getFlag())) {
                    flagImage.setVisibility(VISIBLE);
                    flagImage.setImageResource(R.drawable.userinfo_detail_like_each_other);
                } else if ("1".equals(headerBean.getFlag())) {
                    flagImage.setVisibility(VISIBLE);
                    flagImage.setImageResource(R.drawable.userinfo_detail_like);
                } else if ("4".equals(headerBean.getFlag())) {
                    flagImage.setVisibility(VISIBLE);
                    flagImage.setImageResource(R.drawable.userinfo_detail_receive_accost);
                    if (CommonUtils.isNotEmpty(headerBean.getAccostContent())) {
                        accostLayout.setVisibility(VISIBLE);
                        accostText.setText(headerBean.getAccostContent());
                    }
                }
            }

        }
    }

    /**
     * Empties the banner's albumInfos list in place when both the banner and the list exist. It
     * does not rebind anything; the banner keeps showing whatever it already holds until it is
     * next given data.
     */
    public void clearAlbumInfos() {
        if (bannerView != null) {
            if (bannerView.albumInfos != null) {
                bannerView.albumInfos.clear();
            }
        }
    }

    /**
     * Starts auto-play only when the bean has photos. This matches updateAvatarViews, which shows
     * the banner only in that case.
     */
    public void startBanner() {
        if (this.headerBean != null) {
            if (DisplayUtils.isNotEmpty(this.headerBean.getPhotos())) {
                if (this.bannerView != null) {
                    this.bannerView.startAutoPlay();
                }
            }
        }
    }

    /**
     * Chains to the three-argument constructor, where all setup happens.
     */
    public UserinfoHeaderViewJZ(@NonNull Context context) {
        this(context, null);
    }


    /**
     * Chains on with defStyleAttr 0.
     */
    public UserinfoHeaderViewJZ(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame and caches each child view. The adapter, the honor
     * binder and both decorations are created here, and bindHeader and setHonorsSpanCount use them
     * without creating them.
     */
    public UserinfoHeaderViewJZ(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.userinfo_header_view_jz, this);
        flagImage = (ImageView) findViewById(R.id.iv_flag);
        accostLayout = (CommonRoundFrameLayout) findViewById(R.id.ll_receive_accost);
        // Rounds all four corners of the accost bubble with the same 6dp radius.
        float radius = DensityUtil.dip2px(getContext(), 6f);
        accostLayout.setCornerRadius(radius, radius, radius, radius);
        accostLayout.setOnClickListener(this);
        accostText = (TextView) findViewById(R.id.tv_receive_accost);
        albumEditView = (TextView) findViewById(R.id.iv_album_edit);
        albumEditView.setOnClickListener(this);
        bannerView = (UserinfoBannerView) findViewById(R.id.userinfoBannerView);
        bannerView.setOnUserinfoBannerListener(this);
        signSoundLayout = (LinearLayout) findViewById(R.id.ll_sign_sound);
        RelativeLayout.LayoutParams signSoundLayoutParams = (RelativeLayout.LayoutParams) signSoundLayout.getLayoutParams();
        // The sign-sound block is as tall as the screen width minus 14dp. The avatar frame below
        // is made a square the full screen width tall.
        signSoundLayoutParams.height = ApplicationBase.screenWidth - DensityUtil.dip2px(getContext(), 14f);
        signSoundLayout.setLayoutParams(signSoundLayoutParams);
        signSoundView = (UserinfoSignSoundView) findViewById(R.id.userinfoSignSoundView);
        guardAngelView = (UserinfoGuardAngelView3) findViewById(R.id.guardAngelView);
        avatarFrame = (FrameLayout) findViewById(R.id.fl_avatar);
        RelativeLayout.LayoutParams avatarFrameLayoutParams = (RelativeLayout.LayoutParams) avatarFrame.getLayoutParams();
        avatarFrameLayoutParams.height = ApplicationBase.screenWidth;
        avatarFrame.setLayoutParams(avatarFrameLayoutParams);
        avatarBlurView = (BlurImageView) findViewById(R.id.iv_avatar);
        avatarLargeBlurView = (BlurImageView) findViewById(R.id.iv_avatar_large);
        // Only the small avatar view listens for clicks; the large blur view behind it does not.
        avatarBlurView.setOnClickListener(this);
        zhouxingImage1 = (ImageView) findViewById(R.id.iv_zhouixng_1);
        zhouxingImage2 = (ImageView) findViewById(R.id.iv_zhouixng_2);
        zhouxingImage3 = (ImageView) findViewById(R.id.iv_zhouixng_3);
        zhouxingImage4 = (ImageView) findViewById(R.id.iv_zhouixng_4);
        zhouxingImage5 = (ImageView) findViewById(R.id.iv_zhouixng_5);

        chaoxingImage = (ImageView) findViewById(R.id.iv_chaoxing);

        // The honor grid starts with 3 vertical columns and no item decoration. setHonorsSpanCount
        // adds the decoration later.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.adapter = new MultiTypeAdapter(this.items);
        this.honorBinder = new UserinfoHeaderHonorBinder3();
        // Honors are the only registered item type, so the items list must hold only UserHonor
        // objects.
        adapter.register(UserHonor.class,honorBinder);
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The first argument matches the column count each decoration serves, and calcSpacing
        // spreads the leftover width across the gaps between columns.
        spacingDecoration = new GridSpacingItemDecoration(3, calcSpacing(3), 0, false, false);
        wideSpacingDecoration = new GridSpacingItemDecoration(4, calcSpacing(4), 0, false, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ringSvgaView = (RensaVioSVGAImageView) findViewById(R.id.ringSVGA);
        boomLightSvgaView = (RensaVioSVGAImageView) findViewById(R.id.boomLightView);
        // Both animation views have setInterceptDetachedFromWindow(true) set, and release() stops
        // and releases them directly.
        ringSvgaView.setInterceptDetachedFromWindow(true);
        boomLightSvgaView.setInterceptDetachedFromWindow(true);
    }

    /**
     * Returns the gap between grid columns: screen width, minus 20dp on each side, minus 65dp per
     * cell, divided by the number of gaps (spanCount - 1). For example, on a 1080px screen where
     * dip2px gives 60px for 20dp and 195px for 65dp, 3 columns give (1080 - 120 - 585) / 2 = 187px
     * and 4 columns give (1080 - 120 - 780) / 3 = 60px. A spanCount of 1 would divide by zero;
     * only 3 and 4 are passed.
     */
    private int calcSpacing(int spanCount) {
        return (DensityUtil.getScreenWidth() - DensityUtil.dip2px(getContext(), 20f) * 2 - DensityUtil.dip2px(getContext(), 65f) * spanCount) / (spanCount - 1);
    }

    /**
     * Returns the live bean, not a copy. Changes made through it appear on the next bindHeader.
     */
    public UserinfoHeaderBean getUserinfoHeaderBean() {
        return this.headerBean;
    }

    public UserinfoSignSoundView getUserinfoSignSoundView() {
        return signSoundView;
    }

    /**
     * Adds price to the numeric value of the first honor titled "被搭讪"; for example, a value of
     * "12" plus a price of "3" becomes "15". It then refreshes the whole grid. If the value or the
     * price is not numeric, parsing throws before setValue, the catch prints the stack trace, and
     * both the value and the refresh are skipped. If no honor has that title, only the refresh
     * happens.
     */
    public void addHonorValue(String price) {
        try {
            if (DisplayUtils.isNotEmpty(headerBean.getUserHonors())) {
                for (UserHonor userHonor : headerBean.getUserHonors()) {
                    if ("被搭讪".equals(userHonor.getTitle())) {
                        userHonor.setValue(String.valueOf(Integer.parseInt(userHonor.getValue()) + Integer.parseInt(price)));
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pushed like of num more: added to the "被搭讪" honor as addHonorValue does.
     */
    public void updateLikeCount(String num) {
        addHonorValue(num);
    }

    /**
     * With photos, the banner is shown. It is given the avatar plus the photos, or stopped and
     * released if the bean is marked destroyed. Without photos, the banner is hidden and the blur
     * views reload only when the avatar or large-avatar URL differs from the cached pair. In that
     * case the cache is updated first and both views are cleared to resource 0, so the old face
     * does not stay on screen while the new images load.
     */
    public void updateAvatarViews() {
        if (headerBean != null) {
            if (DisplayUtils.isNotEmpty(headerBean.getPhotos())) {
                bannerView.setVisibility(VISIBLE);
                if (headerBean.isDestroy()) {
                    bannerView.stopAutoPlay();
                    bannerView.releaseBanner();
                } else {
                      bannerView.setData(headerBean.getAvatar(), headerBean.getPhotos());
                }
            } else {
                bannerView.setVisibility(GONE);
                // Both URLs match the last load, so the blur views already show this avatar and
                // nothing is done.
                if (StringUtils2.emptyToDefault(headerBean.getAvatar()).equals(cachedAvatarUrl) && StringUtils2.emptyToDefault(headerBean.getAvatar_large()).equals(cachedAvatarLargeUrl)) {

                } else {
                    cachedAvatarUrl =  headerBean.getAvatar();
                    cachedAvatarLargeUrl =  headerBean.getAvatar_large();
                    avatarBlurView.setImageResource(0);
                    avatarLargeBlurView.setImageResource(0);
                    loadAvatars(StringUtils2.emptyToDefault(headerBean.getAvatar()), headerBean.getAvatar_large(), avatarBlurView, avatarLargeBlurView);
                }
            }
        }
    }

    /**
     * Passes both URLs and their target views to AvatarLoader, with null as the last argument.
     */
    public void loadAvatars(String avatarUrl, String avatarLargeUrl, BlurImageView avatarView, BlurImageView avatarLargeView) {
        AvatarLoader.loadAvatar(avatarUrl, avatarView, avatarLargeUrl, avatarLargeView,null);
    }

    /**
     * Puts the user's avatar at index 0 of albumInfos as an extra entry, changing the list in
     * place. It skips the insert when any entry already has the same large-image URL. Its id and
     * order are -1, and onBannerClick inserts only when the first item's m_id is not -1, so a list
     * that already starts with this entry is left alone. The entry is marked as a successful,
     * not-liked upload with no likes or dislikes of one's own.
     */
    private void insertAvatarAlbum(List<UserAlbumInfo> albumInfos, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String sAvatarLargeUrl = CommonUtils.nullToEmpty(userInfo.getAvatar_large());
        for (UserAlbumInfo userAlbumInfo : albumInfos) {
            if (sAvatarLargeUrl.equals(userAlbumInfo.m_imageNetWorkUrl)) {
                return;
            }
        }
        UserAlbumInfo item = new UserAlbumInfo();
        item.userid = userInfo.getUserid();
        item.m_icoNetWorkUrl = userInfo.getAvatar();
        item.m_imageNetWorkUrl = userInfo.getAvatar_large();

        try {
            // The praise count comes from getPictrues. Empty text counts as 0, and text that is
            // not a number is caught below and also becomes 0.
            item.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e){
            item.m_praiseCount = 0;
        }

        item.m_id = -1;// 扩展支持.,为负值
        item.m_myTreadCount = 0;//没有踩
        item.m_ord = -1;// 扩展支持.,为负值
        item.m_myPraiseCount = 0;//没有点赞
        item.status = "1";//成功的.
        item.is_praise = "0"; // 未点赞
        albumInfos.add(0, item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The accost bubble opens a chat with this user. User ids in secretaryID go to
            // ChatActivity; all others go to NewChatActivity with KEY_USERINFO_BASE set to 1. Both
            // carry userid and distance, and nothing opens unless the context is an Activity.
            case R.id.ll_receive_accost: {
                if (headerBean != null && getContext() instanceof Activity) {
                    if (UserConstants.secretaryID.contains(headerBean.getUserid())) {
                        Intent intentCss = new Intent(getContext(), ChatActivity.class);
                        intentCss.putExtra("userid", headerBean.getUserid());
                        intentCss.putExtra("distance", headerBean.getDistance());
                        getContext().startActivity(intentCss);
                    } else {
                        Intent intent = new Intent(getContext(), NewChatActivity.class);
                        intent.putExtra("userid", headerBean.getUserid());
                        intent.putExtra("distance", headerBean.getDistance());
                        intent.putExtra("KEY_USERINFO_BASE", 1);
                        getContext().startActivity(intent);
                    }
                }
                break;
            }
            case R.id.iv_avatar: {
                // An avatar tap opens the photo browser at index 0. It does nothing in preview
                // mode, without user info, or when there is no large avatar.
                if (isPreview) {
                    break;
                }
                if (headerBean == null) {
                    break;
                }
                if (headerBean.getUserInfo() == null) {
                    break;
                }
                if (StringUtils2.isEmpty(headerBean.getUserInfo().getAvatar_large())) {
                    break;
                }
                // The album shown below the header. userinfoAlbumBlogBean must already be set
                // here, or this line throws.
                List lstInfo = userinfoAlbumBlogBean.getUserinfoImageBeans();
                boolean isCanScrol = false;
                // On one's own profile, the first album entry is skipped when copying below, so at
                // least 2 entries are needed to add anything past the avatar. Other users need
                // only 1.
                if (CommonUtils2.isSelf(headerBean.getUserid())) {
                    if (lstInfo.size() >= 2) {
                        isCanScrol = true;
                    }
                } else {
                    if (lstInfo.size() >= 1) {
                        isCanScrol = true;
                    }
                }
                // The browser list always starts with an avatar entry (id and order -1, type 1),
                // followed by each UserAlbumInfo in the album; items of other types are dropped.
                // For example, another user with 3 album photos gives 4 entries, and the browser
                // opens on the avatar.
                if (isCanScrol) {
                    ArrayList<DragUserAlbumInfo> imageInfos = new ArrayList<DragUserAlbumInfo>();
                    UserPhotos userPhotos = new UserPhotos();
                    DragUserAlbumInfo bean = new DragUserAlbumInfo();
                    bean.userid = headerBean.getUserInfo().getUserid();
                    bean.m_icoNetWorkUrl = headerBean.getUserInfo().getAvatar();
                    bean.m_imageNetWorkUrl = headerBean.getUserInfo().getAvatar_large();
                    bean.m_praiseCount = StringUtils2.parseLongSafe(headerBean.getUserInfo().getPictrues());
                    bean.m_id = -1;// 扩展支持.,为负值
                    bean.m_myTreadCount = 0;//没有踩
                    bean.m_ord = -1;// 扩展支持.,为负值
                    bean.m_myPraiseCount = 0;//没有点赞
                    bean.status = "1";//成功的.
                    bean.m_type = 1;
                    imageInfos.add(bean);
                    for (int i = 0; i < lstInfo.size(); i++) {
                        // Index 0 is skipped on one's own profile, matching the count check above.
                        if (CommonUtils2.isSelf(headerBean.getUserid()) && i == 0) {
                            continue;
                        }
                        bean = new DragUserAlbumInfo();
                        if (lstInfo.get(i) instanceof UserAlbumInfo) {
                            UserAlbumInfo albumInfo = (UserAlbumInfo) lstInfo.get(i);
                            bean.userid = headerBean.getUserInfo().getUserid();
                            bean.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                            bean.m_id = albumInfo.m_id;
                            bean.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                            bean.m_myPraiseCount = albumInfo.m_myPraiseCount;
                            bean.m_myTreadCount = albumInfo.m_myTreadCount;
                            bean.m_ord = albumInfo.m_ord;
                            bean.m_praiseCount = albumInfo.m_praiseCount;
                            bean.status = albumInfo.status;
                            bean.price = albumInfo.price;
                            bean.is_praise = albumInfo.is_praise;
                            bean.unlock_times = albumInfo.unlock_times;
                            bean.image_rule = albumInfo.image_rule;
                            imageInfos.add(bean);
                        }
                    }
                    userPhotos.setAlbumInfos(imageInfos);

                    // The browser opens only when the user id is non-empty. The last argument is 1
                    // for avatar taps and 2 for banner taps.
                    if (!StringUtils2.isEmpty(headerBean.getUserInfo().getUserid())) {
                        AppHelper.openPhotoBrowser(userPhotos, 0, headerBean.getUserInfo().getNickname(), 1);
                    }
                } else {
                    // With too few album entries, the browser shows only the avatar entry, built
                    // the same way as in the branch above.
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> imageInfos = new ArrayList<DragUserAlbumInfo>();
                    DragUserAlbumInfo bean = new DragUserAlbumInfo();
                    bean.userid = headerBean.getUserInfo().getUserid();
                    bean.m_icoNetWorkUrl = headerBean.getUserInfo().getAvatar();
                    bean.m_imageNetWorkUrl = headerBean.getUserInfo().getAvatar_large();
                    bean.m_praiseCount = StringUtils2.parseLongSafe(headerBean.getUserInfo().getPictrues());
                    bean.m_id = -1;// 扩展支持.,为负值
                    bean.m_myTreadCount = 0;//没有踩
                    bean.m_ord = -1;// 扩展支持.,为负值
                    bean.m_myPraiseCount = 0;//没有点赞
                    bean.status = "1";//成功的.
                    bean.m_type = 1;
                    imageInfos.add(bean);
                    userPhotos.setAlbumInfos(imageInfos);

                    if (!StringUtils2.isEmpty(headerBean.getUserInfo().getUserid())) {
                        AppHelper.openPhotoBrowser(userPhotos, 0, headerBean.getUserInfo().getNickname(), 1);
                    }
                }
                break;
            }
            // Opens this user's album screen. On one's own profile it starts for a result with
            // request code 1002, so the hosting Activity gets the result back; for other users it
            // is a plain start. It is skipped in preview mode, without user info or user id, or
            // when the context is not an Activity.
            case R.id.iv_album_edit: {
                if (isPreview) {
                    break;
                }
                if (headerBean == null) {
                    break;
                }
                if (headerBean.getUserInfo() == null || StringUtils2.isEmpty(headerBean.getUserid())) {
                    break;
                }
                if (getContext() instanceof Activity) {
                    MsUserInfoBean tempUserInfo = headerBean.getUserInfo();
                    Activity activity = (Activity)getContext();
                    if (CommonUtils2.isSelf(headerBean.getUserid())) {
                        EventActivityLauncher.startContainerActivityForResult(ViewEventTag.View_UserPhoto, AppHelper.userAlbumIntent(tempUserInfo.getUserid(), false, tempUserInfo.getNickname()), activity, 1002);
                    } else {
                        EventActivityLauncher.startContainerActivity(ViewEventTag.View_UserPhoto, v.getContext(), AppHelper.userAlbumIntent(tempUserInfo.getUserid(), false, tempUserInfo.getNickname()));
                    }
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner page changes need no handling in this view.
     */
    @Override
    public void onPageChanged(View onPageView, PagerAdapter pagerAdapter, int position) {

    }

    /**
     * Turns a banner index into an index in the full album and opens the photo browser there.
     * Tapping another user's banner when albumSwitch is "1" does nothing. The album comes from the
     * bean, otherwise from AlbumDao for this user, otherwise from the banner photos themselves. A
     * stored album that does not start with the avatar entry gets one through insertAvatarAlbum.
     * The tapped photo is then looked up by m_id, so the browser opens on that photo rather than
     * at the raw banner index.
     */
    @Override
    public void onBannerClick(int position) {
        if (headerBean.getUserInfo() != null && !CommonUtils2.isSelf(headerBean.getUserInfo().getUserid()) && "1".equals(headerBean.getAlbumSwitch())) {
            return;
        }
        try {
            if (this.headerBean == null || !DisplayUtils.isNotEmpty(this.headerBean.getPhotos())) {
                return;
            }

            if (headerBean.getUserInfo() == null || StringUtils2.isEmpty(headerBean.getUserInfo().getUserid())) {
                return;
            }

            List<UserAlbumInfo> albumInfos = headerBean.getUserAlbumInfos();
            // The index is remapped only when position falls inside the photos list. Otherwise
            // position and albumInfos stay as given, and the bounds check further down guards the
            // index.
            if (headerBean.getPhotos().size() > position) {
                UserAlbumInfo tmpInfo = headerBean.getPhotos().get(position);
                if (DisplayUtils.isEmpty(albumInfos)) {
                    // The raw-type cast lets the DAO result be used as a List<UserAlbumInfo>;
                    // element types are checked only when elements are read.
                    albumInfos = (List<UserAlbumInfo>)(List)AlbumDao.listAlbumsForUser(headerBean.getUserInfo().getUserid());
                }

                if (DisplayUtils.isNotEmpty(albumInfos)) {
                    UserAlbumInfo item = albumInfos.get(0);
                    if (item != null && item.m_id != -1) {
                        insertAvatarAlbum(albumInfos, headerBean.getUserInfo());
                    }
                } else {
                    albumInfos = headerBean.getPhotos();
                }

                if (DisplayUtils.hasElements(albumInfos)) {
                    // The first entry with the same m_id wins. For example, banner index 2 whose
                    // photo sits at album index 3, after the avatar was put first, becomes 3. With
                    // no match, position keeps the banner index.
                    for (int i = 0; i < albumInfos.size(); i++) {
                        UserAlbumInfo requestAlbumInfo = albumInfos.get(i);
                        if (tmpInfo.m_id == requestAlbumInfo.m_id) {
                            position = i;
                            break;
                        }
                    }
                }
            }

            // Each album entry is copied into a DragUserAlbumInfo, including share, price and
            // unlock data. Each entry also gets the banner's on-screen view info when
            // viewInfoOnScreen returns one.
            if (DisplayUtils.hasElements(albumInfos) && position < albumInfos.size()) {
                if (albumInfos.get(position) != null) {
                    ArrayList<DragUserAlbumInfo> imageInfos = new ArrayList<DragUserAlbumInfo>();
                    UserPhotos info = new UserPhotos();
                    ImageViewInfo imageViewInfo = null;
                    if (bannerView != null) {
                        imageViewInfo = AppHelper.viewInfoOnScreen(bannerView);
                    }
                    for (int i = 0; i < albumInfos.size(); i++) {
                        DragUserAlbumInfo bean = new DragUserAlbumInfo();
                        UserAlbumInfo albumInfo = albumInfos.get(i);
                        bean.userid = headerBean.getUserInfo().getUserid();
                        bean.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                        bean.m_id = albumInfo.m_id;
                        bean.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                        bean.m_myPraiseCount = albumInfo.m_myPraiseCount;
                        bean.m_myTreadCount = albumInfo.m_myTreadCount;
                        bean.m_ord = albumInfo.m_ord;
                        bean.m_praiseCount = albumInfo.m_praiseCount;
                        bean.status = albumInfo.status;
                        bean.price = albumInfo.price;
                        bean.share = albumInfo.share;
                        bean.is_praise = albumInfo.is_praise;
                        bean.unlock_times = albumInfo.unlock_times;
                        bean.image_rule = albumInfo.image_rule;
                        if (imageViewInfo != null) {
                            bean.setImageViewInfo(imageViewInfo);
                        }
                        imageInfos.add(bean);
                    }
                    info.setAlbumInfos(imageInfos);
                    // The browser gets the whole copied album and the remapped position, which
                    // must be inside the list. clearTransition then needs an Activity context; any
                    // exception in this method only reaches the catch below.
                    if (!StringUtils2.isEmpty(headerBean.getUserInfo().getUserid()) && position >= 0 && imageInfos.size() > position) {
                        AppHelper.openPhotoBrowser(info, position, headerBean.getUserInfo().getNickname(), 2);
                        DynamicScrollActivity.clearTransition((Activity) getContext());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged with its message and the tap is dropped, so a bad album never
            // crashes the page.
            CommonUtils.log("onBannerClick==" + e.getLocalizedMessage());
        }
    }




    /**
     * Stores the album source that avatar clicks read in onClick.
     */
    public void setUserinfoAlbumBlogBean(UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean userinfoAlbumBlogBean) {
        this.userinfoAlbumBlogBean = userinfoAlbumBlogBean;
    }

    /**
     * Removes the first item decoration and adds the 4-column one for spanCount 4, or the 3-column
     * one for any other count, then updates the grid's span count. Only index 0 is removed, so
     * repeated calls swap a single decoration instead of stacking them, as long as nothing else
     * adds decorations.
     */
    public void setHonorsSpanCount(int spanCount) {
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (spanCount == 4) {
            recyclerView.addItemDecoration(wideSpacingDecoration);
        } else {
            recyclerView.addItemDecoration(spacingDecoration);
        }
        layoutManager.setSpanCount(spanCount);
    }

    /** 是否是预览页 */
    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * A null ring hides the ring animation. Otherwise the view is shown, the dynamic image is
     * loaded through SvgaCacheManager, and a click listener is attached that opens
     * RingInfoActivity.
     */
    public void setRingInfo(RingInfoBean ringInfo) {
        if (ringInfo == null) {
            ringSvgaView.setVisibility(GONE);
        } else {
            ringSvgaView.setVisibility(VISIBLE);
            if (CommonUtils.isEmpty(ringInfo.getImage_dynamic())) {
                ringSvgaView.setVisibility(GONE);
                ringSvgaView.stopPlay();
                ringSvgaView.release();
            }
            SvgaCacheManager.getInstance().loadImage(getContext(), ringInfo.getImage_dynamic(), ringSvgaView, null);
            ringSvgaView.setOnClickListener(v -> {
                // The listener reads headerBean at click time, so it uses the most recent bind
                // rather than the data present when the ring was set. It sends type "10" with no
                // nickname or gender when the profile user is the logged-in
                // ApplicationBase.userInfo. Otherwise it sends "11" with the nickname, user id and
                // gender, each passed through nullToEmpty.
                if (headerBean.getUserInfo() != null) {
                    String userid = CommonUtils.nullToEmpty(headerBean.getUserInfo().getUserid());
                    String nickname = CommonUtils.nullToEmpty(headerBean.getUserInfo().getNickname());
                    String gender = CommonUtils.nullToEmpty(headerBean.getUserInfo().getGender());
                    MsUserInfoBean userinfo = ApplicationBase.userInfo;

                    if (userinfo != null && !CommonUtils.isEmpty(userinfo.getUserid()) && ApplicationBase.userInfo.getUserid().equals(userid)) {
                        RingBuilderBean ringBuilderBean =
                            new RingBuilderBean("1", ringInfo.getRid(), ringInfo.getOid(), "", "", true, "10", "",
                                userid, "0");

                        RingInfoActivity.launchFromBuilder(getContext(), ringBuilderBean);
                    } else {
                        RingBuilderBean ringBuilderBean =
                            new RingBuilderBean("1", ringInfo.getRid(), ringInfo.getOid(), "", "", true,
                                "11", nickname,
                                userid, gender);
                        RingInfoActivity.launchFromBuilder(getContext(), ringBuilderBean);
                    }

                }
            });
        }
    }


    /**
     * An empty url hides the boom-light view. Otherwise the view plays the bundled
     * boom/bt_baodeng_s.svga asset rather than anything at the url, and a tap hands the url to
     * DeepLinkHandler.
     */
    public void setBoomLight(String url) {
        if (CommonUtils.isEmpty(url)) {
            boomLightSvgaView.setVisibility(GONE);
        } else {
            boomLightSvgaView.setVisibility(VISIBLE);
            if (!CommonUtils.isEmpty(url)) {
                SvgaCacheManager.getInstance().playSvgaView(getContext(), boomLightSvgaView, "boom/bt_baodeng_s.svga", null);
                boomLightSvgaView.setOnClickListener(v -> DeepLinkHandler.handleUrl(url, getContext()));
            }
        }
    }

    /**
     * Read by updateFlagIcon, so set it before bindHeader.
     */
    public void setComeFromPL(boolean isComeFromPL) {
        this.isComeFromPL = isComeFromPL;
    }

    /**
     * Stops auto-play and frees the banner. release also calls it, and it can be used alone to
     * pause the header without touching the animations.
     */
    public void resetBanner() {
        if (this.bannerView != null) {
            this.bannerView.stopAutoPlay();
            this.bannerView.releaseBanner();
        }
    }


    /**
     * Called when the page is destroyed: stops the banner, the sign sound and the ring and
     * boom-light animations.
     */
    public void release() {
        // Each view is null-checked before it is stopped, and the ring and boom-light views are
        // both stopped and released.
        resetBanner();
        if (signSoundView != null) {
            signSoundView.stopPlay();
        }
        if (ringSvgaView != null) {
            ringSvgaView.stopPlay();
            ringSvgaView.release();
        }
        if (boomLightSvgaView != null) {
            boomLightSvgaView.stopPlay();
            boomLightSvgaView.release();
        }
    }

}
