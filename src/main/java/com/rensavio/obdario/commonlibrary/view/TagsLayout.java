/*
 * Lays out the adapter's tag views in wrapping rows, left to right, with 8 dp gaps between them.
 * notifyDataSetChanged rebuilds the tag children from the adapter and offers the old views back
 * for reuse. onMeasure decides which views fit within the row limit, stores them in shown and
 * computes the rows' height. onLayout then places exactly that list and collapses every other
 * child to an empty rectangle. The expand view is a child kept outside tagViews, so rebuilding the
 * tags leaves it in place.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows, left to right, wrapping to a new row when one is full. With a line limit
 * (setShowLine, 0 for none) only that many rows show; when tags are left out, the expand view (if
 * set) ends the last row.
 */
public class TagsLayout extends ViewGroup {

    /** Hands the tags to the layout. */
    public interface TagAdapter {
        int getCount();

        Object getItem(int position);

        /** The view of a tag; view is a view to reuse or null. */
        View getView(int position, Object model, View view);
    }

    private TagAdapter adapter;
    private View expandView;
    private int showLine;
    /**
     * Both gaps are 8 dp converted to pixels and truncated; at density 2.75 that gives 22 px.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final List<View> tagViews = new ArrayList<>();
    private final List<View> shown = new ArrayList<>();

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setExpandView(View expandView) {
        // The previous expand view is removed first, so the layout never holds more than one.
        if (this.expandView != null) {
            removeView(this.expandView);
        }
        this.expandView = expandView;
        if (expandView != null) {
            addView(expandView);
        }
        requestLayout();
    }

    /** The most rows shown; 0 shows all. */
    public void setShowLine(int showLine) {
        this.showLine = showLine;
        requestLayout();
    }

    /** Builds the tag views again from the adapter. */
    public void notifyDataSetChanged() {
        // Old views are detached and kept in old, so the adapter can hand view i back for position
        // i. A returned view that is still attached elsewhere is taken off its parent, because
        // addView refuses a child that already has one.
        for (View v : tagViews) {
            removeView(v);
        }
        List<View> old = new ArrayList<>(tagViews);
        tagViews.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, adapter.getItem(i), i < old.size() ? old.get(i) : null);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                tagViews.add(view);
                // Inserting at i keeps the tags ahead of the expand view in child order.
                addView(view, i);
            }
        }
        requestLayout();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured before rows are counted, the expand view included, so its
            // width is known when the last row is trimmed.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        shown.clear();
        int rows = 0;
        int x = 0;
        int lastRowStart = 0;
        boolean cut = false;
        for (View v : tagViews) {
            if (v.getVisibility() == GONE) {
                continue;
            }
            int w = v.getMeasuredWidth();
            // The first visible tag always opens row 1, even when it is wider than the space. A
            // later tag starts a new row when x plus its width would pass available.
            if (rows == 0 || x + w > available) {
                // Example: available 300, three tags 100 wide, gap 8. Tags one and two fit (x ends
                // at 216), tag three needs 316 and would open row 2, so with showLine 1 it sets
                // cut.
                if (showLine > 0 && rows == showLine) {
                    cut = true;
                    break;
                }
                rows++;
                x = 0;
                lastRowStart = shown.size();
            }
            shown.add(v);
            x += w + horizontalSpacing;
        }
        // Tags are dropped from the end of the last row until the expand view fits. Continuing the
        // example with an expand view 100 wide: 216 + 100 > 300, so tag two goes; 108 + 100 fits.
        // If nothing makes room, the expand view stands alone on that row.
        if (cut && expandView != null) {
            int ew = expandView.getMeasuredWidth();
            int rowWidth = rowWidth(lastRowStart);
            while (shown.size() > lastRowStart && rowWidth + ew > available) {
                shown.remove(shown.size() - 1);
                rowWidth = rowWidth(lastRowStart);
            }
            shown.add(expandView);
        }
        // The height comes from the same row breaking that onLayout uses, so measuring and layout
        // agree on the rows.
        int height = layoutRows(available, false);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * The sum counts a gap after each view, including the last one.
     */
    private int rowWidth(int from) {
        int w = 0;
        for (int i = from; i < shown.size(); i++) {
            w += shown.get(i).getMeasuredWidth() + horizontalSpacing;
        }
        return w;
    }

    /** Places the shown views in rows (when layout) and returns the rows' height. */
    private int layoutRows(int available, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        boolean first = true;
        for (View v : shown) {
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            // The first view never wraps, so an oversized first tag still gets a row.
            if (!first && x + w > available) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                v.layout(left, top, left + w, top + h);
            }
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
            first = false;
        }
        // With nothing shown the rows take no height.
        return shown.isEmpty() ? 0 : y + rowHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children left out (GONE tags, trimmed tags, an expand view that is not needed) get
            // an empty rectangle so they draw nowhere.
            if (!shown.contains(child)) {
                child.layout(0, 0, 0, 0);
            }
        }
        layoutRows(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
