/*
 * Binds chat GIF items into square grid cells. Each cell shows the item's thumbnail, stores the
 * item as the root's tag, and on click hands that tag to onItemClickListener; long presses are
 * consumed. The cell's side is a quarter of the available width, with fromType choosing between a
 * padded emoji-panel size and a plain window-based size. setFromType must be called before binding
 * for it to take effect.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.ChatGifBean;

public class ShanmengBinder extends BaseItemBinder<ChatGifBean.ChatGifDataBean, ShanmengBinder.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener{

    private String fromType;

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    @Override
    public void onClick(View view) {
        // The root cell is the view given this listener, and its tag is set on every bind, so the
        // cast matches the item currently bound.
        switch (view.getId()) {
            case R.id.rel_shanmeng:
                ChatGifBean.ChatGifDataBean tag = (ChatGifBean.ChatGifDataBean) view.getTag();
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.OnItemClick(view, tag);
                }
                break;
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatGifBean.ChatGifDataBean item) {
        if (item.getThumb() != null) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getThumb().getUrl()), holder.image, RensaVioImageLoader.placeholderRes);
        } else {
            // Cleared because holders are recycled and would otherwise keep the previous item's
            // thumbnail.
            holder.image.setImageDrawable(null);
        }
        holder.root.setTag(item);
        holder.root.setOnClickListener(this);
        holder.root.setOnLongClickListener(this);

        // The cast needs the image's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        int paddingSize;
        if ("fuction_rensavio_emoji".equals(fromType)) {
            paddingSize = DisplayUtils.dp2px(holder.root.getContext(), 4);
            holder.root.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            // paddingSize is reused as the side length. For example, if dp2px gives 12 for 4dp and
            // 27 for 9dp on a 1080px screen, (1080 − 96 − 27) / 4 = 239 after integer division.
            paddingSize = (DisplayUtils.getScreenWidth(holder.itemView.getContext()) - paddingSize * 8 - DisplayUtils.dp2px(holder.itemView.getContext(), 9)) / 4;
        } else {
            // This is the same quarter split without cell padding: (1080 − 27) / 4 = 263 with the
            // numbers above.
            paddingSize = (DisplayUtils.getWindowWidth(holder.itemView.getContext()) - DisplayUtils.dp2px(holder.itemView.getContext(), 9)) / 4;
        }
        layoutParams.width = paddingSize;
        layoutParams.height = paddingSize;
        holder.image.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    protected ShanmengBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.common_shanmeng_binder, viewGroup, false);
        return new ShanmengBinder.ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rel_shanmeng);
            image = itemView.findViewById(R.id.iv_shanmeng);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
