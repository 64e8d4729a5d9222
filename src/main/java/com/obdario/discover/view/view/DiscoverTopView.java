/*
 * Builds the header block at the top of a discover feed. It holds a sliding story banner, an
 * optional advertisement image and two icons, all sized from the screen width. Every constructor
 * runs init, which wires the views and sizes the banner once with no ad set, so the ad image
 * starts hidden. setData then replaces the banner entries and the ad, re-runs the sizing so the
 * ad's visibility follows the new value, and starts the banner. Taps on banner pages, the ad image
 * and the root layout each resolve to a deep link or a route, and startBanner and stopBanner let
 * the host resume or pause auto play.
 */
package com.obdario.discover.view.view;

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
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.dynamic.view.LoveStoryBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部导航
 */
public class DiscoverTopView extends FrameLayout implements View.OnClickListener, OnBannerListener {

    private View rootView;
    private ImageView bannerAdImage;
    private LoveStoryBanner loveStoryBanner;
    /**
     * Entries shown by the banner. setData replaces its contents in place and OnBannerClick
     * indexes into it, so its positions must match the banner's pages.
     */
    private List<BlogTopEntity> blogTopEntities = new ArrayList<>();
    private ImageView loveTipsIcon, loveIcon;
    private BlogTopEntity adEntity;
    private CommonRoundFrameLayout cardFrame, circleFrame;
    private int cornerRadius;

    public DiscoverTopView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_top_banner, this);

        // 5 dp converted to pixels, used for all four corners of both rounded frames.
        cornerRadius = DisplayUtils.dp2px(context, 5);

        loveTipsIcon = findViewById(R.id.iv_love_icon_tips);//情感文字提示中间的图标
        loveIcon = findViewById(R.id.iv_love_icon);
        cardFrame = findViewById(R.id.cardView_frame);
        circleFrame = findViewById(R.id.cirlce_rl);

        cardFrame.setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        circleFrame.setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(this);

        bannerAdImage = findViewById(R.id.banner_ad);
        bannerAdImage.setOnClickListener(this);

        loveStoryBanner = findViewById(R.id.banner);
        loveStoryBanner.setIndicatorStyle(0);

        adjustBannerSize();

        loveStoryBanner.setImageLoader(new CommonImageLoader()).setOnBannerListener(this);

    }

    private void adjustBannerSize() {
        // The casts need the ViewPager and the ad image to sit inside a RelativeLayout, because
        // any other parent type would throw ClassCastException.
        RelativeLayout.LayoutParams bannerImageLayoutParams = (RelativeLayout.LayoutParams) loveStoryBanner.getViewPager().getLayoutParams();
        // Example with a 1080 px screen at 3 px per dp: (1080 - 216) / 3 = 288, and 288 times
        // 0.7155963 gives about 206 px, the height shared by the pages and the ad image.
        int bannerHeight = (int) ((ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.instance, 72)) / 3f * 0.7155963f);
        float imageViewPager = (ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.instance, 54)) / 3f;
        bannerImageLayoutParams.height = bannerHeight;
        loveStoryBanner.getViewPager().setLayoutParams(bannerImageLayoutParams);
        // Equal side padding on the pager. In the same example (1080 - 162) / 3 = 306 px goes on
        // each side, and the ad image gets the same 306 px as its width.
        loveStoryBanner.getViewPager().setPadding((int) imageViewPager, 0, (int) imageViewPager, 0);
        if (adEntity != null) {
            RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) bannerAdImage.getLayoutParams();
            adLayoutParams.height = bannerHeight;
            adLayoutParams.width = (int) imageViewPager;
            bannerAdImage.setLayoutParams(adLayoutParams);
            bannerAdImage.setVisibility(VISIBLE);
        } else {
            bannerAdImage.setVisibility(GONE);
        }
    }

    /**
     * blogTopEntities must not be null, because addAll would throw on it. adEntity may be null,
     * which hides the ad.
     */
    public void setData(List<BlogTopEntity> blogTopEntities, BlogTopEntity adEntity) {
        this.blogTopEntities.clear();
        this.blogTopEntities.addAll(blogTopEntities);
        this.adEntity = adEntity;
        // Runs before start so the ad image is shown or hidden according to the new adEntity.
        adjustBannerSize();
        loveStoryBanner
                .setDataList(this.blogTopEntities)
                .start();

        if (adEntity != null) {
            // When adEntity is null the old ad picture is not cleared, but the view stays hidden.
            RensaVioImageLoader.getInstance().displayRoundedCorners(ApplicationBase.instance, StringUtils2.emptyToDefault(adEntity.getAdpic()), bannerAdImage, DensityUtil.dp2px(ApplicationBase.instance, 5), -1);
        }
    }

    @Override
    public void OnBannerClick(int i) {
        if (CommonUtils.isNotEmpty(blogTopEntities)) {
            // Positions past the end of the list are ignored instead of throwing.
            if (blogTopEntities.size() > i) {
                DeepLinkHandler.handleUrl(blogTopEntities.get(i).getUrl(), getContext());
            }
        }
    }

    public void startBanner() {
        if (loveStoryBanner != null) {
            loveStoryBanner.start();
        }
    }

    public void stopBanner() {
        if (loveStoryBanner != null) {
            loveStoryBanner.stopAutoPlay();
        }

    }

    /**
     * Returns the live list, not a copy, so changing it changes what banner clicks resolve to.
     */
    public List<BlogTopEntity> getBlogTopEntityList() {
        return blogTopEntities;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                // A tap on the root layout opens the love history list through its router path.
                ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
            case R.id.banner_ad:
                if (adEntity != null) {
                    DeepLinkHandler.handleUrl(adEntity.getUrl(), getContext());
                }
                break;
        }
    }

    //设置中间的情感图标
    public void setIconImage(String url) {
        // A blank URL falls back to a bundled drawable instead of keeping the previous image.
        if (loveIcon != null) {
            if (CommonUtils.isNotBlank(url)) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(loveIcon.getContext(), url, loveIcon, 0);
            } else {
                loveIcon.setImageResource(R.drawable.rensavio_cat_love);
            }
        }
    }

    //设置情感文字的标记图标
    public void setLoveImage(String url) {
        if (loveTipsIcon != null) {
            if (CommonUtils.isNotBlank(url)) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(loveTipsIcon.getContext(), url, loveTipsIcon, 0);
            } else {
                //不隐藏，默认给一个图片
                loveTipsIcon.setImageResource(R.drawable.dynamic_word_icon);
            }
        }
    }

    @Override
    public void onPageViewBound(View view, PagerAdapter adapter, int i) {
    }

}
