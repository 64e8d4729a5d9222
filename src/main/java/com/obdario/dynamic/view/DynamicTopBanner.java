/*
 * Shows a horizontal, scrolling row of blog posters that fills the banner's width and takes the
 * height of its items. All three constructors lead to the last one, which builds the adapter, the
 * click listener and the RecyclerView once, so setData only has to swap the adapter's list.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.dynamic.adapter.BlogPosterTopAdapter;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the dynamic feed: the posters (BlogTopEntity) in a horizontal row; a tap opens the
 * poster's URL.
 */
public class DynamicTopBanner extends FrameLayout {

    private final BlogPosterTopAdapter adapter;

    public DynamicTopBanner(@NonNull Context context) {
        this(context, null);
    }

    public DynamicTopBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTopBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter starts with an empty list and keeps its own list afterwards, so nothing
        // shows until setData is called.
        adapter = new BlogPosterTopAdapter(R.layout.item_dynamic_top_banner, new ArrayList<BlogTopEntity>());
        adapter.setOnItemClickListener(new DynamicTopBannerItemClickListener(this));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows these posters in place of the ones before. */
    public void setData(List<BlogTopEntity> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list clears the row.
        adapter.setNewData(list != null ? new ArrayList<>(list) : new ArrayList<BlogTopEntity>());
    }
}
