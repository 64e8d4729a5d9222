package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.family.common.AdInfoImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.BannerRight;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class RecentmessageAdView extends FrameLayout implements
        OnBannerListener {

    private BannerRight banner;
    private List<AdInfo> adList;

    public RecentmessageAdView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onPageViewBound(View v, PagerAdapter adapter, int position) {
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions outside the stored list, or a list that was never set, are ignored.
        if (adList != null && position >= 0 && position < adList.size()) {
            AdInfo adInfo = adList.get(position);
            if (CommonUtils.isNotBlank(adInfo.getUrl()) && adInfo.getUrl().startsWith("http"))
                adInfo.setUrl(AppUtils.newStringBuilder("webview://").append(adInfo.getUrl()).toString());
            DeepLinkHandler.handleUrl(adInfo.getUrl(), getContext());
        }
    }

    /**
     * A non-null bean always replaces adList, even with an empty list, but the banner is restarted
     * only for a non-empty one, so its images can then differ from what clicks resolve against.
     */
    public void setData(AdMessageBean bean) {
        if (bean != null) {
            adList = bean.getData();
        }
        if (bean != null && CommonUtils.isNotEmpty(bean.getData())) {
            banner.setImages(bean.getData()).start();
        }
    }

    public RecentmessageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentmessageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_recent_message, this);
        banner = (BannerRight) findViewById(R.id.banner);
        // The image loader and the click listener are set before any data arrives, so setData only
        // supplies the images and starts the banner.
        banner.setImageLoader(new AdInfoImageLoader()).setOnBannerListener(this);

        // A zero width and height hide the page indicator.
        banner.setIndicatorWidth(0);
        banner.setIndicatorHeight(0);
        banner.setIndicatorGravity(7);

    }
}
