package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;
import com.obdario.control.listener.ExpressionClickListener;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One flow of the panel below the chat input: its faces or menu items cut into pages of pageNums
 * items, each page a MyViewFlowsChild grid, swiped sideways. The indicator hears which page shows.
 */
public class MyViewFlows extends ViewPager {

    /** Told which page the flow switched to. */
    public interface ViewFlowListener {
        void onSwitched(View view, int position);
    }

    /** The kind of items this flow shows. */
    public MyViewFlowsType selectedType = MyViewFlowsType.NONE;
    /** Told of a tapped item, with the flow type's code. */
    public ExpressionClickListener itemClickListener;

    private int pageNums = 1;
    private List<ExpressionImageInfo> faceItems = new ArrayList<>();
    private List<MediaMenuInfo> menuItems = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ViewFlowCallback flowsIndicator;

    /**
     * @param flowCount how many flows the panel holds; each flow pages its own items
     */
    public MyViewFlows(Context context, int flowCount) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (flowsIndicator != null && position < pages.size())
                    flowsIndicator.onSwitched(pages.get(position), position);
            }
        });
    }

    public void setViewFlowsType(MyViewFlowsType type) {
        this.selectedType = type;
    }

    /** Items per page. */
    public void setPageNums(int pageNums) {
        this.pageNums = Math.max(1, pageNums);
    }

    public void setItems_Face(List<ExpressionImageInfo> items) {
        this.faceItems = items == null ? new ArrayList<ExpressionImageInfo>() : items;
    }

    public void setItems_ChatMenu(List<MediaMenuInfo> items) {
        this.menuItems = items == null ? new ArrayList<MediaMenuInfo>() : items;
    }

    public void setFlowsIndicator(ViewFlowCallback indicator) {
        this.flowsIndicator = indicator;
        indicator.setViewFlows(this);
    }

    /** Builds the pages of the items given for this type and shows the first. */
    public void loadFlows(MyViewFlowsType type) {
        selectedType = type;
        pages.clear();
        boolean menu = type.ordinal() >= 5 && type.ordinal() <= 9;
        int count = menu ? menuItems.size() : faceItems.size();
        for (int start = 0; start < count; start += pageNums) {
            int end = Math.min(start + pageNums, count);
            MyViewFlowsChild child = new MyViewFlowsChild(getContext());
            child.setOnItemClickListener(itemClickListener);
            child.setFlowType(type);
            View grid = child.getView();
            if (grid instanceof FaceListView)
                ((FaceListView) grid).setItems(new ArrayList<>(faceItems.subList(start, end)), type);
            else if (grid instanceof MediaMenuListView)
                ((MediaMenuListView) grid).setItems(new ArrayList<>(menuItems.subList(start, end)));
            if (grid != null)
                pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (flowsIndicator != null)
            flowsIndicator.setViewFlows(this);
    }

    /** Pages built by the last loadFlows. */
    public int getPageCount() {
        return pages.size();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && flowsIndicator != null)
            flowsIndicator.onLayoutChanged(l, t, r, b);
    }
}
