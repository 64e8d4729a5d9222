/*
 * Binds topic beans into RecyclerView rows through BaseItemBinder. onCreateViewHolder inflates the
 * row, and the ViewHolder looks up its child views. onBindViewHolder loads the topic's avatar and
 * hot icon, sets the title and description, and tags the topic layout with the bean. The binder
 * also handles clicks on that layout, reading the bean back from the tag and forwarding it to
 * onItemClickListener.
 */
package com.obdario.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.BlogPublicTopicBean;

public class TopicListBinder extends BaseItemBinder<BlogPublicTopicBean, TopicListBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Mode 2 shows the more icon and any other value hides it; a change affects only rows bound
     * afterwards.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only the topic layout is handled, since that is the one view this binder registers
        // itself on.
        switch (v.getId()) {
            case R.id.cl_topic:
                BlogPublicTopicBean topic = (BlogPublicTopicBean) v.getTag();
                // Without a listener the click is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, topic);
                }
                break;
        }
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlogPublicTopicBean item) {
        // Hidden first so a recycled holder does not keep the icon from an earlier mode-2 binding.
        holder.moreIcon.setVisibility(View.GONE);
        if(mode==2){
            holder.moreIcon.setVisibility(View.VISIBLE);
        }
        holder.topicLayout.setOnClickListener(this);
        // onClick reads this tag, so it is refreshed on each bind to point at the current item.
        holder.topicLayout.setTag(item);
        //话题图标
        RensaVioImageLoader.getInstance().displayAnimated(holder.itemView.getContext(),
                CommonUtils.emptyIfNull(item.getAvatar()),
                holder.picImage, ClipLayoutDimens.cornerRadius);
        // CommonUtils.emptyIfNull turns null strings into empty strings before they reach the
        // loader and the text views.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(),
                CommonUtils.emptyIfNull(item.getIcon_index()),
                holder.hotIcon, 0);
        //话题标题
        holder.titleText.setText(CommonUtils.emptyIfNull(item.getTitle()));
        //话题介绍
        holder.descText.setText(CommonUtils.emptyIfNull(item.getDesc()));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent for its layout parameters but not attached; RecyclerView
        // attaches the view itself.
        View rootView = inflater.inflate(R.layout.topic_list_binder, parent, false);
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topicLayout;
        ImageView picImage, moreIcon, hotIcon;
        TextView titleText, descText;

        ViewHolder(View itemView) {
            super(itemView);
            topicLayout = itemView.findViewById(R.id.cl_topic);
            hotIcon = itemView.findViewById(R.id.iv_hot);
            picImage = itemView.findViewById(R.id.iv_pic);
            moreIcon = itemView.findViewById(R.id.iv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
