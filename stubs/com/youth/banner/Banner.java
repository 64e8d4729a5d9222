// Stand-in for Banner 1.x (com.youth.banner, as the app uses it): a looping picture pager that plays itself. Its pages are made and filled by the ImageLoaderInterface; a copy of the last page sits before the first and of the first after the last so the loop is seamless. Lazy mode waits for the second page's picture before playing on.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the library's loop of count + 2 pages, starting at position 1, with the task moving on by
 * currentItem % (count + 1) + 1. It jumps back to page 1 without animation after the copy at the
 * end. Unlike the library, touching the banner does not stop and restart auto play here, because
 * this class does not override dispatchTouchEvent.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** Banner styles. */
    public static final int NOT_INDICATOR = 0;
    /**
     * Only CIRCLE_INDICATOR shows dots here, and any other style value hides the indicator,
     * whereas the library also has number and title styles.
     */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator places. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final WeakHandler handler = new WeakHandler();
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int firstDelayTime = -1;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int indicatorWidth;
    private int indicatorHeight;
    private boolean autoPlay = true;
    private boolean lazyLoad;
    private boolean secondPagerComplete;
    private boolean playing;
    private boolean waitingForSecondPager;
    private int count;
    private int currentItem;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay && playing) {
                if (lazyLoad && !secondPagerComplete) {
                    waitingForSecondPager = true;
                    return;
                }
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayFor(toRealPosition(currentItem)));
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        indicatorWidth = (int) (8 * density);
        indicatorHeight = (int) (8 * density);
        int margin = (int) (10 * density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** What setImages was given last. */
    public List<Object> getImageUrls() {
        return imageUrls;
    }

    public Banner setImages(List<?> images) {
        imageUrls.clear();
        if (images != null) {
            imageUrls.addAll(images);
        }
        count = imageUrls.size();
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Time (ms) each page shows while playing. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Time (ms) the first page shows while playing (the others show setDelayTime). */
    public Banner setFirstDelayTime(int firstDelayTime) {
        this.firstDelayTime = firstDelayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Whether the banner moves to the next page by itself. */
    public void setAutoCurrent(boolean autoCurrent) {
        isAutoPlay(autoCurrent);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /** Lazy mode: play stops after the first page until setSecondPagerComplete(true). */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setSecondPagerComplete(boolean secondPagerComplete) {
        this.secondPagerComplete = secondPagerComplete;
    }

    /** True when playing stopped at the first page to wait for the second page's picture. */
    public boolean isWaitingForSecondPager() {
        return waitingForSecondPager;
    }

    void setIndicatorSize(int width, int height) {
        indicatorWidth = width;
        indicatorHeight = height;
    }

    private int delayFor(int realPosition) {
        return realPosition == 0 && firstDelayTime >= 0 ? firstDelayTime : delayTime;
    }

    /** Builds the pages from the images and shows the first; plays when auto play is on. */
    public Banner start() {
        buildPages();
        buildIndicator();
        currentItem = count > 1 ? 1 : 0;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentItem, false);
        viewPager.setScrollable(count > 1);
        if (count > 0) {
            onPageSelected(currentItem);
        }
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /** Shows new images (keeping the loader and listener). */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    public void startAutoPlay() {
        playing = true;
        waitingForSecondPager = false;
        handler.removeCallbacks(task);
        if (count > 1) {
            handler.postDelayed(task, delayFor(toRealPosition(currentItem)));
        }
    }

    /** Plays on when auto play is on and the pages allow it (in lazy mode, from the first page until the second page's picture is in). */
    public void startAutoPlayWhenReady() {
        if (autoPlay) {
            startAutoPlay();
        }
    }

    /** Plays on after waiting for the second page. */
    public void resumeWaitingAutoPlay() {
        if (waitingForSecondPager) {
            waitingForSecondPager = false;
            handler.removeCallbacks(task);
            handler.post(task);
        }
    }

    /** Plays on after the screen comes back, if auto play is on and the banner was playing. */
    public void resumeAutoPlay() {
        if (autoPlay && playing) {
            startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(task);
    }

    public void releaseBanner() {
        stopAutoPlay();
        waitingForSecondPager = false;
    }

    /** The image index shown on pager page position. */
    public int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        pages.clear();
        if (imageLoader == null || count == 0) {
            return;
        }
        int total = count > 1 ? count + 2 : count;
        for (int i = 0; i < total; i++) {
            Object path = imageUrls.get(count > 1 ? toRealPosition(i) : i);
            View page = imageLoader.createImageView(getContext());
            if (page == null) {
                continue;
            }
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), path, page);
            pages.add(page);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        boolean show = bannerStyle == CIRCLE_INDICATOR && count > 1 && indicatorWidth > 0 && indicatorHeight > 0;
        indicator.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (indicatorGravity == LEFT ? Gravity.START : indicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
        int gap = Math.max(1, indicatorWidth / 2);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            dotParams.leftMargin = gap / 2;
            dotParams.rightMargin = gap / 2;
            indicator.addView(dot, dotParams);
        }
        markIndicator(0);
    }

    /**
     * Each dot is a fixed white oval, opaque when selected and half-transparent otherwise, where
     * the library draws the dots from drawable resources the app can set.
     */
    private void markIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == realPosition ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        int real = toRealPosition(position);
        markIndicator(real);
        if (listener != null && position < pages.size()) {
            listener.onPageViewBound(pages.get(position), viewPager.getAdapter(), real);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (count <= 1) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            // the copies at both ends hand over to the page they copy
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(task);
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            int real = toRealPosition(position);
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(real);
                }
            });
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
