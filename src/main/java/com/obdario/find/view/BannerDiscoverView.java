/*
 * Frame layout that hosts a carousel of ad images. setData stores the AdInfo list and gives the
 * carousel the picture URLs in the same order, so a click at position n opens the URL of the n-th
 * ad through DeepLinkHandler. A null or empty list leaves the previous data and images unchanged.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 banner
 */
public class BannerDiscoverView extends FrameLayout implements OnBannerListener {

    Banner banner;
    private List<AdInfo> adInfos;
    private Context context;

    public BannerDiscoverView(@NonNull Context context) {
        this(context, null);
    }

    public BannerDiscoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so inflation and banner setup happen once on every
     * construction path.
     */
    public BannerDiscoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(this.context, R.layout.item_adinfo, this);
        banner = findViewById(R.id.banner);
        banner.setAutoCurrent(true);
        banner.setImageLoader(new UniversalImageLoader()).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Drops clicks that arrive before setData, or whose index is past the end of the stored
        // list.
        if (context == null || adInfos == null || adInfos.size() <= position) {
            return;
        }
        DeepLinkHandler.handleUrl(adInfos.get(position).getUrl(), context);
    }

    @Override
    public void onPageViewBound(View view, PagerAdapter mAdapter, int position) {
    }

    public void setData(List<AdInfo> adInfos) {
        if (adInfos != null && adInfos.size() > 0) {
            this.adInfos = adInfos;
            // URLs are collected in list order, so carousel positions match the indexes in
            // adInfos.
            List<String> imgLists = new ArrayList();
            for (int i = 0; i < adInfos.size(); i++) {
                imgLists.add(adInfos.get(i).getAdpic());
            }
            // The image list is passed to the carousel, which then starts.
            banner.setImages(imgLists).start();
        }
    }

}
