/*
 * Shows the user's rose balance and a two-column grid of exchange items, and exchanges the
 * selected item after a confirm dialog. Data cached per user id under KEY_BUY_ROSE_DATA is shown
 * first and also handed to RosePresenterImpl; loadData then fetches fresh data, which arrives in
 * showMyRoseInfo and is cached again. RosePresenterImpl's canExchange decides whether the button
 * is active for a position. A successful exchange reloads the data, publishes EVENT_CODE_0185 and
 * opens TradeSuccessActivity with the result.
 */
package com.obdario.more.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.decoration.GridMultiLayoutItemDecoration;
import com.rensavio.obdario.commonlibrary.view.decoration.GridSpanOffset;
import com.rensavio.obdario.commonlibrary.view.decoration.TwoColumnOffset;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.MyRoseDataBean;
import com.obdario.common.entity.MyRoseExchangeBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.ExchangeSuccessBean;
import com.obdario.more.adapter.MyRoseExchangeAdapter;
import com.obdario.more.view.TradeSuccessActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.presenter.RosePresenter;
import com.obdario.presenter.RosePresenterImpl;
import com.obdario.presenter.RoseView;

public class PLRoseFragment extends BaseLazyFragment implements RoseView, View.OnClickListener {

    private View                rootView;
    private RosePresenter       presenter;
    private TextView roseText;
    private RecyclerView   recyclerView;
    private TextView       exchangeButton;
    /**
     * Starts empty and is replaced by jifen_detail_tag on each render.
     */
    private String         detailTag = "";
    private MyRoseExchangeAdapter adapter;
    private GsonParser            jsonParser = new GsonParser();

    /**
     * The selection is stored even without a presenter. The button's selected state follows
     * canExchange, so a selected item can leave the button unselected.
     */
    private void selectItem(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            if (presenter != null) {
                exchangeButton.setSelected(((RosePresenterImpl) presenter).canExchange(position));
            }
        }
    }

    public String getDetailTag() {
        return detailTag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pl_rose, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The constructed presenter is not stored here; the field is filled through setPresenter
        // and cast below for applyCachedBean and loadData.
        new RosePresenterImpl(this);
        roseText = rootView.findViewById(R.id.tvRose);
        recyclerView = rootView.findViewById(R.id.rvExchange);
        exchangeButton = rootView.findViewById(R.id.btnExchange);
        rootView.findViewById(R.id.btnExchange).setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        adapter = new MyRoseExchangeAdapter();
        adapter.setOnItemClickListener((adapter, view1, position) -> selectItem(position));
        adapter.bindToRecyclerView(recyclerView);

        // 10dp both between columns and between rows, with no spacing above the first row.
        int gap = DisplayUtils.dp2px(ApplicationBase.instance, 10);
        GridMultiLayoutItemDecoration itemDecoration = new GridMultiLayoutItemDecoration();
        GridSpanOffset spanOffset = new TwoColumnOffset();
        spanOffset.setTopSpacingEnabled(false);
        spanOffset.setSpacing(gap);
        spanOffset.setVerticalSpacing(gap);
        itemDecoration.addSpanOffset(spanOffset);
        recyclerView.addItemDecoration(itemDecoration);

        String json = CacheDatabase.getInstance().getString(new StringBuilder("KEY_BUY_ROSE_DATA").append(UserManager.getInstance().getUserId()).toString());
        if (!TextUtils.isEmpty(json)) {
            MyRoseExchangeBean bean = jsonParser.parse(json, MyRoseExchangeBean.class);
            // The presenter receives the cached bean before renderData runs, because renderData's
            // selectItem asks the presenter's canExchange about the items.
            if (presenter instanceof RosePresenterImpl && bean != null) {
                ((RosePresenterImpl) presenter).applyCachedBean(bean);
            }
            renderData(bean, true);
        }
        ((RosePresenterImpl) presenter).loadData();
    }

    @Override
    public void setPresenter(RosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Only errors with a non-empty message produce a toast.
        if (error != null && com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(error.getMessage())) {
            ToastUtils.show(error.getMessage());
        }
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void showMyRoseInfo(MyRoseExchangeBean dataBean) {
        renderData(dataBean, false);
    }

    /**
     * A null item list leaves the previous items in the adapter. With no current selection the
     * default item is chosen. Otherwise the existing index is reapplied so the button state is
     * recomputed against the new data. Only network results, with cache false, are written back.
     */
    private void renderData(MyRoseExchangeBean dataBean, boolean cache) {
        if (dataBean == null) {
            return;
        }
        roseText.setText(com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(dataBean.getJifen()));
        if (adapter != null) {
            if (dataBean.getData() != null) {
                adapter.setNewData(dataBean.getData());
            }
            detailTag = dataBean.getJifen_detail_tag();
            if (adapter.getSelectedPosition() < 0) {
                if (dataBean.getData() != null) {
                    // 选中服务端标记为默认的条目
                    for (MyRoseDataBean valueBean : dataBean.getData()) {
                        if ("1".equals(valueBean.getDefault_selected())) {
                            selectItem(dataBean.getData().indexOf(valueBean));
                            break;
                        }
                    }
                }
            } else {
                int selected = adapter.getSelectedPosition();
                selectItem(selected);
            }
        }
        if (!cache) {
            CacheDatabase.getInstance().putString(new StringBuilder("KEY_BUY_ROSE_DATA").append(UserManager.getInstance().getUserId()).toString(), jsonParser.toJson(dataBean));
        }
    }

    @Override
    public void onExchangeSuccess(ExchangeSuccessBean success) {
        if (presenter != null) {
            ((RosePresenterImpl) presenter).loadData();
        }
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0185"));
        Intent intent = new Intent(getActivity(), TradeSuccessActivity.class);
        intent.putExtra("trade_success_data", success);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnExchange) { // 兑换
            if (adapter == null) {
                return;
            }
            if (presenter == null) {
                return;
            }
            if (ActivityUtils.isActivityGone((Context) getActivity())) {
                return;
            }
            // The raw index goes to canExchange even when it is -1; in that case the shortage
            // toast below is skipped.
            int selectedPosition = adapter.getSelectedPosition();
            boolean canExchange = ((RosePresenterImpl) presenter).canExchange(selectedPosition);
            if (canExchange) {
                // A null item for the index ends the click without a dialog.
                MyRoseDataBean item = adapter.getItem(selectedPosition);
                if (item == null) {
                    return;
                }
                CenterCommonDialog centerCommonDialog = new CenterCommonDialog(getActivity());
                centerCommonDialog.setTitleText("兑换诚意币");
                centerCommonDialog.setContent(item.getPrice() + "兑换" + item.getMoney_txt());
                centerCommonDialog.setCancelText("我再想想");
                // The exchange request is sent only when the user confirms in the dialog.
                centerCommonDialog.setOkButton("确定兑换", view1 -> ((RosePresenterImpl) presenter).exchange(item.getId()));
                centerCommonDialog.show();
            } else {
                if (selectedPosition >= 0) {
                    ToastUtils.show("玫瑰余额不足");
                }
            }
        }
    }

    /**
     * Detaches the presenter once the fragment is destroyed, when one was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
