package com.obdario.view.custom.banner3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal banner of cards that snaps one card to the centre: the centred card is drawn full
 * size, the cards beside it smaller and dimmer, so the row looks like a turning wheel.
 */
public class Banner3DLayout extends FrameLayout {

    /** How much smaller and dimmer a card one card-width away from the centre is drawn. */
    private static final float SIDE_SCALE = 0.85f;
    private static final float SIDE_ALPHA = 0.6f;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public Banner3DLayout(Context context) {
        this(context, null);
    }

    public Banner3DLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner3DLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                applyDepth();
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> applyDepth());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** The adapter position of the card in the centre; 0 before anything is laid out. */
    public int getCurrentPosition() {
        View centre = snapHelper.findSnapView(layoutManager);
        if (centre == null) {
            return 0;
        }
        int position = layoutManager.getPosition(centre);
        return position == RecyclerView.NO_POSITION ? 0 : position;
    }

    private void applyDepth() {
        int centreX = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCentre = (child.getLeft() + child.getRight()) / 2;
            float distance = Math.min(1f, Math.abs(childCentre - centreX) / (float) Math.max(1, child.getWidth()));
            float scale = 1f - (1f - SIDE_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - SIDE_ALPHA) * distance);
        }
    }
}
