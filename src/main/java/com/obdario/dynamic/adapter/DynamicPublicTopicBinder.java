/*
 * Binds topic entries on the publish screen to DynamicPublicTopicView rows and forwards a topic
 * picked inside a row to the inherited item click listener. The binder is raw-typed, so the
 * generic bind method casts holder and item and passes them to the typed overload, which wires the
 * view's listener and then sets its topic.
 */
package com.obdario.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.BlogPublicTopicBean;
import com.obdario.dynamic.entity.BlogTopicBaseBean;
import com.obdario.dynamic.view.kt.DynamicPublicTopicView;

/**
 * 功能说明: 发布动态，话题选择器
 */
public class DynamicPublicTopicBinder extends BaseItemBinder implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Any item other than a BlogPublicTopicBean throws ClassCastException here.
        onBindViewHolder((ViewHolder) holder, (BlogPublicTopicBean) item);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // The row view is built in code from the parent's context rather than inflated, so the
        // inflater argument goes unused.
        return new ViewHolder(new DynamicPublicTopicView(parent.getContext()));
    }

    /**
     * 子类重写此方法，可以从item中取出数据。
     *
     * @param holder RecyclerView.ViewHolder
     * @param item   数据
     */
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlogPublicTopicBean item) {
        // Guards the cast; holders made by this class's createViewHolder pass it.
        if (holder.itemView instanceof DynamicPublicTopicView) {
            DynamicPublicTopicView dynamicPublicTopicView = (DynamicPublicTopicView) holder.itemView;
            // A new listener is set on each bind, replacing the one left from the row's previous
            // item. It reads onItemClickListener at tap time, so a listener set after binding
            // still receives taps.
            dynamicPublicTopicView.setOnPublicTopicClickListener(new DynamicPublicTopicView.OnPublicTopicClickListener() {
                @Override
                public void onPublicTopicClick(View view, BlogTopicBaseBean blogTopicBaseBean) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(view, blogTopicBaseBean);
                    }
                }
            });
            dynamicPublicTopicView.setTopic(item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);

            TextView topicNameText = itemView.findViewById(R.id.tv_public_topic);
            ImageView closeImage = itemView.findViewById(R.id.iv_public_close);
        }
    }
}
