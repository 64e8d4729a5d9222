/*
 * Maps flat list positions onto sections for a ListView with a pinned header: each section takes
 * one header row followed by its rows, so a section of n rows spans n + 1 positions. Subclasses
 * supply the row count per section and the header and child views, and getView and getItemViewType
 * route each position through isSectionHeader, getSectionForPosition and getPositionInSection. Row
 * counts, the total and per-position lookups are memoised in sparse arrays and fields.
 * notifyDataSetChanged and notifyDataSetInvalidated clear them, so data changes must be announced
 * through those methods or stale layout is served. The section count is fixed at one.
 */
package com.obdario.dynamic.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedListAdapter extends BaseAdapter
        implements PinnedHeaderListView.SectionedHeaderAdapter {
    /**
     * Both type constants are 0, so headers report view type 1 and rows report type 0.
     */
    private static int defaultSectionType = 0;
    private static int defaultItemType = 0;

    /**
     * The first two caches are keyed by flat position and the third by section index; -1 in the
     * int fields below means not yet computed.
     */
    private SparseArray<Integer> sectionIndexCache = new SparseArray();
    private SparseArray<Integer> positionInSectionCache = new SparseArray();
    private SparseArray<Integer> sectionSizeCache = new SparseArray();
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    @Override
    public final int getViewTypeCount() {
        // With defaultSectionType at 0 this is 2: one header type and one row type, matching the
        // values getItemViewType returns.
        return defaultSectionType + 1 + 1;
    }

    private int getSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        }

        // the list always has a single section
        cachedSectionCount = 1;
        return cachedSectionCount;
    }

    private int getCachedRowCount(int section) {
        Integer cached = sectionSizeCache.get(section);
        if (cached != null) {
            return cached;
        }
        // The subclass is asked once per section, and the answer is kept until the next notify
        // call.
        int num = getSectionRowCount(section);
        sectionSizeCache.put(section, num);
        return num;
    }

    public int getPositionInSection(int position) {
        Integer cached = positionInSectionCache.get(position);
        if (cached != null) {
            return cached;
        }

        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionSize = getCachedRowCount(i);
            // The +1 accounts for the header row that starts each section.
            int sectionEnd = sectionStart + sectionSize + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting the header gives a zero-based row index. With section 0 holding 3
                // rows, position 0 is the header and yields -1, and position 2 yields 1.
                int pos = position - sectionStart - 1;
                positionInSectionCache.put(position, pos);
                return pos;
            }
            sectionStart = sectionEnd;
        }
        // Positions past the last section fall through to 0 and are not cached.
        return 0;
    }

    public final int getSectionForPosition(int position) {
        Integer cached = sectionIndexCache.get(position);
        if (cached != null) {
            return cached;
        }

        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionSize = getCachedRowCount(i);
            int sectionEnd = sectionStart + sectionSize + 1;
            if (position >= sectionStart && position < sectionEnd) {
                sectionIndexCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    public abstract int getSectionRowCount(int section);

    public int getSectionType(int section) {
        return defaultSectionType;
    }

    public abstract View getSectionHeaderView(int section, View view, ViewGroup parent);

    public abstract View getChildView(int section, int position, View view, ViewGroup parent);

    public final boolean isSectionHeader(int position) {
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Headers sit at 0, n0+1, n0+n1+2 and so on. Once the running start passes the
            // position, the position cannot be a header.
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += getCachedRowCount(i) + 1;
        }
        return false;
    }

    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        }

        int c = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Example: one section of 3 rows gives a count of 4, one header plus three rows.
            c += getCachedRowCount(i) + 1;
        }
        cachedCount = c;
        return c;
    }

    public final Object getItem(int position) {
        int s = getSectionForPosition(position);
        int p = getPositionInSection(position);
        return ((CommentsAdapter)this).getChildItem(p);
    }

    public final long getItemId(int position) {
        int s = getSectionForPosition(position);
        int p = getPositionInSection(position);
        // The id is the in-section position, so the header's id is -1.
        return p;
    }

    public final int getItemViewType(int position) {
        if (isSectionHeader(position))
            return getSectionType(getSectionForPosition(position)) + 1;
        // The results are discarded; these calls fill the position caches before getView needs
        // them.
        getSectionForPosition(position);
        getPositionInSection(position);
        return defaultItemType;
    }

    public final View getView(int position, View v, ViewGroup parent) {
        // Headers get the section view, and rows get the section plus the zero-based in-section
        // position.
        if (isSectionHeader(position))
            return getSectionHeaderView(getSectionForPosition(position), v, parent);
        else
            return getChildView(getSectionForPosition(position), getPositionInSection(position), v, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // All caches are dropped before the superclass notifies observers, so the ListView's
        // refresh re-reads counts from the subclass.
        this.sectionIndexCache.clear();
        this.positionInSectionCache.clear();
        this.sectionSizeCache.clear();
        this.cachedCount = -1;
        this.cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Same reset as notifyDataSetChanged, so an invalidated list does not reuse old counts.
        this.sectionIndexCache.clear();
        this.positionInSectionCache.clear();
        this.sectionSizeCache.clear();
        this.cachedCount = -1;
        this.cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }
}
