/*
 * Spaces the items of a GridLayoutManager list in which runs of consecutive items show different
 * numbers of columns per row. For each item it derives columns per row from the span size, its
 * index within its run from a cached table, and its column from that index, then hands these to
 * the first registered handler whose column count matches. The table is shared state: it is
 * rebuilt whenever its length differs from the adapter's item count, and an adapter observer
 * empties it on a full data change.
 */
package com.rensavio.obdario.commonlibrary.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <1> 应用场景
 *      一般用于在GridLayoutManager的列表中, 有些Item占单列, 有些占整行(全屏)的场景
 *      比如:
 *      列表中有一部分数据在上方用网格展示(每行2列), 其他数据用列表展示(每次1列)
 *
 * <2> 使用方式:
 * <pre>
 *     mDecoration = new GridMultiLayoutItemDecoration();
 *     //将每个列数对应的偏移量处理器，通过addSpanOffset()方法添加进去
 *     GridSpanOffset g2OffsetHandler = new TwoColumnOffset();
 *     g2OffsetHandler.setSpacing(spacing);
 *     g2OffsetHandler.setVerticalSpacing(verticalSpacing);
 *     mDecoration.addSpanOffset(g2OffsetHandler);
 *
 *     GridSpanOffset g1OffsetHandler = new SingleColumnOffset();
 *     g1OffsetHandler.setSpacing(spacing);
 *     g1OffsetHandler.setVerticalSpacing(verticalSpacing);
 *     mDecoration.addSpanOffset(g1OffsetHandler);
 *  </pre>
 */
public class GridMultiLayoutItemDecoration extends RecyclerView.ItemDecoration {

    //用于缓存每个item在所属分组内的position
    private List<Integer>               groupPositions      = new ArrayList<>();
    /**
     * Checked in insertion order, and the first whose getSpanCount equals an item's columns per
     * row handles it; each entry must also implement GridOffsetProvider because of the cast in
     * getItemOffsets.
     */
    private List<GridSpanOffset>        offsetProviders     = new ArrayList<>();

    //标记adapter是否已注册，避免重复注册
    private boolean                     observerRegistered  = false;

    /**
     * Adapter数据更新的监听
     */
    private RecyclerView.AdapterDataObserver dataObserver   = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // An empty table no longer matches the item count, so the next offset call rebuilds
            // it.
            groupPositions.clear();
        }
    };

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        /*Adapter不能为空*/
        if (parent.getAdapter() == null) {
            return;
        }

        /*注册Adapter的数据监听*/
        if (!observerRegistered) {
            // Registered once, on whichever adapter is set at the first offset call.
            parent.getAdapter().registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
        }

        //获取当前Item的位置
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            // A view with no adapter position keeps the rect as passed in.
            return;
        }

        //layoutManager不为空且为GridLayoutManager布局
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        //获取当前布局
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        //获取每个Item占的列数
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        //当前为几列布局
        int spanCount = layoutManager.getSpanCount();

        if (null != lookup) {
            //当前缓存的position和当前adapter数据量不一致
            //说明adapter已经改变
            if (groupPositions.size() != parent.getAdapter().getItemCount()) {
                groupPositions.clear();
                // A new run starts wherever columns per row, spanCount divided by span size,
                // changes. Example: spanCount 2, items 0–3 with span 1 and items 4–5 with span 2
                // give columns 2,2,2,2,1,1 and the table 0,1,2,3,0,1. Integer division means
                // spanCount 3 with span 2 counts as 1 column.
                int currentSpanSize = -1;
                int groupPosition = 0;
                for (int i = 0; i < parent.getAdapter().getItemCount(); i++) {

                    //新的spanSize
                    int newSpanSize = spanCount / lookup.getSpanSize(i);

                    if (currentSpanSize != newSpanSize) {
                        currentSpanSize = newSpanSize;
                        groupPosition = i;
                    }

                    if (groupPositions.size() <= i) {
                        groupPositions.add(i - groupPosition);
                    }
                }
            }

            //该item所在分组每行的列数，比如1，2
            int spanSize = spanCount / lookup.getSpanSize(adapterPosition);
            //从缓存中取分组内的position
            int position = groupPositions.get(adapterPosition);
            Logger.debug("GridMultiLayoutItemDecoration", "position:" + position);

            //所在列的序号
            int columnIndex = position % spanSize;
            // Item 3 of the example has columns 2, index 3 and column 3 % 2 = 1, so the two-column
            // handler receives (3, 2, 1). When no handler matches, outRect is left as passed.
            for (int i = 0; i < offsetProviders.size(); ++i) {
                GridOffsetProvider offsetProvider = (GridOffsetProvider) offsetProviders.get(i);
                if (spanSize == offsetProvider.getSpanCount()) {
                    offsetProvider.applyOffsets(outRect, position, spanSize, columnIndex);
                    break;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Handlers are tried in the order they are added, so the earlier of two with the same column
     * count wins.
     */
    public void addSpanOffset(GridSpanOffset spanOffset){
        this.offsetProviders.add(spanOffset);
    }
}
