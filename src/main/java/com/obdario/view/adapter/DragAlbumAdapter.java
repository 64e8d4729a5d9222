/*
 * Abstract list adapter over a shared list of album entries, where each entry carries a numeric
 * flag for its status icon and an m_IsAdd marker for the add button. Subclasses draw the rows in
 * getView. This base supplies the count, a bounds-checked item lookup, and methods that reset or
 * set flags and then redraw. It can also swap two entries unless it was built as locked. After a
 * swap it tells the listener the lower of the two positions, with event code 1.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

/**
 * Base adapter for albums
 */
public abstract class DragAlbumAdapter extends BaseAdapter {

    /**
     * When true, swapItems leaves the list unchanged; only the constructor sets it here.
     */
    boolean locked = false;
    protected Context context;
    /**
     * Holds the caller's list by reference, so changes made here and by the caller are seen by
     * both.
     */
    protected ArrayList<DragUserAlbumInfo> albumList;
    public ExpressionClickListener listener;

    public DragAlbumAdapter(Context context, ArrayList<DragUserAlbumInfo> photoList, boolean locked) {
        this.context = context;
        this.albumList = photoList;
        this.locked = locked;
    }

    public ArrayList<DragUserAlbumInfo> getAlbumList() {
        return albumList;
    }

    /**
     * Clear the icon for all views
     */
    public final void clearFlags() {
        for (DragUserAlbumInfo val : albumList) {
            val.flag = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (albumList != null)
            return albumList.size();

        return 0;
    }

    public void notifyListener(int position) {
        if (listener != null) {
            // Event code 1 marks a reorder, and the position is the smaller of the two swapped
            // indexes.
            listener.onItemClick(1, position);
        }
    }

    @Override
    public DragUserAlbumInfo getItem(int position) {
        if (albumList != null) {
            if (position >= 0 && position < albumList.size()) {
                return albumList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Sets the icon for a View
     *
     * @param iconState 0-不显示 1-正在加载中 2-上传成功 3-上传失败
     */
    public final void setItemFlag(int pos, int iconState) {
        // getItem returns null for an out-of-range position, so pos must be a valid index here.
        getItem(pos).flag = iconState;
        notifyDataSetChanged();
    }

    /**
     * Switch two views
     */
    public final void swapItems(int from, int to) {
        DragUserAlbumInfo fromItem = getItem(from);
        DragUserAlbumInfo toItem = getItem(to);
        if ((fromItem != null && fromItem.m_IsAdd) || (toItem != null && toItem.m_IsAdd)) { // 不允许对添加按钮进行换位
            return;
        }

        // Each remove followed by add at the same index replaces one entry in place. For example,
        // swapping 1 and 3 in [a,b,c,d] gives [a,d,c,b].
        if (!locked) {
            albumList.remove(from);
            albumList.add(from, toItem);
            albumList.remove(to);
            albumList.add(to, fromItem);

            // Reports min(from, to); for example, a swap of 3 and 1 reports 1.
            notifyListener(from > to ? to : from);
            notifyDataSetChanged();
        }
    }

}
