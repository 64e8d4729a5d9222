/*
 * Binds a placeholder row that carries no data: it gives the row's text view a click listener and,
 * after layout, grows the row so it reaches at least the bottom of the screen.
 */
package com.obdario.chatroom.entity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

public class FamilyListForRoomListEmptyBinder extends BaseItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder holder2 = (ViewHolder) holder;
        // The cast only checks the item's type; EmptyItem has no fields to read.
        EmptyItem empty = (EmptyItem) item;
        // Every bind attaches a new EmptyStateClickListener built from this binder, replacing the
        // previous one.
        holder2.emptyTextTag.setOnClickListener(new EmptyStateClickListener(this));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new FamilyListForRoomListEmptyBinder.ViewHolder(layoutInflater.inflate(R.layout.item_family_list_empty, viewGroup, false));
    }

    /**
     * Holds no data; only its class identifies the placeholder item.
     */
    public static class EmptyItem {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyTextTag;
        public LinearLayout emptyLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            emptyTextTag = itemView.findViewById(R.id.empty_text_tag);
            emptyLayout = itemView.findViewById(R.id.empty_layout);

            // Stretch the empty layout down to the bottom of the screen
            emptyLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The post defers this work until after layout, so getLocationInWindow and
                    // getHeight report real values instead of zero.
                    if (emptyLayout.getContext() != null) {
                        int[] viewLoction = new int[2];
                        emptyLayout.getLocationInWindow(viewLoction);

                        ViewGroup.LayoutParams params = emptyLayout.getLayoutParams();
                        // This is the room below the layout's top edge: a screen height of 1920
                        // with the top at y 600 gives 1320.
                        int availableHeitht = DisplayUtils.getScreenHeight(emptyLayout.getContext()) - viewLoction[1];


                        // The larger of the current height and that room is kept, so the row only
                        // grows: a layout 400 tall becomes 1320, while one 1500 tall stays at
                        // 1500.
                        params.height = emptyLayout.getHeight() > availableHeitht ? emptyLayout.getHeight() : availableHeitht;

                        emptyLayout.setLayoutParams(params);
                    }

                }
            });
        }
    }
}
