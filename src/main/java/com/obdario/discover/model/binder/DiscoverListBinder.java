package com.obdario.discover.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.DiscoverMenuListBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Binds one nested vertical list of menu entries. Both child binders are shared by every nested
 * list it creates.
 */
public class DiscoverListBinder extends ItemViewBinder {

    public DiscoverDataBeanBinder dataBinder;
    public DiscoverRanklistDataBeanBinder rankBinder;

    public DiscoverListBinder(DiscoverDataBeanBinder dataBinder, DiscoverRanklistDataBeanBinder rankBinder) {
        this.dataBinder = dataBinder;
        this.rankBinder = rankBinder;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover_list_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder holder1 = (ViewHolder) holder;
        DiscoverMenuListBean bean = (DiscoverMenuListBean) item;
        // A null bean or null list clears the recycled view's previous adapter.
        if (bean == null || bean.getMeMenuBeanList() == null) {
            holder1.recyclerView.setAdapter(null);
            return;
        }
        // A new layout manager and adapter are made on every bind.
        holder1.recyclerView.setLayoutManager(new LinearLayoutManager(holder1.recyclerView.getContext(), RecyclerView.VERTICAL, false));
        holder1.recyclerView.setHasFixedSize(true);
        MultiTypeAdapter adapter = new MultiTypeAdapter(bean.getMeMenuBeanList());
        // One class maps to two binders. DiscoverBinderSelector chooses, per entry, which of
        // dataBinder and rankBinder draws it.
        adapter.register(DiscoverBean.DiscoverDataBean.class)
                .to(dataBinder, rankBinder)
                .withClassLinker(new DiscoverListBinderSelector(this));
        holder1.recyclerView.setAdapter(adapter);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycle_view);
        }
    }

}
