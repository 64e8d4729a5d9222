package com.obdario.discover.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.UniversalImageDefaultLoader;
import com.obdario.discover.model.bean.AdInfoBean;
import com.youth.banner.BannerRight;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the ad carousel row and also serves as the banner's click listener. It keeps only the last
 * bound holder and item, so clicks, start and stop all act on that row.
 */
public class AdInfoBinder extends ItemViewBinder<AdInfoBean, AdInfoBinder.ViewHolder> implements com.youth.banner.listener.OnBannerListener {

    private Context context;
    private ViewHolder holder;
    private AdInfoBean adInfo;

    @Override
    public void onPageViewBound(View view, PagerAdapter pagerAdapter, int i) {

    }

    /**
     * Ignores the click instead of throwing when nothing is bound, there is no data, or position
     * is past the end of the data.
     */
    @Override
    public void OnBannerClick(int position) {
        if (context == null || adInfo == null || adInfo.getData() == null || adInfo.getData().size() <= position) {
            return;
        }

        DeepLinkHandler.handleUrl(adInfo.getData().get(position).getUrl(), context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_adinfo_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdInfoBean item) {

        context = holder.itemView.getContext();
        adInfo  = item;
        this.holder    = holder;
        // Zero width and height keep the page indicator from showing.
        holder.banner.setIndicatorWidth(0);
        holder.banner.setIndicatorHeight(0);
        holder.banner.setIndicatorGravity(7);
        // With null or empty data no images are set, so a recycled banner keeps whatever it showed
        // before.
        if (item.getData() != null && item.getData().size() > 0) {
            List<AdInfoBean.AdInfo> adLinks = item.getData();
            /** 设置轮播图片 */
            List<String> imagesUrls = new ArrayList<>();
            // Images follow data order, so banner position i matches data index i in
            // OnBannerClick.
            for (int i = 0; i < adLinks.size(); i++) {
                imagesUrls.add(adLinks.get(i).getAdpic());
            }
            // 自定义的图片加载器
            holder.banner.setImages(imagesUrls).setImageLoader(new UniversalImageDefaultLoader()).setOnBannerListener(this).start();
        }
    }

    /**
     * Does nothing until a holder has been bound.
     */
    public void stopBanner() {
        if (holder != null && holder.banner != null) {
            holder.banner.stopAutoPlay();
        }
    }

    public void startBanner() {
        if (holder != null && holder.banner != null) {
            holder.banner.startAutoPlay();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        BannerRight banner;
        ViewHolder(View itemView) {
            super(itemView);
            banner = (BannerRight) itemView.findViewById(R.id.banner);
        }
    }
}
