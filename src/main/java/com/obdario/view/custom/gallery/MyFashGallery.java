/*
 * Shows items in one horizontal row: a GridView with Integer.MAX_VALUE columns holds every item in
 * a single row. The widths of a HorizontalScrollView and an inner layout from the inflated layout
 * are set from the item count, so the row can scroll. updateWidths runs whenever the adapter, the
 * spacing or the adapter's data changes, the last through a DataSetObserver. Item clicks and long
 * clicks are forwarded to the gallery's own listeners when they are set.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.seldalia.jinzuan.R;
import com.obdario.control.util.ImageSize2;
import com.obdario.view.DisplayUtil;

public class MyFashGallery extends LinearLayout {

    public Context context;

    private AdapterDataObserver dataObserver = null;

    private GridView gridView;

    int horizontalSpacing = 0;

    private LinearLayout innerLayout;

    AdapterView.OnItemClickListener itemClickListener = null;

    /**
     * Fixed cell size, passed through DisplayUtil.scaleInt. Its width is the grid column width and
     * the unit of all the width math.
     */
    ImageSize2 itemSize = new ImageSize2(DisplayUtil.scaleInt(94), DisplayUtil.scaleInt(120));

    AdapterView.OnItemLongClickListener itemLongClickListener = null;

    ListAdapter adapter;

    private HorizontalScrollView scrollView;

    public MyFashGallery(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 计算宽度
     * @param count 个数
     * @param fullWidth 是否不受屏幕宽度限制
     * @return int 宽度
     */
    int calcWidth(int count, boolean fullWidth) {
        if (count <= 0) {
            return 0;
        }
        // Width is count cells plus count + 1 gaps. For example, cell 100, spacing 10 and count 5
        // give 500 + 60 = 560. When fullWidth is false, the result is capped at the screen width.
        int width = itemSize.width * count;
        width += count * horizontalSpacing + horizontalSpacing;
        return fullWidth ? width : (width > DisplayUtil.screenWidth ? DisplayUtil.screenWidth : width);
    }

    /**
     * 初始化控件
     */
    void initViews() {
        // The observer exists before any adapter is set, so setAdapter can register it.
        dataObserver = new AdapterDataObserver();
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.control_myfashgrallery, this, true);
        this.gridView = (GridView) this.findViewById(R.id.myfashgrllery_list);
        this.gridView.setColumnWidth(itemSize.width);
        // A column count this large keeps every item in a single row; the row's width then comes
        // from updateWidths.
        this.gridView.setNumColumns(Integer.MAX_VALUE);
        this.innerLayout = (LinearLayout) this.findViewById(R.id.myfashgrllery_list_layout);
        this.scrollView = (HorizontalScrollView) this.findViewById(R.id.myfashgrllery_list_scroll);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (MyFashGallery.this.itemClickListener != null) {
                    MyFashGallery.this.itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
                }

            }
        });
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (MyFashGallery.this.itemLongClickListener != null) {
                    MyFashGallery.this.itemLongClickListener.onItemLongClick(arg0, arg1, arg2, arg3);
                }
                // Returning false leaves the long press unconsumed, whether or not a listener ran.
                return false;
            }
        });

    }

    /**
     * 更新宽度
     */
    void updateWidths() {
        int count = this.getCount();
        if (count > 0) {
            // The scroll view gets the screen-capped width and the inner layout the full width, so
            // content wider than the screen scrolls. For example, 12 items at 100 plus spacing 10
            // give 1330 inside a 1080 viewport.
            this.scrollView.getLayoutParams().width = this.calcWidth(count, false);
            this.innerLayout.getLayoutParams().width = this.calcWidth(count, true);
        } else {
            this.scrollView.getLayoutParams().width = 0;
            this.innerLayout.getLayoutParams().width = 0;
        }
    }

    /**
     * 获取个数
     * @return int 数量
     */
    public int getCount() {
        return this.adapter != null ? this.adapter.getCount() : 0;
    }

    /**
     * 获取显示个数
     * @return int 显示个数
     */
    public int getShowCount() {
        double showCount = (double) DisplayUtil.screenWidth / (itemSize.width + horizontalSpacing);
        // Adding 0.9 before truncating rounds up unless the fraction is below 0.1. So 1080 / 110 =
        // 9.82 gives 10, while 1080 / 120 = 9.0 gives 9.
        return (int) (showCount + 0.9);
    }

    /**
     * 设置适配器
     * @param newAdapter 适配器
     */
    public void setAdapter(ListAdapter newAdapter) {
        // Detaching from the old adapter stops its data changes from resizing this view.
        // newAdapter must not be null, since the observer is registered on it.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = newAdapter;
        this.adapter.registerDataSetObserver(dataObserver);
        this.gridView.setAdapter(this.adapter);
        this.updateWidths();
    }

    /**
     * 设置水平间距
     * @param spacing 间距
     */
    public void setHorizontalSpacing(int spacing) {
        // The value is scaled once with DisplayUtil.scaleInt, so the grid and the width math use
        // the same spacing.
        this.horizontalSpacing = DisplayUtil.scaleInt(spacing);
        this.gridView.setHorizontalSpacing(this.horizontalSpacing);
        this.updateWidths();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    class AdapterDataObserver extends DataSetObserver {
        public void onChanged() {
            MyFashGallery.this.updateWidths();
            super.onChanged();
        }
    }

    public MyFashGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
}
