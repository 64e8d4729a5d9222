/*
 * Shows a looping, auto-advancing pager of BlogTopEntity cards inside a FrameLayout, built on the
 * banner library's BannerViewPager2 and BannerScroller. Callers pass data with setDataList and
 * then call start(), which pads the data with copies at both ends, attaches the inner adapter and
 * begins auto-play. The page-change callbacks swap the pager silently from a copy to the matching
 * real page, so scrolling looks endless. Auto-play runs as a Runnable re-posted on a WeakHandler;
 * touches pause it and resume it. Listeners get positions mapped back to the real data index by
 * toRealPosition.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import app.log.AppUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.youth.banner.BannerScroller;
import com.youth.banner.WeakHandler;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoveStoryBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public String tag = "banner2";
    private int indicatorStyle = 1;
    private int interval = 2000;
    private int scrollDuration = 800;
    private boolean autoPlay = true;
    private boolean scrollable = true;
    private int normalIndicatorRes = R.drawable.gray_radius;
    private int selectedIndicatorRes = R.drawable.white_radius;
    private int layoutResId = R.layout.banner;
    /**
     * Number of real data items, set by setDataList; the padded list holds more pages than this.
     */
    private int count = 0;
    /**
     * Index into the padded items list, not into the real data; start() sets it to 2, the first
     * real page.
     */
    private int currentPosition;
    private Context context;
    private List<ImageView> indicatorViews;
    /**
     * Padded index of the previously selected page, used only to reset its indicator dot; starting
     * at 1 maps to the last dot.
     */
    private int lastPosition = 1;
    private List dataList;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener clickListener;
    private OnBannerListener bannerListener;
    private int indicatorGravity = 1;
    private BannerViewPager2 viewPager;
    private LoveStoryAdapter adapter;
    /**
     * Padded page list built by setImageList and read by the adapter; real page k sits at index k
     * + 2.
     */
    private List<BlogTopEntity> items = new ArrayList<>();
    private WeakHandler handler = new WeakHandler();
    private BannerScroller scroller;
    private int height;

    public LoveStoryBanner(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Moves without animation, so the jump from a copy to its real page is not visible.
     */
    private void setCurrentItem(int item) {
        this.viewPager.setCurrentItem(item, false);
    }

    // Pads the list with wrap-around items on both ends so the pager can loop.
    private void setImageList(List<BlogTopEntity> list) {
        if (list != null && list.size() > 0) {
            this.items.clear();

            int index;
            // With count 3 and data [A, B, C] this loop yields [C, A, B, C, A]: the last item, all
            // items, then the first item.
            for (index = 0; index <= this.count + 1; ++index) {
                BlogTopEntity entity = null;
                if (index == 0) {
                    if (list.size() > 0) {
                        entity = list.get(this.count - 1);
                    }
                } else {
                    if (index == this.count + 1) {
                        entity = list.get(0);
                    } else {
                        entity = list.get(index - 1);
                    }
                }

                this.items.add(entity);
            }

            // Prepends the second-to-last item (count 1 reuses the only item), so for [A, B, C]
            // the list becomes [B, C, A, B, C, A].
            if (this.count >= 2) {
                index = this.count;
                BlogTopEntity head = list.get(index - 2);
                this.items.add(0, head);
            } else {
                index = this.count;
                BlogTopEntity head = list.get(index - 1);
                this.items.add(0, head);
            }

            // Appends the second item, giving [B, C, A, B, C, A, B] for three items; a single item
            // yields four identical pages.
            if (list.size() > 1) {
                BlogTopEntity tail = list.get(1);
                this.items.add(tail);
            }
        } else {
            Log.e(this.tag, "The image data set is empty.");
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Auto-play pauses while a finger is down and restarts on release or cancel; the event
        // still reaches the pager below.
        if (this.autoPlay) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    this.startAutoPlay();
                    break;
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public BannerViewPager2 getViewPager() {
        return this.viewPager;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // Jumps from the padding pages back to the matching real pages.
    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }

        // The states are ViewPager's idle (0), dragging (1) and settling (2).
        switch (state) {
            case 0:
                // With count 3, resting on index 1 (copy of C) jumps to index 4 (real C), and
                // resting on index 5 (copy of A) jumps to index 2 (real A).
                if (this.currentPosition == 1) {
                    this.setCurrentItem(this.count + 1);
                } else if (this.currentPosition == this.count + 2) {
                    this.setCurrentItem(2);
                }
                break;
            // The same swap runs when a drag starts, so the user never drags off the end of the
            // padded list; this case falls through into the empty settling case.
            case 1:
                if (this.currentPosition == this.count + 2) {
                    this.setCurrentItem(2);
                } else if (this.currentPosition == 1) {
                    this.setCurrentItem(this.count + 1);
                }
            case 2:
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageChangeListener != null) {
            // Outside listeners get the real data index, not the padded pager index.
            this.pageChangeListener.onPageScrolled(this.toRealPosition(position), positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(this.toRealPosition(position));
        }

        // Dots are updated only for indicator styles 1, 4 and 5 and only when indicatorViews holds
        // views.
        if ((this.indicatorStyle == 1 || this.indicatorStyle == 4 || this.indicatorStyle == 5) && !this.indicatorViews.isEmpty()) {
            // Padded position p maps to dot (p - 2 + count) % count; with count 3, p = 2 gives dot
            // 0 and p = 1 gives dot 2.
            this.indicatorViews.get((this.lastPosition - 2 + this.count) % this.count).setImageResource(this.normalIndicatorRes);
            this.indicatorViews.get((position - 2 + this.count) % this.count).setImageResource(this.selectedIndicatorRes);
            this.lastPosition = position;
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public LoveStoryBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each run advances one page and re-posts itself, so auto-play continues until stopAutoPlay
     * removes it or the count and autoPlay check fails.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (LoveStoryBanner.this.count > 1 && LoveStoryBanner.this.autoPlay) {
                    // Steps through the padded indices modulo count + 2; with count 3, position 3
                    // becomes 4 and position 5 becomes 1.
                    LoveStoryBanner.this.currentPosition = LoveStoryBanner.this.currentPosition % (LoveStoryBanner.this.count + 2) + 1;
                    Log.i("Morgan", "curr:" + LoveStoryBanner.this.currentPosition + " count:" + LoveStoryBanner.this.count);
                    // Landing on index 2 is a silent jump, so the runnable re-posts at once
                    // without waiting the interval.
                    if (LoveStoryBanner.this.currentPosition == 2) {
                        LoveStoryBanner.this.setCurrentItem(LoveStoryBanner.this.currentPosition);
                        LoveStoryBanner.this.handler.post(LoveStoryBanner.this.autoPlayRunnable);
                    } else {
                        LoveStoryBanner.this.viewPager.setCurrentItem(LoveStoryBanner.this.currentPosition, true);
                        LoveStoryBanner.this.handler.postDelayed(LoveStoryBanner.this.autoPlayRunnable, LoveStoryBanner.this.interval);
                    }
                }
            } catch (Exception e) {
                CommonUtils.logError(LoveStoryBanner.this.tag + " 异常：" + e.getLocalizedMessage());
            }

        }
    };

    public LoveStoryBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        new ArrayList();
        this.dataList = new ArrayList();
        this.indicatorViews = new ArrayList();
        context.getResources().getDisplayMetrics();
        if (attrs != null) {
            // Reads the banner library's styleable attributes by raw index; each read falls back
            // to the field's default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.youth.banner.R.styleable.Banner);
            this.normalIndicatorRes = typedArray.getResourceId(4, R.drawable.gray_radius);
            this.selectedIndicatorRes = typedArray.getResourceId(5, R.drawable.white_radius);
            this.indicatorGravity = typedArray.getInt(3, this.indicatorGravity);
            this.interval = typedArray.getInt(2, 2000);
            this.scrollDuration = typedArray.getInt(10, 800);
            this.autoPlay = typedArray.getBoolean(9, true);
            this.layoutResId = typedArray.getResourceId(1, this.layoutResId);
            typedArray.recycle();
        }

        // Inflated with attachToRoot false and added only at the end of the constructor, after the
        // pager and scroller are set up.
        View view = LayoutInflater.from(context).inflate(this.layoutResId, this, false);
        this.viewPager = (BannerViewPager2) view.findViewById(R.id.bannerViewPager);
        // Keeps up to ten pages on each side alive, so the padded copies are usually already built
        // when a swap happens.
        this.viewPager.setOffscreenPageLimit(10);

        try {
            // Replaces ViewPager's private scroller through reflection so that scrollDuration
            // controls page animations; on failure the pager keeps its default scroller and the
            // error is logged.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            this.scroller = new BannerScroller(this.viewPager.getContext());
            this.scroller.setDuration(this.scrollDuration);
            scrollerField.set(this.viewPager, this.scroller);
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        double x = dm.widthPixels;
        // Derives a height from the screen width in pixels through AppUtils.multiplyDoubles, then
        // adds 400.
        height = Float.valueOf((float) AppUtils.multiplyDoubles(x, x, x, 1.1)).intValue() + 400;
        Log.d(tag, AppUtils.newStringBuilder("根据比例 动态计算宽度:").append(dm.widthPixels).toString());
        Log.d(tag, AppUtils.newStringBuilder("根据比例 动态计算高度:").append(height).toString());
        this.addView(view);
    }

    public LoveStoryBanner setIndicatorStyle(int style) {
        this.indicatorStyle = style;
        return this;
    }

    /** The banner library's name for the indicator style. */
    public LoveStoryBanner setBannerStyle(int style) {
        return setIndicatorStyle(style);
    }

    public void startAutoPlay() {
        // Removing pending runs first means repeated calls, such as one per touch release, never
        // start a second loop.
        this.handler.removeCallbacks(this.autoPlayRunnable);
        this.handler.postDelayed(this.autoPlayRunnable, (long) this.interval);
    }

    /**
     * Takes the list as is and sets count from its size, so the list must not be null; start()
     * must run afterwards to rebuild the pages.
     */
    public LoveStoryBanner setDataList(List<BlogTopEntity> list) {
        this.dataList = list;
        this.count = list.size();
        return this;
    }

    public void stopAutoPlay() {
        this.handler.removeCallbacks(this.autoPlayRunnable);
    }

    /**
     * Turns a padded index into a data index; with count 3, index 2 gives 0, index 1 gives 2 and
     * index 0 gives 1, matching the copies setImageList placed there.
     */
    public int toRealPosition(int position) {
        position = (position - 2) % this.count;
        if (position < 0) {
            position += this.count;
        }

        return position;
    }

    /**
     * Rebuilds the padded list before setting the adapter, so getCount sees the new pages.
     */
    public LoveStoryBanner start() {
        this.setImageList(this.dataList);
        this.currentPosition = 2;
        // The adapter and the page listener are created once, so calling start() again does not
        // register this banner twice.
        if (this.adapter == null) {
            this.adapter = new LoveStoryAdapter();
            this.viewPager.addOnPageChangeListener(this);
        }

        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setFocusable(true);
        this.viewPager.setCurrentItem(2);
        // A single item or a disabled scrollable flag locks swiping; auto-play is still posted,
        // but the runnable does nothing when count is 1.
        if (this.scrollable && this.count > 1) {
            this.viewPager.setScrollable(true);
        } else {
            this.viewPager.setScrollable(false);
        }

        if (this.autoPlay) {
            this.startAutoPlay();
        }

        return this;
    }

    public LoveStoryBanner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Returns this without keeping the loader; pages load their images through RensaVioImageLoader
     * in the adapter.
     */
    public LoveStoryBanner setImageLoader(ImageLoaderInterface imageLoader) {
        return this;
    }

    /**
     * Builds one card view per padded index; the view itself is the page key, which is why
     * isViewFromObject compares by identity and destroyItem removes it.
     */
    class LoveStoryAdapter extends PagerAdapter {
        LoveStoryAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return LoveStoryBanner.this.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The position is a padded index, so copies at both ends show the same entity as their
            // real page.
            BlogTopEntity entity = LoveStoryBanner.this.items.get(position);
            View itemView = View.inflate(LoveStoryBanner.this.context, R.layout.layout_banner_love_story, null);
            CommonRoundFrameLayout rf_new_people = (CommonRoundFrameLayout) itemView.findViewById(R.id.rf_new_people);
            rf_new_people.setRadius(DisplayUtils.dp2px(LoveStoryBanner.this.context, 5));
            ImageView story_iv = (ImageView) itemView.findViewById(R.id.story_iv);
            RensaVioImageLoader.getInstance().displayRoundedCorners(LoveStoryBanner.this.context, StringUtils2.emptyToDefault(entity.getAdpic()), story_iv, DensityUtil.dip2px(ApplicationBase.instance, 5.0F), -1);

            TextView story_status_tv = (TextView) itemView.findViewById(R.id.story_status_tv);
            // The corner label is hidden when its text is blank and shown with that text
            // otherwise.
            if(CommonUtils.isBlank(entity.getCorner_text())){
                story_status_tv.setVisibility(GONE);
            }else{
                story_status_tv.setVisibility(VISIBLE);
                story_status_tv.setText(entity.getCorner_text());
            }

            // This listener receives the raw padded index, with the first real page at 2.
            if (LoveStoryBanner.this.clickListener != null) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(LoveStoryBanner.this.tag, "你正在使用旧版点击事件接口，下标是从1开始，为了体验请更换为setOnBannerListener，下标从0开始计算");
                        LoveStoryBanner.this.clickListener.OnBannerClick(position);
                    }
                });
            }

            // Set after the listener above, so when both exist this one replaces it and callers
            // get the real index from toRealPosition.
            if (LoveStoryBanner.this.bannerListener != null) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoveStoryBanner.this.bannerListener.OnBannerClick(LoveStoryBanner.this.toRealPosition(position));
                    }
                });
            }

            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
