/*
 * Lists the gifts received in one chat room, 20 per page, with pull-down refresh and pull-up
 * load-more. onViewCreated shows the cached first page, resets page to 0 and asks the presenter
 * for that page. onGiftReceive and onNetResult receive the replies from the presenter. The
 * presenter is only used once it has been handed over through setPresenter. onGiftReceive clears
 * the list and rewrites the cache on page 0, then appends the reply and advances page only when
 * rows came back. GiftAdapter draws straight from the fragment's gifts list.
 */
package com.obdario.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.seldalia.jinzuan.R;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyView;
import com.obdario.family.presenter.GiftReceiveView;
import com.obdario.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族 @我 页的礼物页：在这个聊天室里收到的礼物，分页加载（下拉刷新、上拉加载更多）。
 * The first page is kept in the cache and shown while the network answers.
 */
public class FamilyAtMeGiftFragment extends BaseFragment implements GiftReceiveView {

    /**
     * The page size sent with each request. It is also the threshold for load-more: only a full
     * page turns it on.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Part of the request and of the cache key, so each room has its own cached first page.
     */
    private final String roomId;
    /** The page to load next; set to 0 to load from the start. */
    int page;
    private FamilyView presenter;
    private RensaVioRefreshView refreshView;
    private TextView emptyView;
    private final List<GiftReceiveBean.DataBean> gifts = new ArrayList<>();
    private GiftAdapter adapter;

    public FamilyAtMeGiftFragment(String roomId) {
        this.roomId = CommonUtils.emptyIfNull(roomId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_family_at_me_gift, container, false);
        refreshView = root.findViewById(R.id.refresh_view);
        emptyView = root.findViewById(R.id.tv_empty);
        emptyView.setText("还没有收到礼物");
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GiftAdapter(gifts);
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new GiftListRefreshListener(this));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order here matters. The presenter comes first so loadGifts has one, the cached rows
        // show while the request runs, and page is reset so the reply replaces the list.
        new FamilyPresenter(this);
        showCachedGifts();
        page = 0;
        loadGifts();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached when the view goes away; the fragment itself may outlive its
        // view.
        if (presenter != null) {
            ((FamilyPresenter) presenter).detach();
        }
        super.onDestroyView();
    }

    private String cacheKey() {
        // For example, room "r1" gives the key "key_family_at_me_gift_r1".
        return "key_family_at_me_gift_" + roomId;
    }

    private void showCachedGifts() {
        String json = CacheDatabase.getInstance().getString(cacheKey());
        if (CommonUtils.isNotBlank(json)) {
            try {
                // Gson needs the full generic list type supplied here to build DataBean elements
                // for the list.
                List<GiftReceiveBean.DataBean> cached = new Gson().fromJson(json, new GiftReceiveListType(this).getType());
                if (cached != null) {
                    gifts.clear();
                    gifts.addAll(cached);
                    showList();
                }
            } catch (Exception e) {
                // A cache entry that cannot be read is only logged. The list stays as it is, and
                // the network load still follows.
                e.printStackTrace();
            }
        }
    }

    /** Loads the page in page. */
    void loadGifts() {
        // Without a presenter nothing is requested, and the refresh indicators are not finished.
        if (presenter != null) {
            ((FamilyPresenter) presenter).loadGiftReceive(roomId, String.valueOf(page * PAGE_SIZE), String.valueOf(PAGE_SIZE));
        }
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGiftReceive(GiftReceiveBean bean) {
        // Both indicators are finished, because the reply does not say whether a refresh or a
        // load-more asked for it.
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        List<GiftReceiveBean.DataBean> data = bean == null ? null : bean.getData();
        // A reply to page 0 replaces the list and the cache. A null reply caches an empty list, so
        // a later open shows no older rows.
        if (page == 0) {
            gifts.clear();
            CacheDatabase.getInstance().putString(cacheKey(), new Gson().toJson(data == null ? new ArrayList<>() : data));
        }
        // page advances only when rows came back. An empty reply leaves page where it was, so the
        // next load-more asks for the same offset.
        if (data != null && !data.isEmpty()) {
            gifts.addAll(data);
            page++;
        }
        // Load-more stays on only after a full page. For example, 20 rows keep it on and 7 rows
        // turn it off.
        refreshView.setEnableLoadMoreView(data != null && data.size() >= PAGE_SIZE);
        showList();
    }

    @Override
    public void onNetResult(NetError netError) {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        if (netError != null && CommonUtils.isNotBlank(netError.getErrorMsg())) {
            showToastText(netError.getErrorMsg());
        }
    }

    static class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
        /**
         * This is the fragment's own gifts list, so showList's notifyDataSetChanged covers every
         * change the fragment makes to it.
         */
        private final List<GiftReceiveBean.DataBean> items;

        GiftAdapter(List<GiftReceiveBean.DataBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_at_me_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GiftReceiveBean.DataBean item = items.get(position);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.getAvatar(), holder.avatar, RensaVioImageLoader.placeholderRes);
            holder.nickname.setText(CommonUtils.emptyIfNull(item.getNickname()));
            holder.desc.setText(CommonUtils.emptyIfNull(item.getDesc()));
            holder.time.setText(CommonUtils.emptyIfNull(item.getDateline()));
            if (item.getGift() != null) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.getGift().getImage(), holder.giftImage, RensaVioImageLoader.placeholderRes);
            }
            // The count is shown with an "x" prefix; for example, "3" shows as "x3".
            holder.giftNum.setText("x" + CommonUtils.emptyIfNull(item.getGift_num()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView nickname;
            final TextView desc;
            final TextView time;
            final ImageView giftImage;
            final TextView giftNum;

            ViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.iv_avatar);
                nickname = itemView.findViewById(R.id.tv_nickname);
                desc = itemView.findViewById(R.id.tv_desc);
                time = itemView.findViewById(R.id.tv_time);
                giftImage = itemView.findViewById(R.id.iv_gift);
                giftNum = itemView.findViewById(R.id.tv_gift_num);
            }
        }
    }
}
