/*
 * Binds the placeholder item shown on an empty visit or follow tab, filling a single text view
 * with the bean's description.
 */
package com.obdario.chatroom.entity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;

import java.util.List;

public class ChatSquareVisitEmptyBinder extends BaseItemBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder chatSquareVisitEmptyHolder = (ViewHolder) holder;
        ChatSquareVisitEmptyBean chatSquareVisitEmptyBean = (ChatSquareVisitEmptyBean) item;
        // The description goes through emptyIfNull before it reaches setText.
        chatSquareVisitEmptyHolder.descView.setText(CommonUtils.emptyIfNull(chatSquareVisitEmptyBean.getDesc()));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        // Casts the item to ChatSquareVisitEmptyBean before delegating, so this binder must be
        // registered only for that bean type, as the list view does.
        super.onBindViewHolder(holder, (ChatSquareVisitEmptyBean) item, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.layout_chat_square_visit_empty, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView descView;

        ViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
