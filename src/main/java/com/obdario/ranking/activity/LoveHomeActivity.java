/*
 * Reads four extras, with a missing one becoming an empty string, and builds the header and the
 * gift list. It shows the cached header and list first, then requests both from the network. The
 * gift list pages by offset: pageOffset counts the rows loaded so far and is sent as the next
 * offset, and refresh resets it to 0. When the list is empty it holds one placeholder String row.
 * Height tasks are posted after the first layout and again after each header update, because the
 * header's height depends on its texts.
 */
package com.obdario.ranking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.ranking.adapter.binder.EmptyLoveHomeBinder;
import com.obdario.ranking.adapter.binder.LoveHomeItemBinder;
import com.obdario.ranking.bean.LoveHomeBean;
import com.obdario.ranking.bean.LoveHomeListBean;
import com.obdario.ranking.presenter.LoveHomePresenter;
import com.obdario.ranking.presenter.LoveHomePresenterImpl;
import com.obdario.ranking.presenter.LoveHomeView;
import com.obdario.view.BaseObdaRioActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 爱情小屋：两人的头像、爱情指数和祝福指数（lovehut.php），下方是收到的礼物（lovehut_gift_list.php，
 * 分页）。The title bar lies over the collapsing header and turns opaque as it collapses
 * (ToolbarOffsetListener).
 * Extras: "receiver_id" (userid), "love_userid" (userid_friend), "chat_type" (type), "comefrom".
 */
public class LoveHomeActivity extends BaseObdaRioActivity implements LoveHomeView {

    /**
     * Set only through setPresenter; it is cast to LoveHomePresenterImpl to reach the request and
     * cache methods.
     */
    LoveHomePresenter presenter;
    String receiverId;
    String loveUserId;
    String chatType;
    String comeFrom;
    /**
     * Gift rows loaded so far and the offset of the next page; while it is 0, the next list answer
     * replaces all rows.
     */
    int pageOffset;
    /**
     * Page size sent with each request; an answer with fewer rows ends paging.
     */
    int pageSize = 20;

    AppBarLayout appBarLayout;
    ConstraintLayout topLayout;
    View titleBar;
    View statusBarView;
    ImageView leftButton;
    ImageView rightButton;
    TextView titleText;
    SmartRefreshLayout refreshLayout;
    EmptyLoveHomeBinder emptyBinder;

    /** Only while true does the title bar follow the app bar offset. */
    boolean appBarScrollable = true;
    /** Status bar plus title bar height: the collapsed height of the header. */
    int headerOffset;
    /** The app bar's height once laid out. */
    int topInset;
    int emptyOffset;
    int bottomInset;

    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private TextView loveIndexText;
    private TextView blessIndexText;
    private TextView watchDaysText;
    private TextView giftListTitle;
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Taken from header_right_tag; the help button does nothing while it is blank, for example
     * before any header has loaded.
     */
    private String helpUrl;

    /** How far the app bar scrolls before the title bar is fully opaque. */
    static int getScrollRange(LoveHomeActivity activity) {
        // Example: topInset 600 and headerOffset 200 give 400; before layout both are 0, and the
        // max keeps the result at 1 instead of 0.
        return Math.max(1, activity.topInset - activity.headerOffset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_home);
        // Missing extras become empty strings, so the requests below never send null.
        receiverId = CommonUtils.emptyIfNull(getIntent().getStringExtra("receiver_id"));
        loveUserId = CommonUtils.emptyIfNull(getIntent().getStringExtra("love_userid"));
        chatType = CommonUtils.emptyIfNull(getIntent().getStringExtra("chat_type"));
        comeFrom = CommonUtils.emptyIfNull(getIntent().getStringExtra("comefrom"));

        appBarLayout = findViewById(R.id.app_bar);
        topLayout = findViewById(R.id.top_layout);
        titleBar = findViewById(R.id.title_bar);
        statusBarView = findViewById(R.id.status_bar_view);
        BarUtils.setBarHeight(statusBarView);
        leftButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("爱情小屋");
        leftButton.setImageResource(R.drawable.common_selector_return_icon_white);
        rightButton.setImageResource(R.drawable.ms_selector_help_white);
        leftButton.setOnClickListener(v -> finish());
        rightButton.setOnClickListener(v -> {
            if (CommonUtils.isNotBlank(helpUrl)) {
                DeepLinkHandler.handleUrl(helpUrl, this);
            }
        });
        leftAvatar = findViewById(R.id.iv_avatar_left);
        rightAvatar = findViewById(R.id.iv_avatar_right);
        loveIndexText = findViewById(R.id.tv_love_index);
        blessIndexText = findViewById(R.id.tv_bless_index);
        watchDaysText = findViewById(R.id.tv_watch_days);
        giftListTitle = findViewById(R.id.tv_gift_list_title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        LoveHomeItemBinder itemBinder = new LoveHomeItemBinder();
        itemBinder.setItemClickListener(new GiftClickListener(this));
        adapter.register(LoveHomeListBean.DataBean.ListBean.class, itemBinder);
        // Registered for String.class, so any String in items, which here is only the empty-list
        // placeholder, is drawn by it.
        emptyBinder = new EmptyLoveHomeBinder(this, null);
        adapter.register(String.class, emptyBinder);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));

        // These tasks are posted so they run after layout, when the heights they read are known.
        appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(this));
        titleBar.post(new TitleBarHeightTask(this));
        appBarLayout.post(new ViewHeightTask(this));
        topLayout.post(new HeaderMeasureTask(this));

        // The casts below need presenter to be set, so they rely on this constructor calling
        // setPresenter.
        new LoveHomePresenterImpl(this);
        ((LoveHomePresenterImpl) presenter).loadCachedLoveHome(receiverId, loveUserId, chatType);
        ((LoveHomePresenterImpl) presenter).loadCachedLoveHomeList(receiverId, loveUserId, chatType);
        // Cached data is shown first and the network answers replace it; the cached list is used
        // only while no rows exist.
        refresh();
    }

    private void refresh() {
        // Setting 0 makes showLoveHomeList treat the answer as a first page and clear the old
        // rows.
        pageOffset = 0;
        ((LoveHomePresenterImpl) presenter).requestLoveHome(receiverId, loveUserId, chatType);
        ((LoveHomePresenterImpl) presenter).requestLoveHomeList(receiverId, loveUserId, chatType, String.valueOf(pageOffset), String.valueOf(pageSize));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(LoveHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Both are finished because a failed request may be either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoveHome(LoveHomeBean loveHomeBean) {
        refreshLayout.finishRefresh();
        // Only network answers end the refresh; the cached path shows the header without touching
        // the refresh state.
        showHeader(loveHomeBean);
    }

    @Override
    public void showCachedLoveHome(LoveHomeBean cachedHome) {
        showHeader(cachedHome);
    }

    private void showHeader(LoveHomeBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        LoveHomeBean.DataBean data = bean.getData();
        if (data.getUserinfo() != null) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getUserinfo().getAvatar(), leftAvatar, RensaVioImageLoader.placeholderRes);
        }
        if (data.getUserinfo_friend() != null) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getUserinfo_friend().getAvatar(), rightAvatar, RensaVioImageLoader.placeholderRes);
        }
        // Each label is followed by its value, for example label "Love " and index "88" give "Love
        // 88"; a null part adds nothing.
        loveIndexText.setText(CommonUtils.emptyIfNull(data.getLove_index_text()) + CommonUtils.emptyIfNull(data.getLove_index()));
        blessIndexText.setText(CommonUtils.emptyIfNull(data.getBless_index_text()) + CommonUtils.emptyIfNull(data.getBless_index()));
        watchDaysText.setText(CommonUtils.emptyIfNull(data.getWatch_days_text()));
        giftListTitle.setText(CommonUtils.emptyIfNull(data.getGift_list_title()));
        helpUrl = data.getHeader_right_tag();
        // The header height changes with its texts: measure again.
        topLayout.post(new HeaderMeasureTask(this));
        // The app bar wraps the header, so its height is read again as well.
        appBarLayout.post(new ViewHeightTask(this));
    }

    @Override
    public void showLoveHomeList(LoveHomeListBean loveHomeListBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Decided before pageOffset grows below, so it reflects the request this answer belongs
        // to.
        boolean firstPage = pageOffset == 0;
        java.util.List<LoveHomeListBean.DataBean.ListBean> list =
                loveHomeListBean == null || loveHomeListBean.getData() == null ? null : loveHomeListBean.getData().getList();
        int count = list == null ? 0 : list.size();
        if (firstPage) {
            items.clear();
        }
        if (count > 0) {
            items.addAll(list);
            // Example: a first page of 20 rows sets the offset to 20, and the next load-more asks
            // from 20.
            pageOffset += count;
        }
        if (items.isEmpty()) {
            // One empty row fills the space under the header.
            items.add(emptyBinder.getActionText());
        }
        adapter.notifyDataSetChanged();
        // Example: 20 rows against a page size of 20 keeps load-more on; 7 rows, or a null list
        // counted as 0, turns it off.
        refreshLayout.setNoMoreData(count < pageSize);
    }

    @Override
    public void showCachedLoveHomeList(LoveHomeListBean cachedHomeList) {
        // A cached list fills only an empty list, so it never replaces network rows that arrived
        // first.
        if (items.isEmpty()) {
            showLoveHomeList(cachedHomeList);
            // Cached rows are not a real page: resetting to 0 makes the next network answer
            // replace them instead of appending to them.
            pageOffset = 0;
        }
    }

    @Override
    public void onLoveHomeError() {
        // A header failure only ends the refresh; list failures also end load-more, in
        // onLoveHomeListError.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoveHomeListError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Nothing to do here, since onCreate has already sent the network requests.
     */
    @Override
    public void onLoveHomeCacheMiss() {
    }
}
