/*
 * Shows a fixed placeholder row for the recent-contacts list. The marker bean carries no data, so
 * the row's look comes entirely from the item_recent_contacts_empty layout and binding changes
 * nothing.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

public class RecentContactsEmptyBinder extends ItemViewBinder<RecentContactsEmptyBinder.RecentContactsEmptyBean, RecentContactsEmptyBinder.ViewHolder> implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recent_contacts_empty, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is bound here because the row has no item-specific content.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecentContactsEmptyBean item) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat;

        ViewHolder(View itemView) {
            super(itemView);
            tv_chat = itemView.findViewById(R.id.tv_chat);
        }
    }

    /**
     * An empty marker type; putting an instance in the adapter's item list is what lets the
     * multitype adapter route a row to this binder.
     */
    public static class RecentContactsEmptyBean {

    }
}
