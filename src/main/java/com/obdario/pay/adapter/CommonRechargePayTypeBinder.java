/*
 * Renders one pay-type row: a title and a two-column grid of payment methods built from a
 * comma-separated pay_modes string. Each holder owns a nested MultiTypeAdapter, its item list and
 * a RechargePayTypeItemBinder. onBindViewHolder rebuilds that list in place on every bind and
 * gives each mode a built-in icon and label, which server data from pay_list can override. A tap
 * on a grid item updates the inner binder's selected mode, redraws the grid and writes the mode
 * back onto the RechargePayTypeBean. The bean therefore holds the chosen payment method for later
 * rebinds and for whoever reads it.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.RechargePayTypeItemBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommonRechargePayTypeBinder extends BaseItemBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The binder is raw, so both arguments are cast without checks. It must be registered only
        // for RechargePayTypeBean items with holders from onCreateViewHolder, or a
        // ClassCastException follows.
        ViewHolder viewHolder = (ViewHolder) holder;
        RechargePayTypeBean payTypeBean = (RechargePayTypeBean) item;
        // A blank title leaves whatever text the view already holds.
        if (CommonUtils.isNotBlank(payTypeBean.getTitle())) {
            viewHolder.titleText.setText(payTypeBean.getTitle());
        }
        // In dialog mode the divider loses its top and bottom margins and its background, while
        // the left and right margins are kept.
        if (payTypeBean.isDialog()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.dividerView.getLayoutParams();
            params.setMargins(
                    params.leftMargin,
                    0,
                    params.rightMargin,
                    0
            );
            viewHolder.dividerView.setBackgroundResource(0);
            viewHolder.dividerView.setLayoutParams(params);
        }


        // The listener is replaced on every bind so it captures the current payTypeBean. Storing
        // the mode on the bean lets the choice survive the row being rebound.
        viewHolder.itemBinder.setOnItemClickListener((BaseItemBinder.OnItemClickListener<RechargePayTypeItemBean>) (v, item1) -> {
            viewHolder.itemBinder.selectedPay = item1.getPay_mode();
            viewHolder.adapter.notifyDataSetChanged();

            payTypeBean.setSelected_pay(item1.getPay_mode());
        });

        // Selection is restored from the bean before the list is rebuilt. The list is cleared and
        // the adapter notified first, so no items from a previous row remain if pay_modes is
        // blank.
        viewHolder.itemBinder.selectedPay = payTypeBean.getSelected_pay();
        viewHolder.itemList.clear();
        viewHolder.adapter.notifyDataSetChanged();

        if (CommonUtils.isNotBlank(payTypeBean.getPay_modes())) {
            // For example, "alipay,wxpay" gives two items, Alipay then WeChat Pay. split drops
            // trailing empty strings but keeps spaces, so "alipay, wxpay" yields " wxpay", which
            // matches neither branch.
            String[] payModes = payTypeBean.getPay_modes().split(",");
            if (DisplayUtils.isNotEmpty(payModes)) {
                List<String> payList = Arrays.asList(payModes);
                for (String payMode : payList) {
                    // Every mode becomes an item; modes other than alipay and wxpay are still
                    // added but get no icon or text here.
                    RechargePayTypeItemBean itemBean = new RechargePayTypeItemBean(CommonUtils.emptyIfNull(payMode));
                    if ("alipay".equals(payMode)) {
                        itemBean.setResId(R.drawable.recharge_icon_zhi);
                        itemBean.setText("支付宝");

                        // Server data replaces the built-in icon and label only when its fields
                        // are not blank. Corner mark and reduction are copied whenever the entry
                        // exists.
                        if (payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getAlipay() != null) {
                            PayListDataBean dataBean = payTypeBean.getPay_list().getAlipay();
                            if (!CommonUtils.isBlank(dataBean.getIcon())) {
                                itemBean.setResUrl(dataBean.getIcon());
                            }
                            if (!CommonUtils.isBlank(dataBean.getName())) {
                                itemBean.setText(dataBean.getName());
                            }
                            itemBean.setCorner_mark(CommonUtils.emptyIfNull(dataBean.getCorner_mark()));
                            itemBean.setImmediate_reduction(CommonUtils.emptyIfNull(dataBean.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(payMode)) {
                        itemBean.setResId(R.drawable.recharge_icon_wechat);
                        itemBean.setText("微信支付");

                        if (payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getWxpay() != null) {
                            PayListDataBean dataBean = payTypeBean.getPay_list().getWxpay();
                            if (!CommonUtils.isBlank(dataBean.getIcon())) {
                                itemBean.setResUrl(dataBean.getIcon());
                            }
                            if (!CommonUtils.isBlank(dataBean.getName())) {
                                itemBean.setText(dataBean.getName());
                            }
                            itemBean.setCorner_mark(CommonUtils.emptyIfNull(dataBean.getCorner_mark()));
                            itemBean.setImmediate_reduction(CommonUtils.emptyIfNull(dataBean.getImmediate_reduction()));
                        }
                    }
                    viewHolder.itemList.add(itemBean);
                }
                // One notify after all items are added redraws the whole grid at once.
                viewHolder.adapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_pay_type_common, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each holder owns its binder, list and adapter, so every pay-type row keeps its own items and
     * selection. The adapter wraps itemList, which onBindViewHolder changes in place before
     * notifying.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView              recyclerView;
        View                     dividerView;
        TextView                 titleText;
        RechargePayTypeItemBinder itemBinder = new RechargePayTypeItemBinder();
        List                      itemList   = new ArrayList();
        MultiTypeAdapter          adapter;

        ViewHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recyclerView);
            titleText = v.findViewById(R.id.tv_recharge_method);
            dividerView = v.findViewById(R.id.view_divider);
            // Two columns with 12 dp spacing. The decoration is added once in the constructor, so
            // rebinding never stacks it.
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2
                    , DensityUtil.dip2px(ApplicationBase.appContext, 12)
                    , 0, false, false);
            recyclerView.addItemDecoration(itemDecoration);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(v.getContext(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new MultiTypeAdapter(itemList);
            adapter.register(RechargePayTypeItemBean.class, itemBinder);
            recyclerView.setAdapter(adapter);
        }
    }
}
