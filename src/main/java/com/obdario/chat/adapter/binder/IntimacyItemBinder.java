/*
 * Renders one section of intimacy details as a nested grid: each bind builds a new MultiType
 * adapter whose items are the section title, when present, followed by its list entries. The
 * column count comes from the section's line_num, and it also decides whether the single-column or
 * the multi-column binders for title and entries are registered. IntimacySpanSizeLookup lets the
 * first row stretch across every column.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class IntimacyItemBinder extends ItemViewBinder<IntimacyDetailsBean.DataBean.ShowListBean, IntimacyItemBinder.ViewHolder> {

    private FaceGifHelper faceHelper;

    public IntimacyItemBinder(FaceGifHelper faceHelper) {
        this.faceHelper = faceHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull IntimacyDetailsBean.DataBean.ShowListBean item) {
        // A new adapter and item list are built on each bind, so a recycled holder never keeps the
        // previous section's items or binders.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        List<Object> items = new ArrayList<>();
        multiTypeAdapter.setItems(items);
        // A blank title is left out, and the first list entry then sits at position 0, which the
        // span lookup also stretches across every column.
        if (CommonUtils.isNotBlank(item.getTitle())) {
            items.add(item.getTitle());
        }
        items.addAll(item.getList());

        // line_num defaults to 1 and is parsed with 1 as the fallback; it must end up at least 1,
        // because GridLayoutManager does not accept a smaller span count.
        int lineNum = 1;
        if (CommonUtils.isNotBlank(item.getLine_num())) {
            lineNum = StringUtils2.parseIntOrDefault(item.getLine_num(), 1);
        }
        // Example: line_num "2" with a title and three entries gives items [title, a, b, c] on two
        // columns, with the title on its own row, a and b beside each other, and c alone on the
        // third row.
        if (lineNum == 1) {
            multiTypeAdapter.register(String.class, new TopItemIntimacyBinder(faceHelper));
            multiTypeAdapter.register(IntimacyDetailsBean.DataBean.ShowListBean.ListBean.class, new IntimacyRecycleItemBinder(faceHelper));
        } else {
            multiTypeAdapter.register(String.class, new TopItemIntimacyMutileBinder(faceHelper));
            multiTypeAdapter.register(IntimacyDetailsBean.DataBean.ShowListBean.ListBean.class, new IntimacyRecycleMutiItemBinder(faceHelper));
        }
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(viewHolder.recyclerView.getContext(), lineNum);
        // Span size is worked out from the adapter position only, so it stays correct only while
        // the title is the first item.
        mLayoutManager2.setSpanSizeLookup(new IntimacySpanSizeLookup(this, lineNum));
        viewHolder.recyclerView.setLayoutManager(mLayoutManager2);
        viewHolder.recyclerView.setAdapter(multiTypeAdapter);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.binder_intimacy_item, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Nested list that receives the per-section grid on every bind.
         */
        RecyclerView recyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycle_view);
        }
    }
}
