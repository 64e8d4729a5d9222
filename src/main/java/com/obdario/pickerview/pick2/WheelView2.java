/*
 * A custom picker column. onTouchEvent adds finger movement to totalScrollY. On release it either
 * scrolls toward the tapped row or snaps to the nearest row, unless the GestureDetector reported
 * the event as handled. Scheduled tasks run on a single-thread executor that onDetachedFromWindow
 * shuts down and liveExecutor recreates on demand. onDraw derives every row's position from
 * initPosition, totalScrollY and itemHeight, so changing any of the three moves the wheel.
 * itemHeight comes from the center paint's font metrics, so applyPaints must run after any change
 * to text size, typeface or spacing.
 */
package com.obdario.pickerview.pick2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件：一列可上下拖动、惯性滑动的选项，停下时对齐到一项并回调选中项。
 * totalScrollY 是相对 initPosition 的滚动距离（像素），正值向后面的项滚动。
 * 惯性（InertiaTask）与对齐（SmoothScrollTask）在定时线程上推进，经 handler 回到主线程重绘和回调。
 */
public class WheelView2 extends View {

    /** 滚动的起因：点击某一项、惯性滑动、拖动松手 */
    public enum ACTION {
        /**
         * smoothScroll computes a snap only for FLING and DRAG. For CLICK it only cancels the
         * running task.
         */
        CLICK, FLING, DRAG
    }

    /** 分割线：铺满整列，或只包住选中项文字 */
    public enum DividerType {
        FILL, WRAP
    }

    /** 这一列在几列中的位置，决定选中框哪一边是圆角 */
    public enum POSITION {
        FIRST, MIDDLE, LAST, ONLY_ONE
    }

    final Handler handler;
    private final GestureDetector gestureDetector;
    OnItemSelectedListener onItemSelectedListener;

    /**
     * One worker thread runs the snap and inertia tasks. future holds the current one so
     * cancelFuture can stop it.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    Paint paintOuterText;
    Paint paintCenterText;
    Paint paintIndicator;

    private WheelAdapter adapter;
    private String label;
    private boolean isOptions = false;
    private boolean centerLabel = true;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private int dividerMargin = 0;
    private int dividerRadius = 0;
    private DividerType dividerType = DividerType.FILL;
    private POSITION position = POSITION.ONLY_ONE;

    /** 行高是文字高度的这个倍数（WheelOptions 也会用反射直接写入） */
    float lineSpacingMultiplier = 1.6F;
    /** 可见的行数（WheelOptions 也会用反射直接写入） */
    int itemsVisible = 7;
    boolean isLoop = true;
    /**
     * Row height in pixels: 1.6 × (descent − ascent), so a 30 px text height gives 48 px rows.
     */
    float itemHeight;
    int totalScrollY = 0;
    /**
     * -1 means unset. Every reader applies Math.max(initPosition, 0), so unset behaves as item 0.
     */
    int initPosition = -1;

    private float textSize;
    private float previousY;
    private long touchStartTime;

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelScrollHandler(this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // Converts 18 sp to pixels for this display.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTypeface(typeface);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTypeface(typeface);
        paintCenterText.setTextSize(textSize);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Recomputed on every paint change, so text and spacing changes alter both row height and
        // measured height.
        itemHeight = lineSpacingMultiplier * (fm.descent - fm.ascent);
    }

    // ---------- 数据 ----------

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /** 选中某一项：滚动距离清零，从这一项开始 */
    public final void setCurrentItem(int currentItem) {
        this.initPosition = currentItem;
        // Clearing the scroll makes the chosen item the center one. setCurrentItem(7) on a
        // five-item looping wheel shows item 2.
        this.totalScrollY = 0;
        invalidate();
    }

    /** 当前停在中间的一项；循环时首尾相接，不循环时限制在第一项和最后一项之间 */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // With initPosition 1, totalScrollY 70 and 48 px rows, one row has been scrolled, giving
        // item 2.
        return normalize(Math.max(initPosition, 0) + scrolledItems(), count);
    }

    private int scrolledItems() {
        // Math.round picks the nearer row: -70 / 48 = -1.46 gives -1. A zero height yields 0
        // instead of dividing by it.
        return itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
    }

    private int normalize(int index, int count) {
        if (isLoop) {
            // With 5 items and looping, 7 gives 2, and -1 gives -1 % 5 = -1, then 4. Without
            // looping, 7 clamps to 4 and -1 to 0.
            index %= count;
            return index < 0 ? index + count : index;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private String itemText(int index) {
        // Called only from onDraw after count > 0 has been checked, and a nonzero count means an
        // adapter is set.
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        // Picker data supplies its own label. Other items fall back to toString.
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    // ---------- 外观 ----------

    public final void setCyclic(boolean cyclic) {
        this.isLoop = cyclic;
    }

    public final void setTypeface(Typeface font) {
        this.typeface = font;
        applyPaints();
        invalidate();
    }

    public final void setTextSize(float size) {
        if (size > 0.0F) {
            // The size is in sp. Zero or negative sizes are ignored.
            this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyPaints();
            // The measured height is itemHeight × itemsVisible, so a new text size needs a new
            // layout.
            requestLayout();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setDividerMargin(int dividerMargin) {
        this.dividerMargin = dividerMargin;
        invalidate();
    }

    public void setDividerRadius(int dividerRadius) {
        this.dividerRadius = dividerRadius;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setPosition(POSITION position) {
        this.position = position;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is ignored, since it would make itemHeight zero, and both drawing and snapping then
        // stop.
        if (lineSpacingMultiplier != 0.0F) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            applyPaints();
            requestLayout();
        }
    }

    /** 单位文字（如“岁”、“cm”） */
    public final void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true：单位只跟在选中项后面；false：每一项都带单位 */
    public void isCenterLabel(Boolean isCenterLabel) {
        // A null argument counts as true.
        this.centerLabel = isCenterLabel == null || isCenterLabel;
        invalidate();
    }

    /** 作为选项的一列：单位和文字一起居中（否则文字居中、单位画在右边） */
    public void setIsOptions(boolean options) {
        this.isOptions = options;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    // ---------- 滚动 ----------

    /** 停下当前的惯性或对齐 */
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts the task if it is mid-run. Clearing future lets the next
            // scheduled task start fresh.
            future.cancel(true);
            future = null;
        }
    }

    /** 对齐到最近的一项（点击时对齐到被点的一项已由 onTouchEvent 算好） */
    void smoothScroll(ACTION action) {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        if (action == ACTION.FLING || action == ACTION.DRAG) {
            // The positive remainder of the scroll within a row, even for negative totals: -10
            // with 48 px rows gives 38.
            float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            // Past half a row the wheel moves forward to the next boundary, otherwise back: offset
            // 38 gives +10, offset 10 gives -10.
            int distance = (int) (offset > itemHeight / 2.0F ? itemHeight - offset : -offset);
            // The distance goes to SmoothScrollTask, which repeats every 10 ms on the worker
            // thread.
            future = liveExecutor().scheduleWithFixedDelay(new SmoothScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    private void smoothScrollBy(int distance) {
        cancelFuture();
        future = liveExecutor().scheduleWithFixedDelay(new SmoothScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    private ScheduledExecutorService liveExecutor() {
        // onDetachedFromWindow shuts the executor down, and scheduling on a shut-down executor
        // throws RejectedExecutionException. A view attached again therefore gets a new executor.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    /** 按手指抛出的速度开始惯性滑动 */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        // InertiaTask runs every 5 ms with the fling velocity.
        future = liveExecutor().scheduleWithFixedDelay(new InertiaTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** 停稳后稍等再回调选中项，连续滑动时只回调最后一次 */
    protected final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The 200 ms delayed post runs SelectedItemRunnable on the UI thread.
            postDelayed(new SelectedItemRunnable(this), 200L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first. On release, a true result from it skips the tap
        // and snap handling below.
        boolean fling = gestureDetector.onTouchEvent(event);
        // Scroll limits that put the first or the last item in the center. With initPosition 2, 5
        // items and 48 px rows they are -96 and 96.
        float top = -Math.max(initPosition, 0) * itemHeight;
        float bottom = (getItemsCount() - 1 - Math.max(initPosition, 0)) * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers rawY, so dy is positive and later items move in. The
                // int cast drops fractions of a pixel.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // 不循环时拖过首尾就停在首尾
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                invalidate();
                break;
            // Any other action, such as UP or CANCEL, ends the gesture.
            default:
                if (!fling) {
                    // Less than 120 ms from touch-down counts as a tap.
                    if (System.currentTimeMillis() - touchStartTime < 120 && itemHeight > 0) {
                        // 轻点：滚到被点的那一项
                        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                        float center = offset > itemHeight / 2.0F ? itemHeight - offset : -offset;
                        // Counts rows from the center to the touch. On a 336 px view, y = 250
                        // gives round(82 / 48) = 2, so the wheel moves two rows plus the snap
                        // correction.
                        int rows = Math.round((event.getY() - getHeight() / 2.0F) / itemHeight);
                        smoothScrollBy((int) (center + rows * itemHeight));
                    } else {
                        smoothScroll(ACTION.DRAG);
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    // ---------- 绘制 ----------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height spec the view is itemsVisible rows tall, for example 7 × 48 =
        // 336 px. The width always takes the spec size.
        int height = (int) (itemHeight * itemsVisible);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2.0F;
        float lineTop = centerY - itemHeight / 2.0F;
        float lineBottom = centerY + itemHeight / 2.0F;
        String centerText = itemText(getCurrentItem());
        drawDivider(canvas, lineTop, lineBottom, centerText);

        int start = Math.max(initPosition, 0);
        // Whole rows scrolled, truncated toward zero, plus the leftover pixels. 70 with 48 px rows
        // gives change 1 and offset 22; -70 gives -1 and -22.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        // Draws one extra row beyond each visible half so partly shown edge rows appear: 7 visible
        // rows give rows -4..4.
        int half = itemsVisible / 2 + 1;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int index = start + change + i;
            // Without looping, rows past either end stay blank.
            if (!isLoop && (index < 0 || index >= count)) {
                continue;
            }
            index = normalize(index, count);
            float y = centerY + i * itemHeight - offset;
            // The row within half a row of the middle uses the center paint. With offset 22, row 0
            // sits 22 px above the middle and still counts as center.
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2.0F;
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            String text = itemText(index);
            // The label goes on every row when centerLabel is false, otherwise only on the center
            // row.
            boolean withLabel = label != null && (!centerLabel || isCenter);
            if (withLabel && isOptions) {
                // 选项列：单位和文字一起居中
                text = text + label;
            }
            float textWidth = paint.measureText(text);
            // Shifting by half of ascent + descent centers the glyphs vertically on y, because
            // ascent is negative.
            float baseline = y - (fm.ascent + fm.descent) / 2.0F;
            canvas.drawText(text, (getWidth() - textWidth) / 2.0F, baseline, paint);
            if (withLabel && !isOptions) {
                // 其它列：文字居中，单位画在文字右边
                canvas.drawText(label, (getWidth() + textWidth) / 2.0F, baseline, paint);
            }
        }
    }

    private void drawDivider(Canvas canvas, float lineTop, float lineBottom, String centerText) {
        float left = dividerMargin;
        float right = getWidth() - dividerMargin;
        if (dividerType == DividerType.WRAP) {
            // WRAP sizes the band to the center text plus dividerMargin on each side. FILL insets
            // the full width by dividerMargin.
            float textWidth = paintCenterText.measureText(centerText);
            left = (getWidth() - textWidth) / 2.0F - dividerMargin;
            right = (getWidth() + textWidth) / 2.0F + dividerMargin;
        }
        if (dividerRadius > 0) {
            // 选中框：两端的列只在外侧一边是圆角，单独一列两边都是圆角
            Paint band = new Paint(paintIndicator);
            band.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(left, lineTop, right, lineBottom);
            canvas.drawRoundRect(rect, dividerRadius, dividerRadius, band);
            // A plain rectangle over the right radius squares those corners, leaving FIRST rounded
            // only on the left. LAST does the same on the left, and MIDDLE squares both sides.
            if (position == POSITION.FIRST || position == POSITION.MIDDLE) {
                canvas.drawRect(right - dividerRadius, lineTop, right, lineBottom, band);
            }
            if (position == POSITION.LAST || position == POSITION.MIDDLE) {
                canvas.drawRect(left, lineTop, left + dividerRadius, lineBottom, band);
            }
        } else if (paintIndicator.getColor() != Color.TRANSPARENT) {
            canvas.drawLine(left, lineTop, right, lineTop, paintIndicator);
            canvas.drawLine(left, lineBottom, right, lineBottom, paintIndicator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // shutdownNow also stops queued tasks. liveExecutor builds a new executor if the view is
        // used again.
        executor.shutdownNow();
    }
}
