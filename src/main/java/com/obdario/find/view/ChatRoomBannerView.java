/*
 * Carousel of activity promotions built on CommonStateListenerView. setData keeps the ActivityBean
 * list and loads the beans' image URLs into the banner in order. A click looks up the bean at that
 * position. A URL with one of the three recognized schemes goes to DeepLinkHandler, and any other
 * URL opens in a LiveAdFragmentDialog when the context is a FragmentActivity. Clicks are dropped
 * while the view is disabled.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.seldalia.jinzuan.R;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 banner
 */
public class ChatRoomBannerView extends CommonStateListenerView implements OnBannerListener {

    Banner banner;
    private List<ActivityBean> activityBeans;
    private Context context;

    public ChatRoomBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ChatRoomBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(this.context, R.layout.item_chatroom_adinfo, this);
        banner = findViewById(R.id.banner);
        banner.setImageLoader(new UniversalImageLoader()).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        if (!isEnabled() || context == null || activityBeans == null || activityBeans.size() <= position) {
            return;
        }
        ActivityBean activityBean = activityBeans.get(position);
        // emptyIfNull lets the prefix checks run on a null act_url. Such a URL fails all three
        // checks and reaches the dialog branch as an empty string.
        String actUrl = CommonUtils.emptyIfNull(activityBean.getAct_url());

        if (actUrl.startsWith("webview://") || actUrl.startsWith("obdario://") || actUrl.startsWith("goto://")) {
            // Once a prefix has matched, act_url is non-null and equal to actUrl.
            DeepLinkHandler.handleUrl(activityBean.getAct_url(), context);
        } else {
            // With any context other than a FragmentActivity, links outside the recognized schemes
            // do nothing.
            if (getContext() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();
                LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
                dialog.setAdUrl(actUrl);
                // Each click builds a new dialog and shows it in a fresh transaction under this
                // tag.
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
            }
        }

    }

    @Override
    public void onPageViewBound(View view, PagerAdapter mAdapter, int position) {
    }

    public void stopBanner(){
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Returns the stored list itself, which is null until the first non-empty setData.
     */
    public List<ActivityBean> getAdInfos() {
        return activityBeans;
    }

    public void setData(List<ActivityBean> adInfos) {
        // A null or empty list keeps the previous beans, so click positions still refer to the
        // images already shown.
        if (adInfos != null && adInfos.size() > 0) {
            this.activityBeans = adInfos;
            List<String> imgLists = new ArrayList();
            for (int i = 0; i < adInfos.size(); i++) {
                imgLists.add(adInfos.get(i).getAct_img());
            }
            banner.setImages(imgLists).start();
        }
    }

}
