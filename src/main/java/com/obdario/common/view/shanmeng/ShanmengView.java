/*
 * Shows recommended GIFs in a 4-column grid below a hot-word header. The first time it becomes
 * visible with offset 0, it renders the per-user cached first page and then requests that page.
 * Each network result is rendered and advances offset by pageSize, and load-more requests the next
 * page. renderData rebuilds the two header slots and stores the response in the cache only for the
 * first page. It does both only when offset is 0.
 */
package com.obdario.common.view.shanmeng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.common.presenter.RecommendPresenter;
import com.obdario.common.presenter.RecommendPresenterImpl;
import com.obdario.common.presenter.RecommendView;
import com.obdario.common.view.binder.ShanmengBinder;
import com.obdario.common.view.binder.ShanmengHotWordBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.log.AppUtils;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 闪萌View
 */
public class ShanmengView extends FrameLayout implements RecommendView {

    /**
     * 数据列表：前两项为顶部热词与间隔（无热词时为两个空间隔），其余为图片
     */
    List dataList = new ArrayList();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private ShanmengBinder gifBinder;
    private ShanmengHotWordBinder.ShanmengHotWordBean hotWordBean = new ShanmengHotWordBinder.ShanmengHotWordBean();
    /**
     * A 6dp spacer reused below the hot words. getContext() works here because field initializers
     * run after the FrameLayout constructor.
     */
    private SpaceBean spaceBean = new SpaceBean(DisplayUtils.dp2px(getContext(), 6), 0);
    /**
     * Assigned only in setPresenter; the RecommendPresenterImpl created in the constructor is not
     * stored by this class.
     */
    RecommendPresenter presenter;
    /**
     * 0 marks the first page, which triggers loading on visibility, a header rebuild and a cache
     * write. Each successful result adds pageSize to it.
     */
    int offset = 0;
    int pageSize = 20;
    /**
     * Part of the cache key and of every request, so set it before the view becomes visible.
     */
    String functionType;

    public ShanmengView(@NonNull Context context) {
        this(context, null);
    }

    public ShanmengView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShanmengView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new RecommendPresenterImpl(this);
        LayoutInflater.from(context).inflate(R.layout.common_shanmeng_view, this);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // Only load-more is used; pull-to-refresh stays off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new ShanmengRefreshListener(this));

        recyclerView = findViewById(R.id.recyclerView_shanmeng);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        // The four columns must match the 4 in ShanmengSpanSizeLookup and the modulo 4 in
        // SpacesItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // 设置不同的type布局，对应的spanSize大小
        layoutManager.setSpanSizeLookup(new ShanmengSpanSizeLookup(this));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter(dataList);
        gifBinder = new ShanmengBinder();
        gifBinder.setOnItemClickListener(new ShanmengGifClickListener(this));
        // Items are matched to binders by class, so every class added to dataList needs a
        // registration here.
        adapter.register(ChatGifBean.ChatGifDataBean.class, gifBinder);
        BaseItemBinder hotWordBinder = new ShanmengHotWordBinder();
        hotWordBinder.setOnItemClickListener(new ShanmengWordClickListener(this));
        adapter.register(ShanmengHotWordBinder.ShanmengHotWordBean.class, hotWordBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(RecommendPresenter mPresenter) {
        presenter = mPresenter;
    }

    /**
     * Detaches the presenter when the view leaves the window, if one was set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }

    }

    /**
     * Also forwards the type to gifBinder, which exists once construction has finished.
     */
    public void setFunctionType(String functionType) {
        this.functionType = functionType;
        if (gifBinder != null) {
            gifBinder.setFromType(this.functionType);
        }
    }

    /**
     * Loads only while offset is still 0. Showing the view again before the first result arrives
     * repeats the cache read and the request. After a result, offset is 20 or more, and showing
     * the view again loads nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (offset == 0) {
                getCacheData();
                ((RecommendPresenterImpl) presenter).loadRecommendList(offset, pageSize, functionType);
            }
        }
    }

    /**
     * Looks up the key "KEY_SM_RECOMMENG_LIST" plus functionType in the current user's database
     * cache. A blank string or a failed parse leaves the list untouched.
     */
    private void getCacheData() {
        String cacheStr = CacheManager.getDbCache(UserManager.getInstance().getUserId()).
                getString(AppUtils.newStringBuilder("KEY_SM_RECOMMENG_LIST").append(functionType).toString());
        if (CommonUtils.isNotBlank(cacheStr)) {
            SmRecmdListBean dataBean = AppUtils.parseJsonObject(cacheStr, SmRecmdListBean.class);
            if (dataBean != null) {
                renderData(true, dataBean);
            }
        }
    }

    @Override
    public void showRecommendList(SmRecmdListBean dataBean) {
        renderData(false, dataBean);
        offset = offset + pageSize;
        refreshLayout.finishLoadMore();
    }

    /**
     * Errors only stop the load-more indicator. Offset stays the same, so the next load-more asks
     * for the same page again.
     */
    @Override
    public void onNetResult(NetError error) {
        refreshLayout.finishLoadMore();
    }

    /**
     * A response with null data is ignored entirely, including the adapter refresh.
     */
    private void renderData(boolean isFromCache, SmRecmdListBean dataBean) {
        if (null != dataBean.getData()) {
            if (offset == 0) {
                // Only network first pages are saved, so rendering from the cache does not write
                // the cache back.
                if (!isFromCache) {
                    String saveJson = new GsonParser().toJson(dataBean);
                    CacheManager.getDbCache(UserManager.getInstance().getUserId()).
                            putString(AppUtils.newStringBuilder("KEY_SM_RECOMMENG_LIST").append(functionType).toString(),
                                    CommonUtils.emptyIfNull(saveJson));
                }
                // Both the cached render and the first network page run at offset 0, so the
                // network page replaces the cached items instead of adding to them.
                dataList.clear();
                if (CommonUtils.isNotEmpty(dataBean.getData().getHot_tags())) {
                    hotWordBean.setHot_tags(dataBean.getData().getHot_tags());
                    dataList.add(hotWordBean);
                    dataList.add(spaceBean);
                } else {
                    dataList.add(new SpaceBean(0, 0));
                    dataList.add(new SpaceBean(0, 0));
                }
            }
            // On later pages the images are added after those already shown.
            if (CommonUtils.isNotEmpty(dataBean.getData().getHot_imgs())) {
                dataList.addAll(dataBean.getData().getHot_imgs());
            }
            // Load-more stays on only while the network returns images, and an empty page turns it
            // off. Cached data leaves the setting unchanged.
            if (!isFromCache) {
                if (CommonUtils.isNotEmpty(dataBean.getData().getHot_imgs())) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            // A full refresh is needed because the header slots may have been replaced as well as
            // images added.
            adapter.notifyDataSetChanged();
        }
    }
}
