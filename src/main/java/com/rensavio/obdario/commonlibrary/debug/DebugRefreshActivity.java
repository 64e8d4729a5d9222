/*
 * Demonstrates a parallax over-scroll effect. Refresh and load-more are both switched off, and
 * pure scroll mode is on, so dragging only stretches the layout. A multi-purpose listener is
 * attached, but only its header-moving callback does anything: it shifts a parallax view by half
 * the drag offset. The other callbacks are empty.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class DebugRefreshActivity extends BaseCommonActivity {


    /**
     * This field is assigned in initViews and stays in place for the activity's life.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds half of the last header offset and is recomputed on every header move.
     */
    private int translationOffset=0;
    /**
     * Subtracted from the translation. Nothing in this class changes it from 0.
     */
    private int baseOffset=0;

    @Override
    protected int initContentView() {
        return R.layout.activity_debug_refresh2;
    }

    @Override
    protected void initViews() {


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // The view is declared final so the anonymous listener below can capture it.
        final View parallaxView = findViewById(R.id.parallax);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Pure scroll mode keeps the elastic drag even though refresh and load-more are off.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return false;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter());
        // Among these callbacks, only onHeaderMoving has a body. The layout still calls all the
        // others, and they do nothing.
        refreshLayout.setOnMultiPurposeListener((OnMultiPurposeListener) new OnMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The offset is halved with integer division. For example, a 75 px drag gives 37,
                // so the view moves at about half the drag speed.
                translationOffset=offset/2;
                // With baseOffset at 0, the 75 px example sets a translationY of 37. The view
                // follows both the drag and the spring-back, since this callback fires for both.
                parallaxView.setTranslationY(translationOffset-baseOffset);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean isDragging) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean isDragging) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int offset, int footerHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int offset, int footerHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int offset, int footerHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int offset, int footerHeight) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class drives initContentView and the other hooks, so nothing more is needed
        // here.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initDatas() {

    }

}
