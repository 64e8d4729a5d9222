/*
 * Shows a titled block of payment-method choices inside a recharge list. Each ViewHolder owns a
 * nested two-column grid RecyclerView with its own MultiTypeAdapter, item list and
 * RechargePayTypeItemBinder, so each outer row keeps its own selection state. onBindViewHolder
 * splits the bean's comma-separated pay_modes into RechargePayTypeItemBean cells. It gives the two
 * known modes a default icon and label, which data from pay_list can override, and passes the
 * bean's selected_pay to the item binder. Taps go through RechargePayTypeClickListener, which
 * writes the new choice back to both the item binder and the bean.
 */
package com.obdario.more.adapter.binder;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @desc 充值 支付方式
 */
public class RechargePayTypeBinder extends BaseItemBinder {

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;
        View divider;

        MultiTypeAdapter adapter;
        /**
         * Backs the adapter and is mutated in place, with the adapter notified after each change.
         * It must stay the same list instance that was given to the MultiTypeAdapter.
         */
        List items = new ArrayList<>();
        /**
         * One item binder per holder, so its selectedPay field drives the highlight for this grid
         * only.
         */
        RechargePayTypeItemBinder itemBinder = new RechargePayTypeItemBinder();

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            titleView = itemView.findViewById(R.id.tv_recharge_method);
            divider = itemView.findViewById(R.id.view_divider);
            // 两列网格，列间距 9dp
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, DensityUtil.dip2px(ApplicationBase.instance, 9.0F), 0,
                    false, false);
            // The decoration is added once, here in the constructor. Adding it during bind would
            // stack the spacing again on every rebind.
            recyclerView.addItemDecoration(decoration);
            // GridLayoutManager extends LinearLayoutManager, and its span count of 2 matches the
            // two columns given to the decoration.
            LinearLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new MultiTypeAdapter(items);
            // RechargePayTypeItemBean is the only class registered, so items must hold only that
            // type.
            adapter.register(RechargePayTypeItemBean.class, itemBinder);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {

        ViewHolder viewHolder = (ViewHolder) holder;
        RechargePayTypeBean item = (RechargePayTypeBean) o;

        if (CommonUtils.isNotBlank(item.getTitle())) {
            viewHolder.titleView.setText(item.getTitle());
        }
        if (item.isDialog()) {
            // 对话框背景，不显示分割线
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.divider.getLayoutParams();
            // Keeps the left and right margins but zeroes the top and bottom ones, and the
            // background is cleared so the divider no longer shows.
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
            viewHolder.divider.setBackgroundResource(0);
            // Setting the params again is what applies the edited margins and requests a new
            // layout.
            viewHolder.divider.setLayoutParams(layoutParams);
        }
        // A new listener is created on every bind, so taps update the bean now bound to this
        // holder rather than one seen before recycling.
        viewHolder.itemBinder.setOnItemClickListener(new RechargePayTypeClickListener(this, viewHolder, item));
        // Set before the cells are rebuilt, so the grid draws with the bean's current choice.
        viewHolder.itemBinder.selectedPay = item.getSelected_pay();
        viewHolder.items.clear();
        // Clearing and notifying first means a bean with blank pay_modes shows an empty grid
        // instead of the previous bean's cells.
        viewHolder.adapter.notifyDataSetChanged();
        if (CommonUtils.isNotBlank(item.getPay_modes())) {
            // For example, "wxpay,alipay" gives two cells in that order. A mode other than the two
            // known ones still becomes a cell that carries only its pay_mode string, and a
            // repeated mode gives a repeated cell.
            String[] pay_modes = item.getPay_modes().split(",");
            if (DisplayUtils.isNotEmpty(pay_modes)) {
                List payArr = Arrays.asList(pay_modes);
                for (Object o1 : payArr) {
                    String pay_mode = (String) o1;
                    RechargePayTypeItemBean itemBean = new RechargePayTypeItemBean(CommonUtils.emptyIfNull(pay_mode));
                    if ("alipay".equals(pay_mode)) {
                        itemBean.setResId(R.drawable.recharge_icon_zhi);
                        itemBean.setText("支付宝");
                        // Icon URL and name from pay_list replace the defaults only when they are
                        // non-blank. Corner mark and reduction are always copied, with null turned
                        // into an empty string.
                        if (item.getPay_list() != null && item.getPay_list().getAlipay() != null) {
                            PayListDataBean payListDataBean = item.getPay_list().getAlipay();
                            if (!CommonUtils.isBlank(payListDataBean.getIcon())) {
                                itemBean.setResUrl(payListDataBean.getIcon());
                            }
                            if (!CommonUtils.isBlank(payListDataBean.getName())) {
                                itemBean.setText(payListDataBean.getName());
                            }
                            itemBean.setCorner_mark(CommonUtils.emptyIfNull(payListDataBean.getCorner_mark()));
                            itemBean.setImmediate_reduction(CommonUtils.emptyIfNull(payListDataBean.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(pay_mode)) {
                        itemBean.setResId(R.drawable.recharge_icon_wechat);
                        itemBean.setText("微信支付");
                        // Same override rules as the alipay branch, applied to the wxpay entry of
                        // pay_list.
                        if (item.getPay_list() != null && item.getPay_list().getWxpay() != null) {
                            PayListDataBean payListDataBean = item.getPay_list().getWxpay();
                            if (!CommonUtils.isBlank(payListDataBean.getIcon())) {
                                itemBean.setResUrl(payListDataBean.getIcon());
                            }
                            if (!CommonUtils.isBlank(payListDataBean.getName())) {
                                itemBean.setText(payListDataBean.getName());
                            }
                            itemBean.setCorner_mark(CommonUtils.emptyIfNull(payListDataBean.getCorner_mark()));
                            itemBean.setImmediate_reduction(CommonUtils.emptyIfNull(payListDataBean.getImmediate_reduction()));
                        }
                    }
                    viewHolder.items.add(itemBean);
                }
                // Notified once after all cells are added, not once per cell.
                viewHolder.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }
}
