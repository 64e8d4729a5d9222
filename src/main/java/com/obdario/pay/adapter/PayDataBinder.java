/*
 * Renders one pay-data section: an optional tappable tag area and a three-column grid of recharge
 * products from PayDataBean. Each bind builds a fresh MultiTypeAdapter and
 * CommonRechargeCoinsBinder. show_arrow drives both the tag area's visibility and the coin layout
 * style. A product tap makes that product the only selected one, tells productSelectListener and
 * redraws the grid. A tag tap passes the bean's arrow tag to arrowClickListener.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.DensityUtil;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.x.callback.StringCallback;
import com.obdario.x.callback.ValueClickListener;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.model.PayDataBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PayDataBinder extends BaseItemBinder {

    /**
     * Called with the bean's arrow tag when the tag area is tapped; while it is null, taps do
     * nothing.
     */
    private StringCallback arrowClickListener;
    private ValueClickListener<ProductListDataBean> productSelectListener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PayDataBean payDataBean = (PayDataBean) item;
        // "1" shows the tag area and also picks the common-style coin layout below; any other
        // value hides the area and uses the default layout.
        if ("1".equals(payDataBean.getShow_arrow())) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            viewHolder.tagLayout.setOnClickListener(v -> {
                if (arrowClickListener != null) {
                    arrowClickListener.onResult(payDataBean.getArrow_tag());
                }
            });
        } else {
            viewHolder.tagLayout.setVisibility(View.GONE);
        }
        // The list is a new container but holds the bean's own product objects, so the selection
        // flags set on click are written into payDataBean's products.
        List<ProductListDataBean> list = new ArrayList<>();
        if (CommonUtils.isNotEmpty(payDataBean.getDataBeans())) {
            list.addAll(payDataBean.getDataBeans());
        }
        // A new adapter and coin binder are created on each bind. commonStyle is set before
        // registration so the holders inflate the matching layout.
        MultiTypeAdapter adapter = new MultiTypeAdapter(list);
        CommonRechargeCoinsBinder rechargeCoinsBinder = new CommonRechargeCoinsBinder();
        rechargeCoinsBinder.setCommonStyle("1".equals(payDataBean.getShow_arrow()));
        // Single selection: every product is set to "0", then the tapped one to "1", the listener
        // is told, and the grid is redrawn. For example, tapping the third of three products
        // leaves the flags 0, 0, 1.
        rechargeCoinsBinder.setOnItemClickListener((OnItemClickListener<ProductListDataBean>) (v, item1) -> {
            for (ProductListDataBean productListDataBean : list) {
                productListDataBean.setDefault_selected("0");
            }
            item1.setDefault_selected("1");

            if (productSelectListener != null) {
                productSelectListener.onClick(item1);
            }

            adapter.notifyDataSetChanged();
        });

        // Holders are reused, so the decoration (3 columns, 8 dp both ways) is added only when
        // none exists. Adding it on each bind would stack the spacing.
        if (viewHolder.dataRecyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,
                    DensityUtil.dp2px(ApplicationBase.appContext, 8),
                    DensityUtil.dp2px(ApplicationBase.appContext, 8),
                    false, false);
            viewHolder.dataRecyclerView.addItemDecoration(itemDecoration);
        }

        adapter.register(ProductListDataBean.class, rechargeCoinsBinder);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.dataRecyclerView.getContext(), 3);
        viewHolder.dataRecyclerView.setLayoutManager(gridLayoutManager);
        viewHolder.dataRecyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_pay_data, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView dataRecyclerView;
        RelativeLayout tagLayout;

        ViewHolder(View v) {
            super(v);
            dataRecyclerView = v.findViewById(R.id.rv_data);
            tagLayout = v.findViewById(R.id.rl_tag);
        }
    }

    public void setArrowClickListener(StringCallback arrowClickListener) {
        this.arrowClickListener = arrowClickListener;
    }

    public void setProductSelectListener(ValueClickListener<ProductListDataBean> productSelectListener) {
        this.productSelectListener = productSelectListener;
    }
}
