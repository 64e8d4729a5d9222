/*
 * Draws a horizontal track with a filled progress section and zero, one or two draggable thumbs,
 * and maps touch positions to an integer progress in [progressMin, progressMax]. Attributes are
 * read once in the constructor and clamped. onDraw lays out the track and thumb rectangles and
 * caches them, and onTouchEvent relies on those cached rectangles to pick and move a thumb. A
 * separate TextView, progressText, can float above a thumb inside the activity's content frame,
 * placed with margins taken from this view's window location. The listener is called from onDraw
 * whenever the reported values change, so reports follow redraws rather than touches directly.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;

/**
 * 带有进度指示器的SeekBar（伪）
 */
public class ProgressSeekBar extends View {

    /**
     * 动态效果
     */
    private ValueAnimator progressAnimator;

    /**
     * Thumb being dragged: 1 for progress, 2 for progress2, 0 when no drag is active.
     */
    private int draggingThumb;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; onTouchEvent returns it, so the view keeps
     * the gesture only while this is set.
     */
    private boolean isDragging;
    /**
     * down时的坐标
     */
    private float touchDownX;
    /**
     * progress缓存
     */
    private int dragStartProgress;
    /**
     * px/1progress
     */
    private int pixelsPerStep;

    /**
     * 标记上一次分发的进度数据
     */
    private int lastReportedMin, lastReportedMax;

    /**
     * Receives (low, high) with two thumbs or (progress, -1) with one, always from onDraw.
     */
    private OnSeekBarChangedListener listener;
    /**
     * 是否展示percent指示
     */
    boolean showProgress = true;
    /**
     * 最大进度数字的宽度、高度
     */
    private int progressWidth = 50;
    private int progressHeight = 50;
    /**
     * 指示器数字颜色
     */
    private int progressTextColor = Color.BLACK;
    /**
     * 指示器数字字体大小
     */
    private int progressTextSize = 20;
    /**
     * 进度指示器与指示器之间的间隔
     */
    private int progressBarSpace = 10;
    /**
     * 进度条延伸出开始和结束位置的宽度
     */
    private int outWidth = 0;
    /**
     * 进度条高度
     */
    private int barHeight = 6;
    /**
     * 滑动指示器数量
     */
    private int indicatorNumber = 1;
    /**
     * 指示器长度
     */
    private int indicatorWidth = 12;
    /**
     * 指示器高度
     */
    private int indicatorHeight = 12;

    /**
     * 缓存坐标
     */
    private Rect barRect = new Rect();
    private Rect barBackgroundRect = new Rect();
    /**
     * Filled part of the track; with two thumbs it spans between the two thumb centres.
     */
    private Rect barProgressRect = new Rect();
    /**
     * Bounds of the first thumb from the last onDraw, in padding-free coordinates; ACTION_DOWN
     * measures the touch against its centre.
     */
    Rect indicatorRect = new Rect();
    /**
     * Same for the second thumb, updated only when two thumbs are drawn.
     */
    Rect indicator2Rect = new Rect();

    private int progressMin = 0;
    private int progressMax = 100;
    /**
     * Divisor in every progress-to-pixel conversion, so progressMax must stay above progressMin or
     * the integer division in onDraw throws.
     */
    private int progressRange = progressMax - progressMin;
    int progress = 0;
    /**
     * With two thumbs either value may be the larger, since thumbs can cross; getProgress and
     * getProgress2 return them ordered.
     */
    protected int progress2 = 0;

    /**
     * Background of the floating label; when it is missing at construction, the label is switched
     * off.
     */
    private Drawable progressDrawable;
    private Drawable barBackgroundDrawable;
    private Drawable barProgressDrawable;
    private Drawable indicatorDrawable;

    /**
     * 父容器
     */
    ViewGroup parentContainer;
    /**
     * 是否包含statebar
     */
    private boolean includeStateBar = true;
    /**
     * Floating label added to parentContainer; its FrameLayout params carry the absolute position
     * written by updateIndicator.
     */
    TextView progressText;
    private Paint textPaint;//指示器中百分比文本画笔

    /**
     * 当前view的位置
     */
    private int[] location = new int[2];

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public ProgressSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray asType = context.obtainStyledAttributes(attrs, R.styleable.ProgressSeekBar);
        this.showProgress = asType.getBoolean(R.styleable.ProgressSeekBar_show_progress, true);

        this.progressWidth = asType.getDimensionPixelSize(R.styleable.ProgressSeekBar_progress_width, 50);
        this.progressHeight = asType.getDimensionPixelSize(R.styleable.ProgressSeekBar_progress_height, 50);
        this.progressDrawable = asType.getDrawable(R.styleable.ProgressSeekBar_progress_drawable);

        this.progressTextColor = asType.getColor(R.styleable.ProgressSeekBar_progress_text_color, Color.BLACK);
        this.progressTextSize = asType.getDimensionPixelOffset(R.styleable.ProgressSeekBar_progress_text_size, 20);
        this.progressBarSpace = asType.getDimensionPixelOffset(R.styleable.ProgressSeekBar_progress_bar_space, 10);
        this.outWidth = asType.getDimensionPixelSize(R.styleable.ProgressSeekBar_out_width, 0);

        // Without a label background there is nothing to show, so the floating label is disabled.
        if (this.progressDrawable == null) {
            this.showProgress = false;
        }


        this.barHeight = asType.getDimensionPixelOffset(R.styleable.ProgressSeekBar_bar_height, 6);
        this.barBackgroundDrawable = asType.getDrawable(R.styleable.ProgressSeekBar_bar_background_drawable);
        this.barProgressDrawable = asType.getDrawable(R.styleable.ProgressSeekBar_bar_progress_drawable);

        this.indicatorNumber = asType.getInteger(R.styleable.ProgressSeekBar_indicator_number, 1);
        // Only 0, 1 or 2 thumbs are supported; other values are clamped, so 5 becomes 2 and -1
        // becomes 0.
        this.indicatorNumber = this.indicatorNumber > 2 ? 2 : this.indicatorNumber;
        this.indicatorNumber = this.indicatorNumber < 0 ? 0 : this.indicatorNumber;
        this.indicatorWidth = asType.getDimensionPixelSize(R.styleable.ProgressSeekBar_indicator_width, 12);
        this.indicatorHeight = asType.getDimensionPixelSize(R.styleable.ProgressSeekBar_indicator_height, 12);
        this.indicatorDrawable = asType.getDrawable(R.styleable.ProgressSeekBar_indicator_drawable);

        this.progressMin = asType.getInteger(R.styleable.ProgressSeekBar_progress_min, 0);
        this.progressMax = asType.getInteger(R.styleable.ProgressSeekBar_progress_max, 100);
        this.progressRange = progressMax - progressMin;

        this.progress = asType.getInteger(R.styleable.ProgressSeekBar_progress, 0);
        // Both progress values are clamped into the range read above; the clamps assume min does
        // not exceed max.
        this.progress = progress < progressMin ? progressMin : progress;
        this.progress = progress > progressMax ? progressMax : progress;

        this.progress2 = asType.getInteger(R.styleable.ProgressSeekBar_progress2, 0);
        this.progress2 = progress2 < progressMin ? progressMin : progress2;
        this.progress2 = progress2 > progressMax ? progressMax : progress2;

        asType.recycle();

        // Keeps thumbs at least as tall as the track, the same rule that setBarHeight and
        // setIndicatorHeight keep.
        if (indicatorNumber > 0) {
            this.indicatorHeight = indicatorHeight < barHeight ? barHeight : indicatorHeight;
        }
        initView(context);
    }

    /**
     * Code-only constructor: sizes keep their field defaults and no drawables are set, so the bar
     * and thumb drawables must be supplied through setters before the first draw.
     */
    public ProgressSeekBar(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layerId = canvas.save();
        // Everything below is drawn in content coordinates, so the cached rectangles exclude
        // padding and touch x must subtract getPaddingLeft to match.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        int layerBarId = canvas.save();
        int top = 0;
        int bottom = barHeight;
        // Centres the track within the thumb height: a thumb of 12 and a track of 6 give top 3 and
        // bottom 9.
        if (indicatorHeight > barHeight) {
            top = indicatorHeight / 2 - barHeight / 2;
            bottom = top + barHeight;
        }
        int left1 = 0;
        int right1 = 0;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (this.indicatorNumber == 0) {
            right1 = contentWidth;
        } else {
            // With thumbs, the track is inset by half a thumb on each side so a thumb centred on
            // either end stays inside the view. For example, width 300 and thumb 12 give a track
            // from 6 to 294, 288 wide.
            left1 = indicatorWidth / 2;
            right1 = contentWidth - indicatorWidth / 2;
        }
        barRect.set(left1, top, right1, bottom);
        // The background instead uses outWidth as its inset, so it can reach beyond the thumb
        // range.
        barBackgroundRect.set(outWidth, top, contentWidth - outWidth, bottom);

        // The background, progress and thumb drawables are used without null checks, so all must
        // be set before the view draws.
        barBackgroundDrawable.setBounds(barBackgroundRect);
        //背景条
        barBackgroundDrawable.draw(canvas);
        //前进条
        int leftProgress = 0;
        int rightProgress = 0;
        if (indicatorNumber == 2) {
            int progressTemp = Math.min(progress, progress2);
            int progressTemp2 = Math.max(progress, progress2);
            // Adding half a thumb puts the fill's end at the thumb centre: progress 50 of 0 to 100
            // on the 288px track gives 144 + 6 = 150.
            leftProgress = barRect.width() * (progressTemp - progressMin) / progressRange + indicatorWidth / 2;
            rightProgress = barRect.width() * (progressTemp2 - progressMin) / progressRange + indicatorWidth / 2;
        } else if (indicatorNumber == 1) {
            rightProgress = barRect.width() * (progress - progressMin) / progressRange + indicatorWidth / 2;
        } else {
            // With no thumbs, the fill starts at 0 and ends at the plain proportional position.
            rightProgress = barRect.width() * (progress - progressMin) / progressRange;
        }
        barProgressRect.set(leftProgress, top, rightProgress, bottom);
        barProgressDrawable.setBounds(barProgressRect);
        barProgressDrawable.draw(canvas);
        canvas.restoreToCount(layerBarId);
        if (indicatorNumber != 0) {
            //指示器
            int layerIndicatorId = canvas.save();
            int height = indicatorHeight;
            int itemWidth = indicatorWidth;
            int progressTemp = progress - progressMin;
            // The thumb's left edge uses the same proportional offset without the half-thumb
            // shift, so in the example above it spans 144 to 156, centred at 150.
            int width = barRect.width() * progressTemp / progressRange;
            int left = 0 + width;
            int right = itemWidth + width;
            indicatorRect.set(left, 0, right, height);
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);

            if (indicatorNumber == 2) {
                int progressTemp2 = progress2 - progressMin;
                int width2 = barRect.width() * progressTemp2 / progressRange;
                int left2 = 0 + width2;
                int right2 = itemWidth + width2;
                indicator2Rect.set(left2, 0, right2, height);

                // The single thumb drawable is drawn twice, re-bounded for the second thumb.
                indicatorDrawable.setBounds(indicator2Rect);
                indicatorDrawable.draw(canvas);
            }
            canvas.restoreToCount(layerIndicatorId);
        }
        canvas.restoreToCount(layerId);

        //设定进度数据
        if (indicatorNumber == 2) {
            int progressTemp = Math.min(progress, progress2);
            int progressTemp2 = Math.max(progress, progress2);
            // Reports only when the ordered pair differs from the last report. The last values are
            // stored even without a listener, so a listener set later does not get the current
            // value until it changes.
            boolean needReport = lastReportedMin != progressTemp || lastReportedMax != progressTemp2;
            if (needReport && listener != null) {
                listener.onProgressChanged(progressTemp, progressTemp2);
            }
            lastReportedMin = progressTemp;
            lastReportedMax = progressTemp2;
        } else {
            // Single-thumb mode compares only progress. lastReportedMin starts at 0, so an initial
            // progress of 0 is not reported on the first draw.
            boolean needReport = lastReportedMin != progress;
            if (needReport && listener != null) {
                listener.onProgressChanged(progress, -1);
            }
            lastReportedMin = progress;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is padding plus the taller of track and thumb, for example 4 + 12 + 4 = 20; the
        // width comes from the parent's spec.
        int hh = getPaddingTop();
        int bb = Math.max(barHeight, indicatorHeight);
        int hs = hh + bb + getPaddingBottom();
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(hs, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no thumbs, touches are not consumed and pass on to the views behind.
        if (indicatorNumber == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                if (isDragging) {
                    if (getParent() != null) {
                        // Stops scrolling parents from intercepting the rest of the gesture; this
                        // is released again on UP or CANCEL.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // A running animation would otherwise overwrite the progress set by this
                    // touch.
                    cancelProgressAnimation();
                    // The window location, less the status bar height when includeStateBar is set,
                    // is the origin that updateIndicator adds to the label's margins in the
                    // content frame.
                    getLocationInWindow(location);

                    if (includeStateBar) {
                        //原始位置-statebar高度
                        location[1] -= BarUtils.getStatusBarHeight();
                    }

                    touchDownX = event.getX();
                    // Converted to the padding-free coordinates of barRect and the thumb
                    // rectangles.
                    float touchX = touchDownX - getPaddingLeft();
                    // Whole pixels per step. Example: a 200px track and range 100 give 2.
                    pixelsPerStep = barRect.width() / progressRange;
                    if (indicatorNumber == 1) {
                        draggingThumb = 1;
                        dragStartProgress = progress = progressAt(touchX);
                    } else if (indicatorNumber == 2) {
                        // Picks the thumb whose centre from the last draw is nearer the touch,
                        // taking the second thumb on a tie; the chosen thumb then jumps to the
                        // touched position.
                        int avg1 = (indicatorRect.left + indicatorRect.right) / 2;
                        int avg2 = (indicator2Rect.left + indicator2Rect.right) / 2;
                        float distance1 = Math.abs(avg1 - touchX);
                        float distance2 = Math.abs(avg2 - touchX);
                        if (distance1 < distance2) {
                            draggingThumb = 1;
                            dragStartProgress = progress = progressAt(touchX);
                        } else {
                            draggingThumb = 2;
                            dragStartProgress = progress2 = progressAt(touchX);
                        }
                    }

                    invalidate();
                    // The press runnable for the chosen thumb is posted, so it runs on the UI
                    // thread after this event has been handled.
                    if (draggingThumb == 1) {
                        post(new PressFirstRunnable(this));
                    } else {
                        post(new PressSecondRunnable(this));
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // Movement is the offset from the down position added to dragStartProgress,
                    // not an absolute mapping. On a 288px track with range 100, a 72px drag adds
                    // 25; the int cast truncates toward zero, so drags shorter than one step
                    // change nothing.
                    int nowDrag = (int) (event.getX() - touchDownX);
                    if (draggingThumb == 1) {
                        int progressOffset = (int) (nowDrag * (float) progressRange / barRect.width());
                        progress = dragStartProgress + progressOffset;
                        if (progress < progressMin) {
                            progress = progressMin;
                        } else if (progress > progressMax) {
                            progress = progressMax;
                        }
                    } else {
                        int progressOffset = (int) (nowDrag * (float) progressRange / barRect.width());
                        progress2 = dragStartProgress + progressOffset;
                        if (progress2 < progressMin) {
                            progress2 = progressMin;
                        } else if (progress2 > progressMax) {
                            progress2 = progressMax;
                        }
                    }
                    invalidate();

                    if (draggingThumb == 1) {
                        post(new DragFirstRunnable(this));
                    } else {
                        post(new DragSecondRunnable(this));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the drag state for the next gesture; the progress values themselves are
                // kept.
                isDragging = false;
                touchDownX = 0;
                pixelsPerStep = 0;
                draggingThumb = 0;

                post(new DragEndRunnable(this));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // True while a drag is active, so DOWN and MOVE are consumed while UP and CANCEL return
        // false.
        return isDragging;
    }

    public Drawable getBarBackgroundDrawable() {
        return barBackgroundDrawable;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public Drawable getBarProgressDrawable() {
        return barProgressDrawable;
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getIndicatorNumber() {
        return indicatorNumber;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    /**
     * With two thumbs, returns the lower value whichever thumb holds it; otherwise returns the
     * first thumb's value.
     */
    public int getProgress() {
        if (indicatorNumber == 2) {
            return Math.min(progress, progress2);
        } else {
            return progress;
        }
    }

    /**
     * With two thumbs, returns the higher value; otherwise returns progress2 as stored, which
     * touch input does not change in that mode.
     */
    public int getProgress2() {
        if (indicatorNumber == 2) {
            return Math.max(progress, progress2);
        } else {
            return progress2;
        }
    }

    public int getProgressBarSpace() {
        return progressBarSpace;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return progressMin;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public int getProgressTextSize() {
        return progressTextSize;
    }

    public int getProgressViewHeight() {
        return progressHeight;
    }

    public int getProgressViewWidth() {
        return progressWidth;
    }

    public void setBarBackgroundDrawable(Drawable barBackgroundDrawable) {
        this.barBackgroundDrawable = barBackgroundDrawable;
        // postInvalidate lets these setters be called off the UI thread; the change shows on the
        // next draw.
        postInvalidate();
    }

    /**
     * Raises the thumb height when the new track is taller, keeping the thumb at least as tall as
     * the track.
     */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        this.indicatorHeight = barHeight > this.indicatorHeight ? barHeight : this.indicatorHeight;
        postInvalidate();
    }

    public void setBarProgressDrawable(Drawable barProgressDrawable) {
        this.barProgressDrawable = barProgressDrawable;
        postInvalidate();
    }

    /**
     * Takes effect at the next ACTION_DOWN, when the window location is read.
     */
    public void setIncludeStateBar(boolean includeStateBar) {
        this.includeStateBar = includeStateBar;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
        postInvalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        this.indicatorHeight = this.indicatorHeight < barHeight ? barHeight : this.indicatorHeight;
        postInvalidate();
    }

    public void setIndicatorNumber(int indicatorNumber) {
        this.indicatorNumber = indicatorNumber > 2 ? 2 : indicatorNumber;
        this.indicatorNumber = this.indicatorNumber < 0 ? 0 : this.indicatorNumber;
        postInvalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        postInvalidate();
    }

    public void setOnSeekBarChangedListener(OnSeekBarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any running animation first so it cannot overwrite this value, then clamps to the
     * range.
     */
    public void setProgress(int progress) {
        cancelProgressAnimation();
        this.progress = Math.max(progressMin, Math.min(progress, progressMax));
        postInvalidate();
    }

    public void setProgress2(int progress2) {
        cancelProgressAnimation();
        this.progress2 = Math.max(progressMin, Math.min(progress2, progressMax));
        postInvalidate();
    }

    public void setProgressBarSpace(int progressBarSpace) {
        this.progressBarSpace = progressBarSpace;
        postInvalidate();
    }

    /**
     * A null drawable turns the label off; a non-null one does not turn it back on, which takes
     * setShowProgress.
     */
    public void setProgressDrawable(Drawable drawable) {
        if (drawable == null) {
            this.showProgress = false;
        }
        progressDrawable = drawable;
        progressText.setBackground(drawable);
        postInvalidate();
    }

    /**
     * Re-clamps both values to the new bound before updating progressRange, so a max of 50 turns a
     * progress of 80 into 50.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
        progress = Math.max(progressMin, Math.min(progress, progressMax));
        progress2 = Math.max(progressMin, Math.min(progress2, progressMax));
        progressRange = progressMax - progressMin;
        postInvalidate();
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
        progress = Math.max(progressMin, Math.min(progress, progressMax));
        progress2 = Math.max(progressMin, Math.min(progress2, progressMax));
        progressRange = progressMax - progressMin;
        postInvalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
        // Updates both the paint and the live label so they stay in step.
        textPaint.setColor(progressTextColor);
        progressText.setTextColor(progressTextColor);
        postInvalidate();
    }

    public void setProgressTextSize(int progressTextSize) {
        this.progressTextSize = progressTextSize;
        textPaint.setTextSize(progressTextSize);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
        postInvalidate();
    }

    public void setProgressViewHeight(int progressViewHeight) {
        this.progressHeight = progressViewHeight;
        postInvalidate();
    }

    /**
     * 设置progress百分比指示宽度
     *
     * @param progressViewWidth
     */
    public void setProgressViewWidth(int progressViewWidth) {
        this.progressWidth = progressViewWidth;
        postInvalidate();
    }

    /**
     * 设置是否显示progress百分比
     *
     * @param showProgress
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        postInvalidate();
    }

    /**
     * 从父容器移除进度文本
     */
    static void removeProgressText(ProgressSeekBar bar) {
        // Removes the label only when it is enabled and a container was found.
        if (bar.showProgress) {
            ViewGroup container = bar.parentContainer;
            if (container != null) {
                container.removeView(bar.progressText);
            }
        }
    }

    /**
     * 更新进度文本位置
     */
    static void updateProgressText(ProgressSeekBar bar, int progress, Rect rect) {
        bar.updateIndicator(progress, rect);
    }

    /**
     * 将进度文本添加到父容器并更新位置
     */
    static void addProgressText(ProgressSeekBar bar, int progress, Rect rect) {
        if (bar.showProgress) {
            ViewGroup container = bar.parentContainer;
            // The container must be a FrameLayout because the label is placed with FrameLayout
            // margins; with any other container the label is not added.
            if (container != null && container instanceof FrameLayout) {
                container.addView(bar.progressText);
                bar.updateIndicator(progress, rect);
            }
        }
    }

    /**
     * Builds the label and finds the container it will go into. It unwraps ContextWrapper layers
     * until it reaches an Activity and takes that Activity's content view. Failing that, it walks
     * up the view parents looking for the content frame and leaves parentContainer null if none is
     * found.
     */
    private void initView(Context context) {
        progressText = new TextView(context);
        progressText.setTextColor(progressTextColor);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
        progressText.setBackground(progressDrawable);
        progressText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(progressWidth, progressHeight);
        progressText.setLayoutParams(lp);
        ViewGroup rootView = null;
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            ViewParent viewParent = getParent();
            while (viewParent != null) {
                if (viewParent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) viewParent;
                    if (group.getId() == android.R.id.content) {
                        rootView = group;
                        break;
                    }
                }
                viewParent = viewParent.getParent();
            }
        } else {
            rootView = ((Activity) base).findViewById(android.R.id.content);
        }
        this.parentContainer = rootView;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(progressTextColor);
        textPaint.setTextSize(progressTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 更新指示器位置
     */
    private void updateIndicator(int progress, Rect rect) {
        // With the label disabled, neither its text nor its position changes.
        if (!showProgress) {
            return;
        }
        progressText.setText(String.valueOf(progress));
        // x,y
        int top = rect.top + getPaddingTop() - progressBarSpace - progressHeight;
        int left = rect.left + getPaddingLeft() - (progressWidth - indicatorWidth) / 2;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressText.getLayoutParams();
        // Adding the view's window location turns these view-relative offsets into margins within
        // the content frame.
        lp.leftMargin = this.location[0] + left;
        lp.topMargin = this.location[1] + top;
        progressText.setLayoutParams(lp);
    }

    /**
     * 以动画方式设置进度
     *
     * @param progress
     * @param durationMillis
     */
    public void setProgressAnimated(int progress, long durationMillis) {
        // Animates from the current first-thumb value to the clamped target, cancelling any
        // running animation first so two never compete.
        cancelProgressAnimation();
        int start = this.progress;
        int end = Math.max(progressMin, Math.min(progress, progressMax));
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.setDuration(durationMillis);
        progressAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));
        progressAnimator.start();
        postInvalidate();
    }

    /**
     * 终止动画
     */
    private void cancelProgressAnimation() {
        // Only a running animator is cancelled and dropped; a finished one stays referenced until
        // the next call.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private int progressAt(float x) {
        // Maps an x in content coordinates to a step, measured from the track's left inset and
        // clamped. With the track from 6 to 294 and range 0 to 100, x = 150 gives 144 * 100 / 288
        // = 50, and taps left of 6 give progressMin.
        int p = (int) ((x - barRect.left) * progressRange / (float) barRect.width()) + progressMin;
        return Math.max(progressMin, Math.min(p, progressMax));
    }

    /**
     * The second argument is the higher value with two thumbs and -1 with one.
     */
    public interface OnSeekBarChangedListener {
        void onProgressChanged(int progress, int progress2);
    }
}
