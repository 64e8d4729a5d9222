/*
 * Shows one paged detail list chosen by the KEY_TYPE argument, with the row layout chosen by
 * KEY_PAGE_TYPE. When the view is first built, the last saved first page is read from
 * CacheDatabase and shown at once, and then page 1 is requested from the presenter. onPointDetail
 * appends each page, advances pageIndex, stores page 1 back to the cache, and rebuilds an HTML
 * header through FaceGifHelper. More pages load when the footer label is tapped or when the list
 * settles at its bottom, and the loading flag stops a second request while one is pending.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.me.contract.MallPointPresenter;
import com.obdario.me.contract.MallPresenter;
import com.obdario.me.contract.PointDetailView;
import com.obdario.me.model.bean.PointListDetailBean;
import com.obdario.me.view.activity.GoldListActivity;
import com.obdario.me.view.adapter.PointListItemImageAdapter;
import com.obdario.me.view.adapter.PointListItemNormalAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointListFragment extends BaseCommonFragment implements PointDetailView {
    /**
     * Built over dataList itself, so dataList is changed in place and the adapter is then
     * notified.
     */
    private BaseQuickAdapter adapter;
    private View footerView;
    private FaceGifHelper faceHelper;
    private ImageView emptyImageView;
    private LinearLayout emptyLayout;
    /**
     * The next page to request. It starts at 1 and grows only after a page arrives with at least
     * one row.
     */
    private int pageIndex;
    /**
     * True from the moment a request is sent until onPointDetail or onNetResult runs. While it is
     * true, the scroll listener starts no load.
     */
    private boolean loading;
    /**
     * Its text doubles as a state flag. A load starts only while it shows the load-more label, and
     * it switches to the in-progress label when a request is sent.
     */
    private TextView loadMoreView;
    /**
     * Assigned only through setPresenter. Every load call casts it to MallPointPresenter.
     */
    private MallPresenter presenter;
    private String type;
    private String pageType;
    private TextView emptyTipsView;
    private List<PointListDetailBean.ListBean> dataList = new ArrayList<>();
    /**
     * Kept across header rebuilds, so later pages reconfigure the same objects instead of creating
     * new ones.
     */
    private FaceUtil.FaceConfig topFaceType, gifFaceType;

    public PointListFragment() {
        pageIndex = 1;
        loading = false;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // A pageType of "1" picks the normal row adapter. Any other value, null included, picks
        // the image adapter.
        if ("1".equals(pageType)) {
            adapter = new PointListItemNormalAdapter(getContext(), dataList);
        } else {
            adapter = new PointListItemImageAdapter(getContext(), dataList);
        }
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The position is checked against dataList's bounds before use. Each row's tag is
            // passed to DeepLinkHandler as a link.
            if (position < dataList.size() && position >= 0) {
                PointListDetailBean.ListBean bean = dataList.get(position);
                if (null != bean) {
                    DeepLinkHandler.handleUrl(bean.getTag(), getContext());
                }
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The footer is inflated here but added to the adapter only later, in updateEmptyState,
        // once the list has rows.
        footerView = View.inflate(getContext(), R.layout.foot_point_list, null);
        loadMoreView = footerView.findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(v -> {
            if (loadMoreView.getText().toString().equals("加载更多")) {
                loadMoreView.setText("加载中...");
                loading = true;
                ((MallPointPresenter) presenter).loadPointDetail(type, pageIndex);
            }
        });
        emptyLayout = view.findViewById(R.id.ll_empty);
        emptyTipsView = view.findViewById(R.id.tv_empty_tips);
        emptyImageView = view.findViewById(R.id.empty_iv);
        // The empty-state image depends on whether type is "gold".
        if ("gold".equals(type)) {
            emptyImageView.setImageResource(R.drawable.empty_jinbiqingdan);
        } else {
            emptyImageView.setImageResource(R.drawable.empty_jifenqingdan);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading is checked only when scrolling comes to rest and no request is pending.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (loading) {
                    return;
                }
                // When the first item is fully visible the list is at its top, which also covers a
                // list too short to scroll, so no page is requested.
                if(layoutManager.findFirstCompletelyVisibleItemPosition()==0){
                    return;
                }
                boolean isBottom = false;
                if (recyclerView != null) {
                    // The bottom counts as reached when extent plus offset meets the range. For
                    // example, an extent of 1200 plus an offset of 800 against a range of 2000
                    // counts as the bottom.
                    int visibleBottom = recyclerView.computeVerticalScrollExtent() +
                            recyclerView.computeVerticalScrollOffset();
                    int scrollRange = recyclerView.computeVerticalScrollRange();
                    if (visibleBottom >= scrollRange) {
                        //滑动到底部
                        isBottom = true;
                    }
                }
                // Requires a visible footer. onPointDetail hides the footer after an empty page,
                // and onNetResult hides it after an error, which stops further scroll loads.
                if (isBottom && footerView.getVisibility() == View.VISIBLE) {
                    if (loadMoreView.getText().toString().equals("加载更多")) {
                        loadMoreView.setText("加载中...");
                        loading = true;
                        ((MallPointPresenter) presenter).loadPointDetail(type, pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type and pageType stay null without arguments. Both the cache key and the request then
        // use a null type.
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            pageType = getArguments().getString("KEY_PAGE_TYPE");
        }
        // The presenter is created here but not stored. The presenter field gets its value only
        // when setPresenter is called.
        new MallPointPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation. Only the first call builds it, fills it
        // from cache and starts the request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_point_list, container, false);
            initView(mRootView);
            pageIndex = 1;
            CacheDatabase support = CacheDatabase.getInstance();
            // The cache key is the prefix plus type, the same key onPointDetail writes for page 1.
            String value = AppUtils.queryDbValue(AppUtils.newStringBuilder("KEY_POINT_LIST_DETAIL_DATA_"), type, support);
            if (!CommonUtils.isBlank(value)) {
                PointListDetailBean data = AppUtils.parseJsonObject(value, PointListDetailBean.class);
                if (data != null) {
                    if (data.getData() != null) {
                        if (data.getData().getList() != null) {
                            dataList.clear();
                            dataList.addAll(data.getData().getList());
                            adapter.notifyDataSetChanged();
                            // Cached rows are shown before the network reply. That reply replaces
                            // them because it arrives for page 1, and onPointDetail clears
                            // dataList before adding page 1.
                            updateEmptyState(data);
                            updateTitle(data.getData());
                        }
                    }

                }
            }
            // Setting loading before the request keeps the scroll listener from sending a
            // duplicate page-1 load.
            loading = true;
            ((MallPointPresenter) presenter).loadPointDetail(type, pageIndex);
        } else {
            // A view can have only one parent, so the kept root is detached from its old container
            // before it is returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter from this view.
            presenter.detach();
        }
        if (adapter != null) {
            // Only the two adapter types built in initView have a release call.
            if (adapter instanceof PointListItemImageAdapter) {
                ((PointListItemImageAdapter) adapter).release();
            } else if (adapter instanceof PointListItemNormalAdapter) {
                ((PointListItemNormalAdapter) adapter).release();
            }
        }
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
            faceHelper = null;
        }
    }

    private void updateEmptyState(PointListDetailBean data) {
        // The server's empty tip replaces the text only when it is non-blank. Otherwise the
        // layout's own text stays.
        if (CommonUtils.isNotBlank(data.getData().getEmpty_tips())) {
            emptyTipsView.setText(data.getData().getEmpty_tips());
        }
        if (DisplayUtils.isEmpty(dataList)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            // getFooterLayoutCount() == 0 ensures the footer is added only once, however many
            // pages call this.
            if (adapter.getFooterLayoutCount() == 0) {
                // Rebuilds the footer and its click handling when none exists. The rebuilt click
                // handler works the same way as the one in initView.
                if (footerView == null) {
                    footerView = View.inflate(getContext(), R.layout.foot_point_list, null);
                    loadMoreView = footerView.findViewById(R.id.tv_load_more);
                    loadMoreView.setOnClickListener(v -> {
                        if (loadMoreView.getText().toString().equals("加载更多")) {
                            loadMoreView.setText("加载中...");
                            loading = true;
                            ((MallPointPresenter) presenter).loadPointDetail(type, pageIndex);
                        }
                    });
                }
                footerView.setVisibility(View.VISIBLE);
                adapter.addFooterView(footerView);
            }
        }
    }

    @Override
    public void onPointDetail(PointListDetailBean data) {
        // Cleared before the null checks, so a reply without data still allows the next load.
        loading = false;
        if (null == data) {
            return;
        }
        if (null == data.getData()) {
            return;
        }
        if (null == data.getData().getList()) {
            return;
        }
        updateTitle(data.getData());
        if (pageIndex == 1) {
            // Page 1 replaces the list rather than adding to it, and the whole response is saved
            // as the new cached copy.
            dataList.clear();
            // 保存到本地数据库
            String key = AppUtils.newStringBuilder("KEY_POINT_LIST_DETAIL_DATA_").append(type).toString();
            CacheDatabase.getInstance().put(key, new GsonParser().toJson(data));
        }
        dataList.addAll(data.getData().getList());
        // An empty page hides the footer and leaves pageIndex as it is. Both ways of loading more
        // then stop.
        if (DisplayUtils.isEmpty(data.getData().getList())) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            if (loadMoreView != null) {
                loadMoreView.setText("加载更多");
            }
            // For example, after pages 1 and 2 each return rows, pageIndex is 3 and the next load
            // asks for page 3.
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
        if (data.getData() != null) {
            // A blank top_html removes any header. Otherwise the old header is replaced so that
            // only one is shown.
            if (CommonUtils.isBlank(data.getData().getTop_html())) {
                adapter.removeAllHeaderView();
            } else {
                if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                }
                // The previous helper is released and its animation stopped before a new one is
                // created for the new header.
                if (faceHelper != null) {
                    faceHelper.release();
                    faceHelper.stopAnimation();
                }
                faceHelper = new FaceGifHelper(getContext());
                faceHelper.setLinkEnabled(false);
                faceHelper.setParseTags(true);
                faceHelper.startAnimation();
                View headTopView = View.inflate(getContext(), R.layout.layout_head_point_list, null);
                TextView tvHeadTop = headTopView.findViewById(R.id.tv_head_top);

                FaceGifHelper tempHelper = faceHelper;

                String tempString = data.getData().getTop_html();
                String tempString1 = data.getData().getTop_html();

                FaceUtil.FaceType temptype = FaceUtil.FaceType.DefaultFace;

                if (null == topFaceType) {
                    topFaceType = new FaceUtil.FaceConfig(false);
                }
                // The top face config is set to the default face type at a size of 25 by 25.
                topFaceType.setFaceType(temptype, true);

                if (temptype == FaceUtil.FaceType.DefaultFace) {
                    topFaceType.setSize(25, 25);
                }

                FaceUtil.FaceConfig tempConfig = topFaceType;

                FaceUtil.FaceType temptype1 = FaceUtil.FaceType.DefaultGifFace;

                if (null == gifFaceType) {
                    gifFaceType = new FaceUtil.FaceConfig(false);
                }
                // The gif face config is set to the default gif type at a size of 27 by 27.
                gifFaceType.setFaceType(temptype1, true);

                if (temptype1 == FaceUtil.FaceType.DefaultGifFace) {
                    gifFaceType.setSize(27, 27);
                }

                // top_html is passed twice, and the text is rendered with faces into the header's
                // TextView.
                tempHelper.showGifFaces(tempString, tvHeadTop, tempString1, tempConfig, true);
                adapter.addHeaderView(headTopView);
            }
        }
        // Runs after the header is updated, so both the empty layout and the footer reflect the
        // whole list and not just this page.
        updateEmptyState(data);
    }

    private void updateTitle(PointListDetailBean.DataBean data) {
        if (data == null) {
            return;
        }
        if (CommonUtils.isNotBlank(data.getTitle())) {
            // The title is forwarded only when the host is a GoldListActivity and the title is not
            // blank.
            if (getActivity() instanceof GoldListActivity) {
                ((GoldListActivity) getActivity()).updateTitle(data.getTitle());
            }
        }
    }

    @Override
    public void setPresenter(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Releases the loading guard and hides the footer. pageIndex is unchanged, so a later load
        // asks for the same page again.
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }
}
