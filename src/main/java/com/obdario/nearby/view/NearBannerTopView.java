/*
 * Builds the header of the nearby screen from an inflated layout. The layout holds two
 * round-cornered frames, two icon images, a carousel banner and an ad image. The constructor sizes
 * the carousel from the screen width. It also registers this view as the click listener for the
 * root view, the ad image and the carousel pages. Page taps look up the tapped entry in
 * blogTopEntities, which getBlogTopEntityList hands out as the same list instance, and pass its
 * URL to DeepLinkHandler. setIconImage and setLoveImage load a remote image, or fall back to a
 * bundled drawable when the URL is blank.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.dynamic.view.LoveStoryBanner;

import java.util.ArrayList;
import java.util.List;

public class NearBannerTopView extends FrameLayout implements View.OnClickListener, com.youth.banner.listener.OnBannerListener {
    private BlogTopEntity adEntity;
    private LoveStoryBanner loveStoryBanner;
    private ImageView loveIcon;
    private ImageView loveIconTips;
    /**
     * Starts non-null, so OnBannerClick can test it without a null check; callers fill it through
     * getBlogTopEntityList.
     */
    private List<BlogTopEntity> blogTopEntities = new ArrayList<>();
    private ImageView bannerAdView;
    private int cornerRadius;
    private View rootView;
    private CommonRoundFrameLayout cardViewFrame;
    private CommonRoundFrameLayout circleFrame;

    public NearBannerTopView(@NonNull Context context) {
        this(context, null);
    }

    public NearBannerTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearBannerTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.near_top_banner, this);
        // 5 dp converted to pixels, then applied to all four corners of both round frames.
        cornerRadius = DisplayUtils.dp2px(context,5);
        loveIconTips = findViewById(R.id.iv_love_icon_tips);
        loveIcon = findViewById(R.id.iv_love_icon);
        cardViewFrame = findViewById(R.id.cardView_frame);
        circleFrame = findViewById(R.id.cirlce_rl);
        cardViewFrame.setCornerRadius(cornerRadius,cornerRadius,cornerRadius,cornerRadius);
        circleFrame.setCornerRadius(cornerRadius,cornerRadius,cornerRadius,cornerRadius);
        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(this);
        bannerAdView = findViewById(R.id.banner_ad);
        bannerAdView.setOnClickListener(this);
        loveStoryBanner = findViewById(R.id.banner);
        loveStoryBanner.setIndicatorStyle(0);
        // The cast assumes the carousel's ViewPager sits inside a RelativeLayout in
        // near_top_banner; any other parent throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (loveStoryBanner.getViewPager().getLayoutParams());

        // One third of the screen width less 72 dp, scaled by 0.7155963; e.g. 1080 px wide with 72
        // dp = 216 px gives (1080-216)/3 = 288, times 0.7155963 ≈ 206 px.
        int height = (int) (((ApplicationBase.screenWidth - DensityUtil.dip2px(ApplicationBase.instance,72f)) / 3f) * 0.7155963f);
        // One third of the screen width less 54 dp; e.g. 1080 px with 54 dp = 162 px gives 306 px,
        // used below as horizontal padding and as the ad width.
        float width = (ApplicationBase.screenWidth - DensityUtil.dip2px(ApplicationBase.instance,54f))/3f;
        layoutParams.height = height;
        loveStoryBanner.getViewPager().setLayoutParams(layoutParams);

        // Equal left and right padding leaves each page 2 × width narrower than the pager; at 1080
        // px that is 1080 − 612 = 468 px.
        loveStoryBanner.getViewPager().setPadding((int)width,0,(int)width,0);

        // The ad image's size and visibility are decided only here, from adEntity as it stands
        // during construction; when shown, it matches a carousel page's height and the padding
        // width.
        if (adEntity != null){
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) (bannerAdView.getLayoutParams());
            layoutParams2.height = height;
            layoutParams2.width = (int) width;
            bannerAdView.setLayoutParams(layoutParams2);
            bannerAdView.setVisibility(VISIBLE);
        }else {
            bannerAdView.setVisibility(GONE);
        }
        // Registering this view as banner listener routes page taps to OnBannerClick.
        loveStoryBanner.setImageLoader(new CommonImageLoader()).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores taps on an empty list or on a position past its end, so a stale index never
        // reaches get().
        if (CommonUtils.isNotEmpty(blogTopEntities) && blogTopEntities.size() > position) {
            DeepLinkHandler.handleUrl(blogTopEntities.get(position).getUrl(), getContext());
        }
    }

    public List<BlogTopEntity> getBlogTopEntityList(){
        return blogTopEntities;
    }

    /**
     * Overrides View.getRootView, so any caller gets the inflated child with id rootView rather
     * than the top of the window's hierarchy.
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                // Tapping the header background opens the screen registered under this ARouter
                // path.
                ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
            case R.id.banner_ad:
                if (adEntity != null){
                    DeepLinkHandler.handleUrl(adEntity.getUrl(), getContext());
                }
                break;
        }
    }

    public void setIconImage(String url) {
        // Does nothing until the constructor has found the view; a blank URL shows the bundled
        // default instead of calling the loader.
        if (loveIcon != null){
            if (CommonUtils.isNotBlank(url)){
                RensaVioImageLoader.getInstance().displayWithPlaceholder(loveIcon.getContext(), (Object) url, loveIcon,0);
            }else {
                loveIcon.setImageResource(R.drawable.rensavio_cat_love);
            }
        }
    }
    /**
     * Same rule as setIconImage, but for the tips image and its own default drawable.
     */
    public void setLoveImage(String url) {
        if (loveIconTips != null){
            if (CommonUtils.isNotBlank(url)){
                RensaVioImageLoader.getInstance().displayWithPlaceholder(loveIconTips.getContext(), (Object) url, loveIconTips,0);
            }else {
                loveIconTips.setImageResource(R.drawable.dynamic_word_icon);
            }
        }
    }

    /**
     * Required by OnBannerListener; page binding needs no extra work here.
     */
    @Override
    public void onPageViewBound(View itemView, PagerAdapter adapter, int position) {

    }
}
