/*
 * Backs a card pager with a caller-supplied list of ready-made ImageViews, one per page. Each page
 * gets a default drawable and then loads the URL at the same index through Universal Image Loader.
 * The page count comes only from setCount, not from either list, so callers must keep it no larger
 * than the image list for instantiateItem to succeed. Each page's key object is its own ImageView,
 * which isViewFromObject compares by identity.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldalia.jinzuan.R;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 *
 */
public class ImagePagerAdapter extends SlidePagerAdapter {

    /**
     * Shared by every load: RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, and
     * results are cached in memory and on disc.
     */
    private DisplayImageOptions displayOptions = null;
    private List<ImageView> images;
    private List<String> urls;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    private String title;

    public List<ImageView> getImages() {

        return images;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getTitle() {
        return title;
    }

    public ImagePagerAdapter(Context context, ArrayList<ImageView> images, ArrayList<String> urls) {
        this.images = images;
        this.urls = urls;
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (images.size() > position) {
            container.removeView(images.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLogs.logWithLevel(5, "Card","viewCount==" + container.getChildCount() + "==images==" + images.size());
        ImageView view = images.get(position);
        // A view can have only one parent, so a view still attached elsewhere is detached first;
        // addView would otherwise throw.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        container.addView(view, 0);
        // The placeholder is set first, so a page with no URL at that index, or one still loading,
        // shows it instead of an earlier image.
        view.setImageResource(R.drawable.ms_supei_default_avatar_bg);
        if (position < urls.size()) {
            ImageLoader.getInstance().displayImage(urls.get(position), view, displayOptions);
        }
        return view;
    }

    /**
     * 获取View的位置
     */
    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE in the PagerAdapter contract, so every page is reported as changed
        // whatever the object.
        return -2;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
