/*
 * Handles taps on the coin product list: it marks the tapped position as selected in the
 * activity's priceAdapter, rewrites the buy button text with that product's price text, and passes
 * the same text to showBuyButtonSvga. The adapter is refreshed last so that every row redraws with
 * the new selection.
 */
package com.obdario.more.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.entity.ProductListDataBean;

class ProductItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PLCoinsActivity activity;

    ProductItemClickListener(PLCoinsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, so it must be within that list's
        // bounds.
        ProductListDataBean clickedItem = (ProductListDataBean) adapter.getData().get(position);
        this.activity.priceAdapter.setSelectedPosition(position);
        StringBuilder sb = new StringBuilder();
        sb.append("立即购买（");
        sb.append(clickedItem.getPrice_text());
        sb.append("）");
        this.activity.buyButton.setText(sb);
        this.activity.showBuyButtonSvga(sb.toString());
        // This runs after setSelectedPosition, so the rebound rows show the new selection.
        this.activity.priceAdapter.notifyDataSetChanged();
    }
}
