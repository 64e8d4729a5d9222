/*
 * Binds each lucky-draw prize group row: a plain left title, a right title rendered from HTML, and
 * a nested vertical list of that group's winners. Every bind builds a new
 * LuckyDrawPrizeInnerAdapter over its own copy of the group's prize list. It hands that adapter
 * whatever user-click listener was stored through setInnerClickListener, so that setter must run
 * before rows are bound for the inner rows to get the listener.
 */
package com.obdario.view.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawPrizeAdapter extends BaseQuickAdapter<LuckyDrawPrizeBean.ListData, BaseViewHolder> {
    private LuckyDrawPrizeInnerAdapter.OnUserClickListener innerClickListener;

    public LuckyDrawPrizeAdapter(@Nullable List<LuckyDrawPrizeBean.ListData> data) {
        super(R.layout.item_luckydraw_prize, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LuckyDrawPrizeBean.ListData item) {
        TextView tvLeft = helper.getView(R.id.tv_prize_title_left),
                tvRight = helper.getView(R.id.tv_prize_title_right);

        tvLeft.setText(item.getText_left());
        // Html.fromHtml turns the markup in the right-hand text into styled text instead of
        // showing the tags.
        tvRight.setText(Html.fromHtml(item.getText_right()));

        // Registers the right title as a child click target, so taps on it go to the base
        // adapter's child-click callback.
        helper.addOnClickListener(R.id.tv_prize_title_right);
        RecyclerView prizeRecycler = helper.getView(R.id.rv_prize_list);
        // Nested scrolling is off so the inner list does not scroll separately inside the outer
        // list.
        prizeRecycler.setNestedScrollingEnabled(false);

        // The inner adapter works on a new ArrayList instance rather than the bean's own list
        // object.
        LuckyDrawPrizeInnerAdapter adapter = new LuckyDrawPrizeInnerAdapter(new ArrayList<>(item.getPrize_list()));
        if (innerClickListener != null)
            adapter.setClickListener(innerClickListener);

        prizeRecycler.setLayoutManager(new LinearLayoutManager(prizeRecycler.getContext()));
        prizeRecycler.setAdapter(adapter);
    }

    public void setInnerClickListener(LuckyDrawPrizeInnerAdapter.OnUserClickListener innerClickListener) {
        this.innerClickListener = innerClickListener;
    }
}
