/*
 * Extends SmartRefreshLayout so that screens handle pull-to-refresh and load-more through one
 * RefreshEventListener. Every constructor path registers an internal OnRefreshLoadMoreListener
 * that looks up refreshListener on each event, so the listener can be set or cleared at any time.
 * initDefaults is static and installs process-wide creators that give layouts without their own
 * header or footer an ObdaRioRefreshHeader and a styled ClassicsFooter.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RensaVioRefreshView extends SmartRefreshLayout {

    private boolean enableLoadMore = true;
    private boolean enableRefresh = true;
    /**
     * Registered with the superclass at construction; clearing this field does not unregister it.
     */
    private OnRefreshLoadMoreListener internalListener;
    private RefreshEventListener refreshListener;

    public RensaVioRefreshView(Context context) {
        this(context, null);
    }

    public RensaVioRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RensaVioRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRefreshListener();
    }

    private ObdaRioRefreshHeader getRefreshHeaderView() {
        //noinspection ConstantConditions
        return (ObdaRioRefreshHeader) super.getRefreshHeader();
    }

    private void setupRefreshListener() {
        internalListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    // The cast requires the RefreshLayout passed in to be a View; otherwise it
                    // throws ClassCastException.
                    getRefreshListener().onRefresh((View) refreshLayout);
                }
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    getRefreshListener().onLoadMore((View) refreshLayout);
                }
            }
        };
        setOnRefreshLoadMoreListener(internalListener);
    }

    public static void initDefaults() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                // The header leaves these colours unused, since its setPrimaryColors is empty.
                layout.setPrimaryColorsId(R.color.common_c_666666, android.R.color.white);
                return new ObdaRioRefreshHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setTextSizeTitle(12f);
                classicsFooter.setAccentColor(Color.parseColor("#999999"));
                // A zero finish duration lets the footer close right after load-more ends, without
                // holding its finished state.
                classicsFooter.setFinishDuration(0);
                classicsFooter.setDrawableMarginRight(8.0f);

                return classicsFooter;
            }
        });
    }


    /**
     * Ends both a pending load-more and a pending refresh, for callers that do not track which one
     * started.
     */
    public void refreshAll() {
        finishLoadMore();
        finishRefresh();
    }

    public RefreshEventListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * Afterwards, refresh and load-more events still reach the registered internal listener, find
     * no RefreshEventListener and do nothing.
     */
    public void clearListeners() {
        if (internalListener != null) {
            internalListener = null;
        }

        if (refreshListener != null) {
            refreshListener = null;
        }

    }

    /**
     * Triggers an automatic refresh, delayed by 400 ms unless K0 is set.
     */
    public boolean autoRefreshWithDelay(boolean animationOnly) {
        // 250 and 1.0F pass through as the animation duration in milliseconds and the drag rate;
        // the result is whatever SmartRefreshLayout.autoRefresh returns.
        return super.autoRefresh(this.mAttachedToWindow ? 0 : 400, 250, 1.0F, animationOnly);
    }

    /**
     * The field keeps a copy of the requested value, while SmartRefreshLayout holds the setting
     * that takes effect.
     */
    public void setEnableLoadMoreView(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        setEnableLoadMore(enableLoadMore);
    }

    public void setEnableRefreshView(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        setEnableRefresh(enableRefresh);
    }

    /**
     * The header must be a ObdaRioRefreshHeader. Any other header makes the cast throw
     * ClassCastException, and with no header the call throws NullPointerException.
     */
    public void setHeaderTextColor(@ColorInt int color) {
        this.getRefreshHeaderView().getmHeaderText().setTextColor(color);
    }

    /**
     * Overloads SmartRefreshLayout.setOnRefreshListener by parameter type; it only stores the
     * listener and leaves the internal one registered, so refresh events still arrive through it.
     */
    public void setOnRefreshListener(RefreshEventListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
