/*
 * Builds a header view holding a title, an image, a "more" row, an ad image and a LoveStoryBanner
 * carousel, and sizes the carousel's pager from the screen width so neighbouring pages show at
 * both sides. Taps on a carousel page open the URL of the entry at that position in entityList
 * through DeepLinkHandler. The ad image opens adEntity's URL, and the "more" row routes to a
 * history list screen. The title and the image are filled from outside through setLoveStoryTitle
 * and setLoveImage.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopViewPagerBanner extends FrameLayout implements View.OnClickListener, OnBannerListener {

    private RelativeLayout moreLayout;
    private TextView titleView;
    private ImageView adImageView;
    private LoveStoryBanner storyBanner;
    private BlogTopEntity adEntity;
    /**
     * Source for the per-page URLs read in OnBannerClick; starts empty.
     */
    private List<BlogTopEntity> entityList = new ArrayList<BlogTopEntity>();
    private ImageView imageView;

    public DynamicTopViewPagerBanner(@NonNull Context context) {
        this(context, null);
    }

    public DynamicTopViewPagerBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTopViewPagerBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below resolve inside this view.
        LayoutInflater.from(context).inflate(R.layout.dynamic_headerview_top_viewpager_banner, this);
        titleView = findViewById(R.id.iv_love_title);
        imageView = findViewById(R.id.iv_love_iv);
        moreLayout = findViewById(R.id.rel_more);
        moreLayout.setOnClickListener(this);
        adImageView = findViewById(R.id.banner_ad);
        adImageView.setOnClickListener(this);
        storyBanner = findViewById(R.id.banner);
        storyBanner.setBannerStyle(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storyBanner.getViewPager().getLayoutParams();
        // Page height is a fixed fraction of a third of the screen width less 46dp. Example at
        // screenWidth 1080 and dp2px(46) giving 138: (1080 - 138) / 3 = 314, times 0.7155963 gives
        // 224 after truncation.
        int tempHeight = (int) ((ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.instance, 46.0F)) / 3f * 0.7155963f);
        // Same padding on both sides of the pager shrinks the current page and lets the pages
        // beside it show. Example with dp2px(22) giving 66: (1080 - 66) / 3 = 338 px per side,
        // leaving 404 px for the centred page.
        float tempPadding = (float) (ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.instance, 22.0F)) / 3f;
        layoutParams.height = tempHeight;
        storyBanner.getViewPager().setLayoutParams(layoutParams);
        storyBanner.getViewPager().setPadding((int) tempPadding, 0, (int) tempPadding, 0);
        // Inside the constructor adEntity has not been assigned, so the else branch runs and the
        // ad image starts out hidden.
        if (adEntity != null) {
            RelativeLayout.LayoutParams adImageLayoutParams = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
            adImageLayoutParams.height = tempHeight;
            adImageLayoutParams.width = DensityUtil.dp2px(ApplicationBase.instance, 4.0F) + (int) tempPadding;
            adImageView.setLayoutParams(adImageLayoutParams);
            adImageView.setVisibility(View.VISIBLE);
        } else {
            adImageView.setVisibility(View.GONE);
        }
        storyBanner.setImageLoader(new CommonImageLoader()).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Guards against an empty list and a position past the end, so a tap never indexes outside
        // entityList.
        if (CommonUtils.isNotEmpty(entityList) && entityList.size() > position) {
            DeepLinkHandler.handleUrl(entityList.get(position).getUrl(), getContext());
        }
    }

    @Override
    public void onPageViewBound(View item, PagerAdapter adapter, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_more:
                ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;

            // The ad tap does nothing while adEntity is null.
            case R.id.banner_ad:
                if (adEntity != null) {
                    DeepLinkHandler.handleUrl(adEntity.getUrl(), getContext());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Blank URLs are ignored, so the view keeps whatever image it showed before.
     */
    public void setLoveImage(String img_url) {
        if (imageView != null && CommonUtils.isNotBlank(img_url)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(ApplicationBase.instance, (Object) StringUtils2.emptyToDefault(img_url), imageView, 0);
        }
    }

    public void setLoveStoryTitle(String title) {
        // A null title shows as empty text instead of the word "null".
        if (titleView != null) {
            titleView.setText(CommonUtils.emptyIfNull(title));
        }
    }

}
