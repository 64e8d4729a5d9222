/*
 * A ListView that paints the current section's header over its own rows, using a
 * SectionedHeaderAdapter to find sections and header views. Every constructor registers the list
 * as its own scroll listener, and the screen's listener is kept aside and forwarded to. Each
 * scroll recomputes the pinned header, its measured size and its push-up offset, then invalidates.
 * dispatchDraw then paints that header after the rows. pinnedHeader, pinnedSection, pinnedType and
 * headerOffset are shared by these steps, and setAdapter resets them.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are grouped in sections: the header of the section at the top stays pinned
 * above the rows while they scroll, and the next section's header pushes it up when it arrives.
 * The adapter tells sections and headers apart ({@link SectionedHeaderAdapter}).
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** What the list asks of its adapter to find and draw the section headers. */
    public interface SectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionType(int section);

        int getCount();
    }

    /**
     * Holds the screen's listener, because the list itself fills the real scroll listener slot.
     */
    private OnScrollListener userScrollListener;
    private SectionedHeaderAdapter sectionedAdapter;
    private View pinnedHeader;
    /**
     * -1 means no section or header type is pinned yet.
     */
    private int pinnedSection = -1;
    private int pinnedType = -1;
    /**
     * Zero or negative; it shifts the pinned header up while the next section's header pushes it.
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // This goes to the superclass directly, because the overridden setOnScrollListener would
        // only store the list as the forwarded listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A plain adapter leaves this null, so no header is pinned or drawn.
        sectionedAdapter = adapter instanceof SectionedHeaderAdapter ? (SectionedHeaderAdapter) adapter : null;
        // Cleared so a header view built by the old adapter is never handed to the new one as a
        // convert view.
        pinnedHeader = null;
        pinnedSection = -1;
        pinnedType = -1;
        super.setAdapter(adapter);
    }

    /** The screen's own listener still hears every scroll. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // firstVisibleItem counts the list's own header views, so they are subtracted to get an
        // adapter position. While those views are on screen the result is negative, and the pinned
        // header is cleared.
        updatePinnedHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    private void updatePinnedHeader(int firstItem, int visibleItemCount) {
        if (sectionedAdapter == null || firstItem < 0 || sectionedAdapter.getCount() == 0 || visibleItemCount == 0) {
            pinnedHeader = null;
            headerOffset = 0;
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(firstItem);
        int type = sectionedAdapter.getSectionType(section);
        // A header view of the same type is handed back to be bound again.
        View convert = type == pinnedType ? pinnedHeader : null;
        pinnedHeader = sectionedAdapter.getSectionHeaderView(section, convert, this);
        pinnedSection = section;
        pinnedType = type;
        measureHeader();
        // The header sits at the top unless a following header comes within its height.
        headerOffset = 0;
        // The next section's header pushes the pinned one up as it reaches it.
        for (int i = 1; i < visibleItemCount; i++) {
            if (sectionedAdapter.isSectionHeader(firstItem + i)) {
                // Child i shows adapter position firstItem + i, because the children start at the
                // first visible row.
                View next = getChildAt(i);
                if (next != null && pinnedHeader != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
                    // With a header 60 px tall and the next header's top at 40, the offset is -20,
                    // so the pinned header is drawn 20 px higher. A top of 60 or more leaves it at
                    // 0.
                    headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
                }
                // Only the first following header can push the pinned one.
                break;
            }
        }
        invalidate();
    }

    private void measureHeader() {
        if (pinnedHeader == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is 0 before the first layout, and Math.max keeps the spec from going negative.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        // A fixed height in the layout params is kept exactly; any other height lets the header
        // take the height it needs.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        // The header is laid out at the origin, and dispatchDraw moves it into place by
        // translating the canvas.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the header is painted over them.
        super.dispatchDraw(canvas);
        if (pinnedHeader == null || sectionedAdapter == null || pinnedSection < 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        // Clipping to the header's height keeps it from drawing over the rows below.
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

}
