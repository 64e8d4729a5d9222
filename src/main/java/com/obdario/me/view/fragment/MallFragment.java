/*
 * Shows a two-column grid of mall items for one type, optionally grouped under a horizontal
 * category bar, with a search bar that opens a separate search screen. When the view is first
 * created, loadData renders any cached response stored under "KEY_MALL_LIST_DATA_" plus the type,
 * then asks the presenter for fresh data. onMallListLoaded writes the new response back to that
 * cache and renders it through showData. itemList and categoryList are handed to their adapters
 * once and then changed in place, so every change must be followed by a notify call.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.contract.MallListView;
import com.obdario.me.contract.MallPointPresenter;
import com.obdario.me.contract.MallPresenter;
import com.obdario.me.model.bean.MallCategoryBean;
import com.obdario.me.model.bean.MallItemBean;
import com.obdario.me.model.bean.MallListBean;
import com.obdario.me.view.activity.MallActivity;
import com.obdario.me.view.activity.MallNoTabActivity;
import com.obdario.me.view.activity.MallSearchActivity;
import com.obdario.me.view.adapter.MallCategoryAdapter;
import com.obdario.me.view.adapter.MallItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallFragment extends BaseCommonFragment implements MallListView{
    private RecyclerView dataRecycler;
    /**
     * Package-visible so scrollCategoryToCenter, which receives the fragment as a parameter, can
     * reach the bar and its adapter.
     */
    RecyclerView categoryRecycler;
    private RelativeLayout searchLayout;
    private TextView searchText;
    private MallItemAdapter itemAdapter;
    MallCategoryAdapter categoryAdapter;
    private String type, username;
    private String searchTips;
    private String emptyTips;
    private String noInputTips;
    private MallPresenter presenter;
    /**
     * Backing list of itemAdapter; in grouped mode it also holds hidden padding items, so indexes
     * here match grid positions.
     */
    List<MallItemBean> itemList = new ArrayList<>();
    List<MallCategoryBean> categoryList = new ArrayList<>();
    /**
     * Set by showData: true when the response carried categories and the grid is grouped under the
     * category bar.
     */
    boolean hasCategory;

    private void findView(@NonNull final View view) {
        dataRecycler = view.findViewById(R.id.rv_data);
        categoryRecycler = view.findViewById(R.id.rv_category);
        searchLayout = view.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(v -> {
            Intent mIntent = new Intent(getContext(), MallSearchActivity.class);
            // The host activity decides which extras the search screen gets: a MallActivity passes
            // its title and top picture size, a MallNoTabActivity only its title.
            if (getContext() instanceof MallActivity) {
                String title = ((MallActivity) getContext()).title;
                int picWidth = ((MallActivity) getContext()).topWidth;
                int picHeight = ((MallActivity) getContext()).topHeight;
                mIntent.putExtra("me_TITLE", title);
                mIntent.putExtra("me_PIC_WIDTH", picWidth);
                mIntent.putExtra("me_PIC_HEIGHT", picHeight);
            } else if (getContext() instanceof MallNoTabActivity) {
                String title = ((MallNoTabActivity) getContext()).title;
                mIntent.putExtra("me_TITLE", title);
            }
            mIntent.putExtra("me_TYPE", type);
            // Optional extras are added only when non-blank, so the search screen sees them as
            // absent rather than empty.
            if (CommonUtils.isNotBlank(username))
                mIntent.putExtra("to_username", username);
            if (CommonUtils.isNotBlank(emptyTips))
                mIntent.putExtra("empty_tips", emptyTips);
            if (CommonUtils.isNotBlank(noInputTips))
                mIntent.putExtra("no_input_tips", noInputTips);
            if (CommonUtils.isNotBlank(searchTips))
                mIntent.putExtra("hint_tips", searchTips);
            startActivity(mIntent);
        });
        searchText = view.findViewById(R.id.tv_search);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null and username stays null; with arguments, a missing
        // username becomes "".
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            username = getArguments().getString("to_username", "");
        }
        // loadData later casts the presenter field to MallPointPresenter, so that field must be
        // set through setPresenter before onCreateView runs.
        new MallPointPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and kept; adapters, listeners and the first data load are
        // set up only on this first pass.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mall, container, false);
            findView(mRootView);

            itemAdapter = new MallItemAdapter(itemList);
            // position indexes itemList directly, so a tap resolves to the same entry the grid
            // shows, padding items included.
            itemAdapter.setOnItemClickListener((adapter, view, position) -> {
                MallItemBean item = itemList.get(position);
                if (item != null) {
                    DeepLinkHandler.handleUrl(item.getDetail_url(), view.getContext());
                }
            });
            dataRecycler.addItemDecoration(new GridSpacingItemDecoration(2,
                    DisplayUtils.dpToPx(ApplicationBase.instance, 9),
                    DisplayUtils.dpToPx(ApplicationBase.instance, 10),
                    false, false));
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            dataRecycler.setLayoutManager(layoutManager);
            dataRecycler.setAdapter(itemAdapter);
            // Turning off change animations stops rows from cross-fading each time showData calls
            // notifyDataSetChanged.
            if (dataRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) dataRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            dataRecycler.addOnScrollListener(new MallScrollListener(this, layoutManager));

            categoryAdapter = new MallCategoryAdapter(categoryList);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(categoryRecycler);
            LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            categoryRecycler.setLayoutManager(categoryLayoutManager);
            categoryRecycler.setAdapter(categoryAdapter);
            if (categoryRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) categoryRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // Finds the first grid entry whose category equals the tapped category's id. showData
            // appends groups in categoryList order, so that entry starts the group: with
            // categories [A, B] and items A1, A2, B1, hidden B, tapping B jumps to index 2. If
            // nothing matches, the grid does not move.
            categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                MallCategoryBean item = categoryList.get(position);
                int scrollToPosition = -1;
                if(item != null) {
                    if (DisplayUtils.isNotEmpty(itemList)) {
                        for (int i=0; i<itemList.size(); i++) {
                            if (itemList.get(i) != null && item.getId() != null
                                    && item.getId().equals(itemList.get(i).getCategory())) {
                                scrollToPosition = i;
                                break;
                            }
                        }
                    }
                }
                if (scrollToPosition != -1) {
                    // Stops any fling first; otherwise the running scroll would carry the grid
                    // away from the jump target.
                    dataRecycler.stopScroll();
                    layoutManager.scrollToPositionWithOffset(scrollToPosition, 0);
                }
            });

            loadData();
        } else {
            // A reused root view may still belong to the old container, and a view can have only
            // one parent, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if setPresenter was never called.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Cached data is shown at once for a quick first paint; the network request is still sent
     * every time and later overwrites both the screen and the cache.
     */
    public void loadData() {
        CacheDatabase database = CacheDatabase.getInstance();
        String value = app.log.AppUtils.queryDbValue(app.log.AppUtils.newStringBuilder("KEY_MALL_LIST_DATA_"), type, database);
        if (!CommonUtils.isBlank(value)) {
            MallListBean bean = app.log.AppUtils.parseJsonObject(value, MallListBean.class);
            if (bean != null && bean.getData() != null) {
                showData(bean);
            }
        }
        ((MallPointPresenter) presenter).loadMallListByType(type, username);
    }

    private void showData(MallListBean bean) {
        if (bean.getData() == null) {
            return;
        }
        // The search bar shows only when show_search is exactly "1"; searchTips is updated only in
        // that case.
        if ("1".equals(bean.getData().getShow_search())) {
            searchLayout.setVisibility(View.VISIBLE);
            searchText.setText(bean.getData().getSearch_tips());
            searchTips = bean.getData().getSearch_tips();
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getData().getTitle_show_more_line())) {
            itemAdapter.setSingleLine(false);
        } else {
            itemAdapter.setSingleLine(true);
        }
        // Grouped mode: items are grouped by category, each group is padded to an even size, and
        // the groups are joined in the order the category bar shows them.
        if (DisplayUtils.isNotEmpty(bean.getData().getCategory())) {
            hasCategory = true;
            categoryList.clear();
            categoryList.addAll(bean.getData().getCategory());
            categoryRecycler.setVisibility(View.VISIBLE);
            if (DisplayUtils.isNotEmpty(bean.getData().getList())) {
                // A HashMap is enough here because the final order comes from categoryList, not
                // from this map.
                Map<String, List<MallItemBean>> categoryMap = new HashMap<>();
                for (MallItemBean item : bean.getData().getList()) {
                    List<MallItemBean> list = categoryMap.get(item.getCategory());
                    list = list == null ? new ArrayList<>() : list;
                    list.add(item);
                    categoryMap.put(item.getCategory(), list);
                }
                // Example: a group of 3 items gets a hidden fourth item, and its last two entries,
                // which form its closing row, are marked last.
                for (String category : categoryMap.keySet()) {
                    List<MallItemBean> list = categoryMap.get(category);
                    if (DisplayUtils.isNotEmpty(list)) {
                        // pad odd-sized groups with a hidden item so every row of the two-column grid is full
                        if (list.size() % 2 == 1) {
                            MallItemBean hideItem = new MallItemBean();
                            hideItem.setCategory(category);
                            hideItem.setHide(true);
                            list.add(hideItem);
                        }
                        // mark the last row of the group
                        ((MallItemBean) app.log.AppUtils.elementFromEndMinus(list, 2)).setLast(true);
                        list.get(list.size() - 1).setLast(true);
                    }
                }

                // Items whose category id is missing from categoryList never reach itemList. The
                // first category starts out selected and all others are cleared.
                itemList.clear();
                for (int i=0; i< categoryList.size(); i++) {
                    List<MallItemBean> list = categoryMap.get(categoryList.get(i).getId());
                    if (DisplayUtils.isNotEmpty(list)) {
                        itemList.addAll(list);
                    }
                    if (i==0) {
                        categoryList.get(i).setSelected(true);
                    } else {
                        categoryList.get(i).setSelected(false);
                    }
                }
                // These calls reach back from the end of itemList, so they run only when it holds
                // at least two entries; they clear the last-row flag on the end of the whole grid.
                if (itemList.size() >= 2) {
                        ((MallItemBean) app.log.AppUtils.elementFromEndMinus(itemList, 1)).setLast(false);
                        ((MallItemBean) app.log.AppUtils.elementFromEndMinus(itemList, 2)).setLast(false);
                }
                itemAdapter.notifyDataSetChanged();
            }
            categoryAdapter.notifyDataSetChanged();
        } else {
            // Flat mode: items are shown exactly as received, without padding or last-row flags,
            // and a null list leaves the grid empty.
            hasCategory = false;
            categoryRecycler.setVisibility(View.GONE);
            itemList.clear();
            if (bean.getData().getList() != null) {
                itemList.addAll(bean.getData().getList());
            }

            itemAdapter.notifyDataSetChanged();
        }

        if (bean.getData().getBottom_tips() != null) {
            // showData runs twice per load (cached, then fresh), so old footers are removed before
            // the new one is added; otherwise they would pile up.
            if (itemAdapter.getFooterLayoutCount() > 0) {
                itemAdapter.removeAllFooterView();
            }
            View footView = View.inflate(getContext(), R.layout.layout_mall_foot, null);
            TextView titleTv = footView.findViewById(R.id.tv_tips);
            titleTv.setText(CommonUtils.emptyIfNull(bean.getData().getBottom_tips().getName()));
            ImageView imageView = footView.findViewById(R.id.iv_tips);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) bean.getData().getBottom_tips().getImage(), imageView, 0);
            // Tapping the footer opens the bottom tip's tag through the deep-link handler.
            footView.setOnClickListener(v -> DeepLinkHandler.handleUrl(bean.getData().getBottom_tips().getTag(), getContext()));
            itemAdapter.addFooterView(footView);
        } else {
            itemAdapter.removeAllFooterView();
        }

        // Both tips are kept only so the search bar can pass them to the search screen; null
        // becomes "".
        emptyTips = CommonUtils.emptyIfNull(bean.getData().getEmpty_tips());
        noInputTips = CommonUtils.emptyIfNull(bean.getData().getNo_input_tips());
        // Only the no-tab host receives the title and right title from the response.
        if (getContext() instanceof MallNoTabActivity) {
            ((MallNoTabActivity) getContext()).setTitleInfo(CommonUtils.emptyIfNull(bean.getData().getTitle()), bean.getData().getRight_title());
        }
    }

    // scrolls the category bar so that the given position ends up near its center
    static void scrollCategoryToCenter(MallFragment fragment, int position) {
        // The new first item is the requested position moved back by half the number of visible
        // tabs, so the requested tab lands near the middle. Example: visible 3..7 and position 8
        // give 8 - (7 - 3) / 2 = 6.
        if (fragment.categoryRecycler.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.categoryRecycler.getLayoutManager();
            int target = -1;
            if (layoutManager != null) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int maxPosition = fragment.categoryAdapter.getItemCount() - 1;
                target = position - (lastVisible - firstVisible) / 2;
                // The target is kept within 0..last adapter index so scrolling never asks for a
                // position that does not exist.
                if (target < 0) {
                    target = 0;
                } else if (target > maxPosition) {
                    target = maxPosition;
                }
            }
            // An offset of 0 puts the target at the bar's leading edge.
            layoutManager.scrollToPositionWithOffset(target, 0);
            // Redraws the tabs so the new selected state shows.
            fragment.categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMallListLoaded(MallListBean bean) {
        // A response without data leaves both the cache and the screen unchanged; otherwise it is
        // cached under the same key loadData reads and then shown.
        if (bean.getData() != null) {
            CacheDatabase.getInstance().putString(app.log.AppUtils.newStringBuilder("KEY_MALL_LIST_DATA_").append(type).toString(), new GsonParser().toJson(bean));
            showData(bean);
        }
    }

    @Override
    public void setPresenter(MallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Network errors are ignored, so whatever is on screen, cached data included, stays as it was.
     */
    @Override
    public void onNetResult(NetError error) {

    }

    /**
     * Shows the category the grid has scrolled to as selected (the caller has already marked it in
     * categoryList) and brings its tab into view.
     */
    void updateCategory(int position) {
        // Both views are null-checked because this can be called before onCreateView has bound
        // them.
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        // Positions outside categoryList are ignored instead of being passed to the scroll call.
        if (categoryRecycler != null && position >= 0 && position < categoryList.size()) {
            categoryRecycler.smoothScrollToPosition(position);
        }
    }
}
