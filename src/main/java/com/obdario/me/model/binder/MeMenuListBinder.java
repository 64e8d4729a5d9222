/*
 * Binds a MeMenuListBean to a row holding a nested vertical RecyclerView that lists the bean's
 * MeMenuBean items. Every bind builds a fresh layout manager, MultiTypeAdapter and MeMenuBinder
 * over the bean's list, so nothing is carried between binds of the same holder. A linker picks,
 * item by item, between the normal menu row and MeMenuEmptyBinder.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuListBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class MeMenuListBinder extends ItemViewBinder<MeMenuListBean, MeMenuListBinder.ViewHolder> {

    public static final String TAG = "MeMenuListBinder";

    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent) {
        View         root   = inflater.inflate(R.layout.item_me_list_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuListBean item) {
        // A null bean or list returns before any setup, leaving the nested list as the holder last
        // had it.
        if (item == null || item.getMeMenuBeanList() == null){
            return;
        }
        RecyclerView recycle_view = holder.recycle_view;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycle_view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(linearLayoutManager);
        // Declares that changes to the items don't change the nested RecyclerView's own size.
        recycle_view.setHasFixedSize(true);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(item.getMeMenuBeanList());
        MeMenuBinder meMenuBinder = new MeMenuBinder();
        // hidden items use the empty binder
        multiTypeAdapter.register(MeMenuBean.class)
                .to(meMenuBinder,new MeMenuEmptyBinder()).withLinker(new Linker<MeMenuBean>() {
            @Override
            public int index(int position, @NonNull MeMenuBean item) {
                // The returned index points into the to(...) arguments: 0 picks meMenuBinder and 1
                // picks the MeMenuEmptyBinder, so an item whose isItemHide is true gets the empty
                // layout.
                if (item.isItemHide()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        recycle_view.setAdapter(multiTypeAdapter);
    }

    //---------------------- ViewHolder --------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView     recycle_view;

        ViewHolder(View itemView) {
            super(itemView);
            recycle_view = itemView.findViewById(R.id.recycle_view);
        }
    }
}
