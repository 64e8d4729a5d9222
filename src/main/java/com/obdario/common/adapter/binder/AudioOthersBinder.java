/*
 * Binds a list of audio cases to a nested three-column grid, where AudioOtherItemBinder draws each
 * case. Each holder builds its inner adapter and backing list once, in the constructor. Binding
 * only swaps the list contents and refreshes the adapter.
 */
package com.obdario.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.audio.CaseBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AudioOthersBinder extends BaseItemBinder<List, AudioOthersBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_audio_others, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final List list) {
        // Clear followed by addAll keeps the same list instance the adapter was built with, so the
        // adapter sees the new rows after notifyDataSetChanged; an empty list leaves the grid
        // empty.
        holder.items.clear();
        holder.items.addAll(list);
        holder.adapter.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        private MultiTypeAdapter adapter;
        /**
         * This backing list is shared with the adapter; only CaseBean is registered, so the bound
         * list is expected to hold CaseBean items.
         */
        private List<CaseBean> items = new ArrayList();

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MultiTypeAdapter(items);
            adapter.register(CaseBean.class, new AudioOtherItemBinder());
            // The spacing decoration uses the same column count of 3 as the layout manager.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ClipLayoutDimens.gridSpacing, ClipLayoutDimens.gridEdgeSpacing, false, false));
            recyclerView.setAdapter(adapter);
        }
    }
}
