/*
 * Shows the ring store as a horizontal strip of notices above a two-column grid of rings, where
 * title rows span both columns. The presenter feeds the screen through showRingStore, which
 * refills both lists in place and refreshes their adapters. The cached listing is requested before
 * the network one, so the later call replaces what the first one drew. Both adapters must be built
 * before either load starts, because showRingStore notifies them directly.
 */
package com.obdario.ring.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.ring.adapter.RingStoreRingAdapter;
import com.obdario.ring.adapter.RingStoreTopAdapter;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.contract.RingPresenterImpl;
import com.obdario.ring.contract.RingStoreView;
import com.obdario.ring.entity.LoopItemBean;
import com.obdario.ring.entity.OperationBean;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.ring.entity.RingStoreDataBean;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 戒指商城：顶部滚动的通知，下面按分组（标题行）排列的戒指；点戒指进入戒指详情（可购买）。
 * The cached listing is shown first, then the one from ring_mall.php.
 */
public class RingStoreActivity extends BaseObdaRioActivity implements RingStoreView {

    /**
     * Assigned only in setPresenter, so the casts after constructing RingPresenterImpl expect it
     * to be set by then.
     */
    private RingPresenter presenter;
    /**
     * The adapters keep these same list objects, so the lists are only cleared and refilled, never
     * reassigned.
     */
    private final List<LoopItemBean> loopList = new ArrayList<>();
    private final List<RingInfoBean> ringList = new ArrayList<>();
    private RingStoreTopAdapter topAdapter;
    private RingStoreRingAdapter ringAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_store);
        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("戒指商城");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(v -> finish());

        RecyclerView loopView = findViewById(R.id.rv_loop);
        loopView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        topAdapter = new RingStoreTopAdapter(this, loopList);
        loopView.setAdapter(topAdapter);

        RecyclerView ringView = findViewById(R.id.rv_ring);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Title rows take the whole width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: for [title, ring, ring], position 0 takes both columns and positions 1
                // and 2 share the next row. A position past the list's end gets one column, so the
                // lookup never reads out of range.
                return position < ringList.size() && ringList.get(position).isTitle() ? 2 : 1;
            }
        });
        ringView.setLayoutManager(layoutManager);
        ringAdapter = new RingStoreRingAdapter(this, ringList);
        ringAdapter.setItemClickListener((content, position, view) -> {
            // Title rows are not rings, and a rapid second tap is dropped so it cannot open the
            // detail page twice.
            if (ClickUtils.isFastClick() || content == null || content.isTitle()) {
                return;
            }
            RingInfoActivity.launch("0", content.getRid(), content.getOid(), content.getOid_a(), content.getOid_b(),
                    this, true, content, "1", false);
        });
        ringView.setAdapter(ringAdapter);

        // Both loads go through the presenter only after the two adapters exist.
        new RingPresenterImpl(this);
        ((RingPresenterImpl) presenter).loadCachedRingStore();
        ((RingPresenterImpl) presenter).loadRingStore();
    }

    @Override
    protected void onDestroy() {
        // Null when setPresenter was never called, so detaching is skipped.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(RingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // An error without a message shows no toast.
        if (netError != null && netError.getErrorMsg() != null) {
            ToastUtils.showToast(netError.getErrorMsg());
        }
    }

    @Override
    public void showStoreError() {
        ToastUtils.showToast("网络异常，请检查网络");
    }

    /** The store starts no ring operation (buying is done on the ring info page), so nothing comes here. */
    @Override
    public void showOperation(OperationBean operationBean) {
    }

    @Override
    public void showRingStore(RingStoreDataBean ringStoreData) {
        // A null answer or null data leaves the current lists on screen, so a failed load keeps
        // the cached listing.
        if (ringStoreData == null || ringStoreData.getData() == null) {
            return;
        }
        // Each answer replaces the whole strip. A missing loop_list leaves the strip empty rather
        // than keeping old notices, and ring_list below works the same way.
        loopList.clear();
        if (ringStoreData.getData().getLoop_list() != null) {
            loopList.addAll(ringStoreData.getData().getLoop_list());
        }
        topAdapter.notifyDataSetChanged();
        ringList.clear();
        if (ringStoreData.getData().getRing_list() != null) {
            ringList.addAll(ringStoreData.getData().getRing_list());
        }
        ringAdapter.notifyDataSetChanged();
    }
}
