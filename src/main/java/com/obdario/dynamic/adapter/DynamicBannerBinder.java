/*
 * Binds top topic cards in a multi-type list: a picture with rounded corners, a label image, a
 * topic icon and a slogan. Null strings are replaced by empty ones. The binder itself is the click
 * listener for every card. The bound item is stored as the card's tag, so onClick can recover
 * which topic was tapped and pass it to the item listener, if one is set.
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
import com.obdario.dynamic.entity.BlogTopTopicBean;

public class DynamicBannerBinder extends BaseItemBinder<BlogTopTopicBean, DynamicBannerBinder.ViewHolder> implements View.OnClickListener{

    /**
     * Inner class that holds the card views, looked up once for each created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topicLayout;
        ImageView picImage;
        ImageView tagImage;
        ImageView topicImage;
        TextView  sloganText;

        ViewHolder(View view) {
            super(view);
            topicLayout = view.findViewById(R.id.cl_top_topic);
            picImage = view.findViewById(R.id.iv_pic);
            tagImage = view.findViewById(R.id.iv_top_tag);
            topicImage = view.findViewById(R.id.iv_topic);
            sloganText = view.findViewById(R.id.tv_topic);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlogTopTopicBean item) {
        // The tag is set on every bind, so a recycled card always reports the item it now shows.
        holder.topicLayout.setOnClickListener(this);
        holder.topicLayout.setTag(item);

        RensaVioImageLoader.getInstance().displayAnimated(holder.itemView.getContext(), CommonUtils.emptyIfNull(item.getPic()), holder.picImage, ClipLayoutDimens.cornerRadius);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), CommonUtils.emptyIfNull(item.getLabel_url()), holder.tagImage, 0);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), CommonUtils.emptyIfNull(item.getIcon()), holder.topicImage, 0);
        holder.sloganText.setText(CommonUtils.emptyIfNull(item.getSlogan()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_top_topic:
                // Reads back the item stored by onBindViewHolder. Without a listener the tap does
                // nothing.
                BlogTopTopicBean item = (BlogTopTopicBean) v.getTag();
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v, item);
                }
            break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.dynamic_banner_binder, parent, false);
        return new ViewHolder(view);
    }
}
