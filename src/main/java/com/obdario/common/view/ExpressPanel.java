/*
 * The grid's content is fixed at construction: the item list is built once from FaceUtil's
 * BigFace_2 map, and the inner adapter reads it by position, so each grid position matches the
 * list index of the same entry. A tap goes through the grid's own item-click listener, which looks
 * up that entry and passes position and entry to the listener set with
 * setOnExpressItemClickListener; with none set, taps do nothing.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obdario.model.net.entry.FaceUtil;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

/**
 * The panel of big expressions (stickers) of the chat input: a grid of them; a tap tells the
 * listener which one.
 */
public class ExpressPanel extends GridView {

    public interface OnExpressItemClickListener {
        void onExpressItemClick(int position, ExpressionImageInfo info);
    }

    private static final int COLUMNS = 4;

    /**
     * Never replaced after the constructor; the adapter and the click handler both index into it,
     * so its order is the order on screen.
     */
    private final List<ExpressionImageInfo> items;
    private OnExpressItemClickListener onExpressItemClickListener;

    public ExpressPanel(Context context) {
        this(context, null);
    }

    public ExpressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        // Filled before setAdapter, so the adapter's first getCount already sees the whole list.
        items = FaceUtil.toImageInfoList(FaceUtil.getFaceMap(FaceUtil.FaceType.BigFace_2));
        setAdapter(new ExpressAdapter());
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onExpressItemClickListener != null) {
                    // The position comes from this grid, whose adapter count is items.size(), so
                    // the index is in range.
                    onExpressItemClickListener.onExpressItemClick(position, items.get(position));
                }
            }
        });
    }

    public void setOnExpressItemClickListener(OnExpressItemClickListener onExpressItemClickListener) {
        this.onExpressItemClickListener = onExpressItemClickListener;
    }

    private class ExpressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; it stays stable because the list never changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is an ImageView, which is all this adapter
            // returns.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Cells are square at a quarter of the grid's width, e.g. a 400 px grid gives 100 x
            // 100 cells; before the grid is laid out its width is 0, so WRAP_CONTENT is used
            // instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Integer resId = items.get(position).faceResId;
            // faceResId is a boxed Integer and may be null; then no image resource is set.
            if (resId != null) {
                imageView.setImageResource(resId);
            }
            return imageView;
        }
    }
}
