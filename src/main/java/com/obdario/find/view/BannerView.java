/*
 * Ad carousel view wrapping a BannerRight, with its indicator given zero width and height. Data
 * arrives through setData, or through updateData, which skips a list that is the same instance
 * already held. A click position maps back into the stored AdInfo list to open that ad's URL.
 * Auto-play follows attachment to the window and can also be started, stopped or released by the
 * owner. setMarginBottom moves the container around the carousel.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.BannerRight;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 banner
 */
public class BannerView extends FrameLayout implements OnBannerListener {

    BannerRight banner;
    private List<AdInfo> adInfos;
    private Context context;
    private View adInfoContainer;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(this.context, R.layout.item_adinfo_live_ad, this);
        banner = findViewById(R.id.banner);
        banner.setAutoCurrent(true);
        banner.setImageLoader(new UniversalImageLoader()).setOnBannerListener(this);
        // A zero-size indicator takes no visible space.
        banner.setIndicatorWidth(0);
        banner.setIndicatorHeight(0);
        banner.setIndicatorGravity(7);
        // The container must be found here because setMarginBottom reads its layout params.
        adInfoContainer = findViewById(R.id.rel_adinfo);
    }

    public void recycleBanner() {
        if (banner != null) {
            banner.releaseBanner();
        }
    }

    public void updateData(List<AdInfo> adInfos) {
        // The comparison is by reference: the same list instance is not re-bound even if its
        // contents changed, while a new list with equal contents is re-bound.
        if (this.adInfos == adInfos) {
            return;
        }
        setData(adInfos);
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Same guard as in the other banner views: it ignores clicks before data is set or past
        // the end of the list.
        if (context == null || adInfos == null || adInfos.size() <= position) {
            return;
        }
        DeepLinkHandler.handleUrl(adInfos.get(position).getUrl(), context);
    }

    @Override
    public void onPageViewBound(View view, PagerAdapter mAdapter, int position) {
    }

    /**
     * A null or empty list is ignored, so an empty list passed to updateData leaves the old images
     * showing.
     */
    public void setData(List<AdInfo> adInfos) {
        if (adInfos != null && adInfos.size() > 0) {
            this.adInfos = adInfos;
            List<String> imgLists = new ArrayList();
            for (int i = 0; i < adInfos.size(); i++) {
                imgLists.add(adInfos.get(i).getAdpic());
            }
            banner.setImages(imgLists).start();
        }
    }

    //设置轮播图距离底部的距离
    public void setMarginBottom(int marginBottom) {
        // The cast requires the container's parent to supply margin layout params. Setting the
        // params again makes the new bottom margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adInfoContainer.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        adInfoContainer.setLayoutParams(layoutParams);
    }
}
