/*
 * Shows a looping, auto-advancing image carousel built on a ViewPager inside a RelativeLayout.
 * setImageList pads the URL list with a copy of the last image in front and a copy of the first at
 * the end, so pager pages 1..imageCount hold the real images and toRealPosition maps a pager page
 * back to 0..imageCount-1. A Runnable posted on a WeakHandler advances currentPosition every
 * intervalMillis and jumps without animation from the trailing copy back to page 1.
 * dispatchTouchEvent decides when a horizontal drag is claimed from a scrolling parent, stops
 * auto-play once the finger moves, and blocks left swipes on the last real image.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.TapGestureHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.util.AvatarLoader;
import com.youth.banner.BannerScroller;
import com.youth.banner.WeakHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页用户头像轮播图
 *
 */
public class MainPicViewPager extends RelativeLayout {

    /**
     * Runs autoPlayTask; the task reposts itself, and callers remove pending posts before posting
     * so starts do not stack extra chains.
     */
    private WeakHandler timer = new WeakHandler();
    private com.obdario.nearby.view.MainPicJZViewPager viewPager;
    private boolean autoPlayEnabled = true;
    private float startX,startY;
    /**
     * Milliseconds between automatic page changes; the constructor replaces it with the configured
     * switch duration when that parses to a non-zero value.
     */
    private int intervalMillis = 2000;
    /**
     * Pager page, in padded indexing, that autoPlayTask advances from; the task keeps it within
     * 1..imageCount+1.
     */
    int currentPosition;
    /**
     * Set when a blocked left swipe on the last image travels past 50 px; cleared on up or cancel.
     */
    private boolean overscrolled;
    private float downX;
    private String albumSwitch;
    MainPicTabIndicator indicator;
    private ImagePagerAdapter adapter;
    private float touchSlop;
    BannerClickListener clickListener;
    /**
     * True once the first MOVE of the current gesture has done the one-time parent and drag reset;
     * each DOWN clears it.
     */
    private boolean parentInterceptDisabled;

    /**
     * Jumps without animation, so swapping between a padded copy and its real page is not visible.
     */
    final void setCurrentItem(int i) {
    viewPager.setCurrentItem(i,false);
    }

    public MainPicViewPager(Context context) {
        this(context, null);
    }

    public MainPicViewPager(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainPicViewPager(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(context).inflate(R.layout.view_main_pic_tab, this);
        // Paging slop that a horizontal drag must exceed before the parent is told not to
        // intercept.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        viewPager = findViewById(R.id.picVp);
        new TapGestureHelper(viewPager, new MainPicViewPagerClickListener(this));
        viewPager.addOnPageChangeListener(new MainPicViewPagerPageListener(this));
        if (ApplicationBase.getCdeBean().getMusic() != null) {
            int times = StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getMusic().getSwitch_duration());
            if (times != 0) {
                intervalMillis = times;
            }
        }
        // Slow down page switching by swapping in a scroller with a longer duration
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            BannerScroller hSViewPagerScoller = new BannerScroller(viewPager.getContext());
            // Each animated page change takes 1200 ms, so with the default 2000 ms interval a
            // transition finishes before the next tick. If the private field cannot be found or
            // set, the exception is swallowed and the stock scroller stays.
            hSViewPagerScoller.setDuration(1200);
            declaredField.set(viewPager, hSViewPagerScoller);
        } catch (Exception unused) {
        }
    }

    public void setImageList(List<String> list) {
        if (list == null) {
            return;
        }
        // Real image count used by toRealPosition and autoPlayTask; an empty list leaves it 0 and
        // produces an empty adapter.
        imageCount = list.size();
        // Pad both ends so the carousel can loop: [last, items..., first]
        List arrayList = new ArrayList();
        // Example: A, B, C becomes C, A, B, C, A, so pages 1..3 are real and pages 0 and 4 are
        // copies.
        for (int i = 0; imageCount > 0 && i < imageCount + 2; i++) {
            String imageUrl;
            if (i == 0) {
                imageUrl = list.get(imageCount - 1);
            } else if (i == 1 + imageCount) {
                imageUrl = list.get(0);
            } else {
                imageUrl = list.get(i - 1);
            }
            arrayList.add(imageUrl);
        }
        adapter = new ImagePagerAdapter(getContext(), arrayList,albumSwitch);
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        adapter.notifyDataSetChanged();
        // Start on the first real image so a right swipe can still reach the copy at page 0.
        setCurrentItem(1);
        // The indicator is dereferenced here, so setMainPicTabIndicator must be called before this
        // method.
        indicator.setIndicatorSize(list.size());
    }

    public void setMainPicTabIndicator(MainPicTabIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            // The constructor has already resolved intervalMillis, so the indicator's timing
            // matches the auto-play interval.
            indicator.setDelayTime(intervalMillis);
        }
    }

    public void setAlbum_switch(String album_switch) {
        albumSwitch = album_switch;
    }

    public void setClickTouchListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
        if (adapter != null)
            adapter.setClickListener(this.clickListener);
    }

    /**
     * Cleared when the user drags more than 20 px, set again by startAutoPlay.
     */
    public boolean autoScrollReady = true;

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            if (autoPlayEnabled) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    // Once per gesture: let the parent intercept again and clear ViewPager's
                    // private drag flag by reflection.
                    if (!parentInterceptDisabled) {
                        if (viewPager.getParent() != null) {
                            viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        try {
                            Field declaredField = ViewPager.class.getDeclaredField("mIsBeingDragged");
                            declaredField.setAccessible(true);
                            declaredField.set(viewPager, false);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        parentInterceptDisabled = true;
                    }
                    float abs = Math.abs(motionEvent.getX() - startX);
                    float abs2 = Math.abs(motionEvent.getY() - startY);
                    // The parent is blocked only when horizontal travel beats both the slop and
                    // the vertical travel, so vertical scrolling of an enclosing view still works.
                    if (abs > touchSlop && abs > abs2 && viewPager.getParent() != null) {
                        viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float x = motionEvent.getX();
                    // Moving more than 20 px from the down point stops auto-play; nothing here
                    // restarts it.
                    if (Math.abs(x - downX) > 20) {
                        stopAutoPlay();
                        autoScrollReady = false;
                    }
                    // Swallow left swipes on the last image
                    if (downX > x && imageCount > 0 && toRealPosition(currentPosition) == imageCount - 1) {
                        if (downX - x > 50 && !overscrolled) {
                            overscrolled = true;
                        }
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    downX = motionEvent.getX();
                    startX=motionEvent.getX();
                    startY=motionEvent.getY();
                    parentInterceptDisabled = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    overscrolled = false;
                }
            }
        } catch (SecurityException e) {
            // Reflection failures are reported as a hint and the event is still dispatched below.
            CommonUtils.reportHint("首页滑动异常:" + e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            CommonUtils.reportHint("首页滑动异常:" + e.getLocalizedMessage());
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    int imageCount = 0;

    /**
     * With three images, page 0 gives 2, page 1 gives 0, page 3 gives 2 and page 4 gives 0.
     * imageCount must be above 0 or the modulo throws ArithmeticException; callers in this class
     * check it first.
     */
    public int toRealPosition(int i) {
        int size = (i - 1) % imageCount;
        return size < 0 ? size + imageCount : size;
    }

    public void stopAutoPlay() {
        timer.removeCallbacks(autoPlayTask);
    }

    public void startAutoPlay() {
        // When the first image is showing, whether at page 1 or at the trailing copy, reset the
        // indicator and snap to page 1 so the cycle restarts from a real page.
        if (imageCount > 0 && toRealPosition(viewPager.getCurrentItem()) == 0) {
            indicator.setCurrentItem(0);
            setCurrentItem(1);
        }
        autoScrollReady = true;
        // Removing first keeps a repeated start from scheduling a second chain.
        timer.removeCallbacks(autoPlayTask);
        timer.postDelayed(autoPlayTask, intervalMillis);
    }

    boolean initialized = false;

    /**
     * Pages over the padded URL list; mode "1" loads through AvatarLoader, any other value through
     * the RensaVio loader.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> urls;

        private String mode;

        public ImagePagerAdapter(Context context, List<String> list,String mode) {
            this.urls = list;
            this.context = context;
            this.mode=mode;
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            viewGroup.removeView((View) object);
        }

        public int getCount() {
            return this.urls.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison finds it.
            return view == object;
        }

        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            View inflate = View.inflate(this.context, R.layout.fragment_main_pic_tab, null);
            ImageView imageView = inflate.findViewById(R.id.userAvatarIv);
            if(TextUtils.equals(mode,"1")){
                AvatarLoader.loadAvatar(urls.get(position), imageView, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object o, Target target, boolean b) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        Drawable pic = (Drawable) o;
                        // Position 0 holds the padded copy of the last image; each successful load
                        // there fires reportNewUserEvent. Returning false lets Glide still put the
                        // drawable into the ImageView.
                        if (position == 0) {
                            CommonUtils2.reportNewUserEvent();
                        }
                        return false;
                    }
                });
            }else{
                RensaVioImageLoader.getInstance().displayWithCallbackOnly(context, urls.get(position), imageView, 0, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (position == 0) {
                            CommonUtils2.reportNewUserEvent();
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            viewGroup.addView(inflate);
            return inflate;
        }

        public void setClickListener(BannerClickListener clickListener) {
        }
    }

    private final Runnable autoPlayTask = new Runnable() {
        public void run() {
            try {
                // With zero or one image the task returns without reposting, so the chain ends.
                if (imageCount <= 1 || !autoPlayEnabled) {
                    return;
                }
                // With three images: 1 to 2, 2 to 3, 3 to 4 (copy of the first, animated), and 4
                // to 1. The copy shows for a full interval; the silent jump to page 1 and the
                // immediate repost then animate on to page 2.
                currentPosition = (currentPosition % (imageCount + 1)) + 1;
                if (currentPosition == 1) {
                    setCurrentItem(currentPosition);
                    timer.post(autoPlayTask);
                    return;
                }
                viewPager.setCurrentItem(currentPosition, true);
                timer.postDelayed(autoPlayTask, intervalMillis);
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Receives single and double taps; set it with setClickTouchListener.
     */
    public interface BannerClickListener {
        void bannerClick();

        void doubleClick();
    }

}
